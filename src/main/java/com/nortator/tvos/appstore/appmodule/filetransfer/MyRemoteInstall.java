/*
 * Serves the remote-install web page for one HTTP request. The constructor parses the request
 * line, copies query parameters into the shared static map and dispatches on the URI path. Paths
 * under /nortatorHelp/ go to handler classes: either their JSON result is written by renderString,
 * or their outcome picks an HTML page from the assets folder. Other paths are matched against
 * fixed lists of scripts, images and stylesheets and streamed by getStaticAssets and renderFile.
 * contenttype, statusCode, realpath and renderHtml must be set before those render calls, because
 * the calls read the fields rather than taking arguments.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.config.StoreConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

public class MyRemoteInstall {

    public HttpRequest httpRequest;
    public HttpResponse httpResponse;
    public HttpContext httpContext;
    public Context androidContext;
    public String result;
    /**
     * Shared by all instances and read directly by handlers such as Navigate, so it holds only the
     * query parameters of the request currently being parsed.
     */
    public static HashMap<String, String> params;
    public String contenttype = "text/html";
    /**
     * Asset path relative to the app's assets folder, such as "remoteinstall/index.html";
     * renderFile opens whatever it holds at call time.
     */
    private String realpath;
    /**
     * When false, renderFile writes nothing, which leaves in place any entity a handler has
     * already put on the response.
     */
    public boolean renderHtml = true;
    public int statusCode = HttpStatus.SC_OK;

    public MyRemoteInstall(Context androidContext, HttpRequest httpRequest, HttpResponse httpResponse,
                           HttpContext httpContext) {
        this.androidContext = androidContext;
        this.httpRequest = httpRequest;
        this.httpResponse = httpResponse;
        this.httpContext = httpContext;
        // Resetting the shared map and dispatching happen under one class-wide lock, so a
        // concurrent request cannot replace params while a handler is still reading them.
        synchronized (MyRemoteInstall.class) {
            params = new HashMap<String, String>();
            parseUri();
        }
    }

    private void gotoHomePage() {
        realpath = "remoteinstall/index.html";
    }

    /**
     * Only "/" and "/index.html" count as the home page; a null or empty path does not.
     */
    private boolean isHomePage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (path.equals("/") || path.equals("/index.html")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies each named query parameter with a non-empty value into the shared params; null keys
     * are skipped and an existing entry with the same key is overwritten.
     */
    private void setParams(Uri url, List<String> keys) {
        if (url == null || keys == null) {
            return;
        }

        if (keys.size() == 0) {
            return;
        }

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (key != null) {
                String v = url.getQueryParameter(key);
                if (!TextUtils.isEmpty(v)) {
                    params.put(key, v);
                }
            }
        }
    }

    /**
     * Same as the list version, but it takes the array from getQueryParameterNames().toArray(), so
     * each element is cast to String.
     */
    private void setParams(Uri url, Object[] keys) {
        if (url == null || keys == null) {
            return;
        }

        if (keys.length == 0) {
            return;
        }

        for (int i = 0; i < keys.length; i++) {
            String key = (String) keys[i];
            if (key != null) {
                String v = url.getQueryParameter(key);
                if (!TextUtils.isEmpty(v)) {
                    params.put(key, v);
                }
            }
        }
    }

    /**
     * This list and the two below hold the stylesheet, image and script paths parseUri checks;
     * scripts and images must equal a listed entry exactly.
     */
    public ArrayList<String> getCss() {
        ArrayList<String> css = new ArrayList<String>();
        css.add("/css/index.css");
        css.add("/css/pagination.css");
        return css;
    }

    public ArrayList<String> getImage() {
        ArrayList<String> image = new ArrayList<String>();
        image.add("/img/close.png");
        image.add("/img/loading.gif");
        image.add("/img/upload-icon.jpg");
        image.add("/img/upload-en-icon.png");
        image.add("/img/favicon.ico");
        image.add("/img/used-pic.png");
        image.add("/img/useless-pic.png");
        return image;
    }

    public ArrayList<String> getJs() {
        ArrayList<String> js = new ArrayList<String>();
        js.add("/js/index.js");
        js.add("/js/jquery.form.js");
        js.add("/js/jquery.js");
        js.add("/js/jquery.pagination.js");
        return js;
    }

    /**
     * Splits a raw query string by hand and keeps a pair only when splitting it on "=" gives at
     * least two pieces. So "a=1&b&c=" gives {a=1}, and for "k=x=y" only "x" is kept as the value.
     */
    public HashMap<String, String> getQueryParameterNamesAndValues(String param) {
        HashMap<String, String> maps = new HashMap<String, String>();
        String[] arr1 = param.split("&");
        for (int i = 0; i < arr1.length; i++) {
            String[] arr2 = arr1[i].split("=");
            if (arr2.length > 1) {
                String key = arr2[0];
                String value = "";
                if (arr2[1] != null) {
                    value = arr2[1];
                }
                maps.put(key, value);
            }
        }
        return maps;
    }

    /**
     * Applies contenttype and statusCode before writing the asset body, so callers set those
     * fields first.
     */
    public void getStaticAssets() {
        httpResponse.setHeader("Content-Type", contenttype);
        httpResponse.setStatusCode(statusCode);
        renderFile();
    }

    /**
     * Always returns true; the outcome lives only in the fields and in the response it fills.
     */
    public boolean parseUri() {
        Uri uri = Uri.parse(httpRequest.getRequestLine().getUri());
        path = uri.getPath();
        String url = "url:" + uri.toString();
        LogUtil.e();
        // Query parameters are copied only when a query exists and the SDK level is neither 8 nor
        // 10; on those levels params stays empty and handlers fall back to their defaults.
        if (uri.getQuery() != null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk != 8 && sdk != 10) {
                setParams(uri, uri.getQueryParameterNames().toArray());
            }
        }
        // The three JSON endpoints share one pattern: the handler's doPost returns the body, and
        // renderString sends it with statusCode, which is still 200 from its initial value.
        if ("/nortatorHelp/navigate".equals(path)) {
            LogUtil.e();
            result = new Navigate(httpRequest).doPost();
            String str = "/nortatorHelp/navigate result:" + result;
            LogUtil.e();
            contenttype = "application/json";
            renderString();
        } else if ("/nortatorHelp/sdInfo".equals(path)) {
            LogUtil.e();
            result = new SDInfo(httpRequest).doPost();
            String str = "/nortatorHelp/sdInfo result:" + result;
            LogUtil.e();
            contenttype = "application/json";
            renderString();
        } else if ("/nortatorHelp/fileList".equals(path)) {
            LogUtil.e();
            result = new FileList(httpRequest).doPost();
            String str = "/nortatorHelp/fileList result:" + result;
            LogUtil.e();
            contenttype = "application/json";
            renderString();
        }else if ("/nortatorHelp/upload".equals(path)) {
            LogUtil.e();
            // The handler reads the multipart body and stores the file. True serves success.html
            // and broadcasts the refresh action so listeners can reload; false falls back to the
            // home page.
            boolean flag = new UploadFileHandler(androidContext, httpRequest, httpResponse).doPost();
            contenttype = "text/html";
            statusCode = HttpStatus.SC_OK;
            String str = "uploadfile flag:" + flag;
            LogUtil.e();
            if (flag) {
                realpath = "remoteinstall/success.html";
                getStaticAssets();
                AndroidApplication.instance.sendBroadcast(new Intent(StoreConfig.refreshAction));
            } else {
                gotoHomePage();
                getStaticAssets();
            }
        } else if ("/nortatorHelp/deleteFile".equals(path)) {
            // On success the deletion page is served and the same refresh broadcast is sent as
            // after an upload.
            boolean flag = new DeleteFile(androidContext, httpRequest, httpResponse).doPost();
            contenttype = "text/html";
            statusCode = HttpStatus.SC_OK;
            if (flag) {
                realpath = "remoteinstall/successdel.html";
                renderFile();
                AndroidApplication.instance.sendBroadcast(new Intent(StoreConfig.refreshAction));
            } else {
                gotoHomePage();
                renderFile();
            }
        } else if ("/nortatorHelp/download".equals(path)) {
            // FileDownload writes the response itself, so renderHtml is cleared first. On success
            // it stays false, and the renderFile call below writes nothing, which keeps the
            // download body. On failure it is restored so the 404 page can be rendered.
            renderHtml = false;
            if (!Boolean.valueOf(new FileDownload(httpRequest, httpResponse).doPost())) {
                renderHtml = true;
                statusCode = HttpStatus.SC_NOT_FOUND;
                realpath = "remoteinstall/404.html";
                contenttype = "text/html";
                getStaticAssets();
            } else {
                statusCode = HttpStatus.SC_OK;
                gotoHomePage();
                renderFile();
            }
        } else if (!isHomePage(path)) {
            // 请求acsets目录下的资源文件
            if (path.indexOf("js") != -1) {
                // Branches test the path by substring in the order js, img, css, so any path
                // containing "js" is checked only against the script list. A path that matches no
                // entry sets nothing on the response.
                ArrayList<String> js = getJs();
                int length = js.size();
                for (int i = 0; i < length; i++) {
                    if (js.get(i).equals(path)) {
                        realpath = "remoteinstall" + path;
                        contenttype = "application/javascript";
                        getStaticAssets();
                        break;
                    }
                }
            } else if (path.indexOf("img") != -1) {
                ArrayList<String> image = getImage();
                int length = image.size();
                for (int i = 0; i < length; i++) {
                    if (image.get(i).equals(path)) {
                        realpath = "remoteinstall" + path;
                        // Every listed image is sent as image/png unless it is the icon or the GIF
                        // checked below.
                        contenttype = "image/png";
                        if ("/img/favicon.ico".equals(path)) {
                            contenttype = "image/x-ico";
                        }
                        if ("/img/loading.gif".equals(path)) {
                            contenttype = "image/gif";
                        }

                        getStaticAssets();
                        break;
                    }
                }
            } else if (path.indexOf("css") != -1) {
                ArrayList<String> image = getCss();
                int length = image.size();
                boolean flag = false;
                if (length > 0) {
                    flag = true;
                }
                if (flag) {
                    realpath = "remoteinstall" + path;
                    contenttype = "text/css";
                    getStaticAssets();
                }
            }

        } else {
            // The home page is index.html, sent with status 200.
            contenttype = "text/html";
            statusCode = HttpStatus.SC_OK;
            gotoHomePage();
            getStaticAssets();
        }
        return true;
    }

    /**
     * Opens realpath from the assets and sends it with in.available() as the entity length. If the
     * asset cannot be opened, the status becomes 404 and no body is set.
     */
    public void renderFile() {
        if (renderHtml) {
            try {
                InputStream in = androidContext.getResources().getAssets()
                        .open(realpath);
                InputStreamEntity myReq = new InputStreamEntity(in, in.available());
                httpResponse.setEntity(myReq);
            } catch (IOException e) {
                e.printStackTrace();
                httpResponse.setStatusCode(HttpStatus.SC_NOT_FOUND);
            }
        }
    }

    /**
     * Request URI path without the query, set by parseUri and compared against the endpoint names
     * and asset lists.
     */
    public String path;

    /**
     * Sends result as a UTF-8 string entity. If building the entity throws, the headers are
     * already set but no body is attached.
     */
    public void renderString() {
        httpResponse.setHeader("Content-Type", contenttype);
        httpResponse.setStatusCode(statusCode);
        StringEntity stringEntity;
        try {
            stringEntity = new StringEntity(result, "UTF-8");
            httpResponse.setEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Saves files posted as multipart form data to the upload endpoint and installs a received APK.
 * doPost takes the boundary from the Content-Type header and then reads parts one at a time. For
 * each part it takes the file name from the part's headers and writes the body into the upload
 * folder, or into the app's files folder when external storage is absent. It stops after the first
 * APK or when no part follows, and returns false on any exception and true otherwise.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.content.Context;
import android.os.Environment;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.config.StoreConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.fileupload.MultipartStream;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;

public class UploadFileHandler {

    Context androidContext;

    public UploadFileHandler(Context androidContext, HttpRequest httpRequest, HttpResponse httpResponse) {
        this.httpRequest = httpRequest;
        this.httpResponse = httpResponse;
        this.androidContext = androidContext;
    }

    public HttpRequest httpRequest;
    public HttpResponse httpResponse;

    /**
     * Sets mode 777 on both paths through PackageUtil.chmod without checking the results, then
     * opens the system installer for installFile.
     */
    private void exeRemoteSetup(String localFilePath, File installFile) {
        PackageUtil.chmod("777", localFilePath);
        PackageUtil.chmod("777", installFile.getAbsolutePath());
        PackageUtil.installApk(AndroidApplication.instance, installFile);
    }

    /**
     * Returns the text after the last dot, so "App.APK" gives "APK". A name with no dot, or one
     * ending in a dot, is returned whole, and null or "" come back unchanged.
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    public boolean doPost() {
        try {
            MultipartStream multipartStream = null;
            // A request without an entity skips the loop entirely and doPost returns true;
            // otherwise the loop ends only by break or an exception.
            while (httpRequest instanceof BasicHttpEntityEnclosingRequest) {
                // The stream is built once, on the first pass, and reused for later parts.
                if (multipartStream == null) {
                    BasicHttpEntityEnclosingRequest basicHttpEntityEnclosingRequest = (BasicHttpEntityEnclosingRequest) httpRequest;
                    BasicHttpEntity basicHttpEntity = (BasicHttpEntity) basicHttpEntityEnclosingRequest
                            .getEntity();
                    String head = basicHttpEntity.getContentType().toString();
                    InputStream in = basicHttpEntity.getContent();
                    // Keeps everything after the 9 characters of "boundary=", so "Content-Type:
                    // multipart/form-data; boundary=XYZ" gives XYZ.
                    head = head.substring(head.indexOf("boundary=") + 9);
                    multipartStream = new MultipartStream(in,
                            head.getBytes());
                    // skipPreamble moves past the first boundary; its result is only logged.
                    boolean nextPart = multipartStream.skipPreamble();
                    String skipPreamable = "uploadfile skipPreamable:" + nextPart;
                    LogUtil.e();
                }
                String headers = multipartStream.readHeaders();
                int nameIndex = headers.indexOf("filename=");
                // Takes the rest of the header line from "filename=", then drops the two
                // characters =" before the name and the closing quote at the end, so
                // filename="C:\docs\app.apk" becomes C:\docs\app.apk. A part without filename=
                // makes indexOf return -1, and substring then throws, which ends doPost with
                // false.
                String filePath = headers.substring(nameIndex).split("\r\n")[0];
                filePath = filePath.substring(filePath.indexOf("=") + 2,
                        filePath.length() - 1);
                // keep only the last path segment of the uploaded name
                String[] arr = filePath.split("[\\\\/]");
                // C:\docs\app.apk ends as app.apk; a name with no separator gives one piece and is
                // kept as is.
                if (arr.length > 1) {
                    filePath = arr[arr.length - 1];
                }
                String head_c1 = "Headers: " + headers;
                System.out.println(head_c1);
                String localFilePath = "";

                localFilePath = AndroidApplication.instance.getFilesDir().getAbsolutePath()
                        + filePath;
                File file = null;

                // The storage choice uses the same conditions as Navigate, so the file lands in
                // the folder Navigate reports.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_UNMOUNTED)
                        || Environment.getExternalStorageState().equals(
                        Environment.MEDIA_REMOVED)) {
                    file = new File(AndroidApplication.instance.getFilesDir()
                            .getAbsolutePath(), filePath);

                } else {
                    File file1 = new File(
                            Environment.getExternalStorageDirectory(),
                            StoreConfig.uploadDir);
                    // 确保目录存在
                    if (!file1.exists()) {
                        file1.mkdirs();
                    }
                    file = new File(file1, filePath);
                }

                // An existing file of the same name is deleted first, so a re-upload replaces it.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // Streams the part body straight to disk. The finally closes the file even if
                    // reading fails, and that exception then ends doPost with false.
                    multipartStream.readBodyData(fos);
                } finally {
                    fos.close();
                }

                // True when another part follows this boundary, false after the closing boundary.
                boolean c = multipartStream.readBoundary();
                String read = "uploadfile readBoundary:" + c;
                LogUtil.e();

                // The regex is case-sensitive on the lowercase ending "apk", and getExtensionName
                // then also requires a dot before it. So "app.apk" installs, "app.APK" does not,
                // and "myapk" is not installed but still ends the loop.
                Pattern p = Pattern.compile(".*apk$");
                Matcher matcher = p.matcher(filePath);
                if (matcher.find()) {
                    if (getExtensionName(file.getName()).toLowerCase()
                            .equals("apk")) {
                        InstallManager.installApk(AndroidApplication.instance, file.getPath());
                    }
                    break;
                } else {
                    // A non-APK part leads to the next part only when readBoundary found one;
                    // otherwise the loop ends and doPost returns true.
                    if (!c)
                        break;
                    continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}

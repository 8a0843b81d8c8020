/*
 * Answers the navigate endpoint with a directory as a JSON array of its path segments. The
 * directory is the dirName query parameter from MyRemoteInstall's shared params when one is
 * present. Otherwise it is the upload folder on external storage, or the app's files folder when
 * storage is unmounted or removed.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.os.Environment;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.config.StoreConfig;

import java.io.File;

import org.apache.http.HttpRequest;

public class Navigate {

    public Navigate(HttpRequest httpRequest) {
        super();
        this.httpRequest = httpRequest;
    }

    public HttpRequest httpRequest;

    public String doPost() {
        String path = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_UNMOUNTED)
                || Environment.getExternalStorageState().equals(
                Environment.MEDIA_REMOVED)) {
            File file = null;
            file = AndroidApplication.instance.getFilesDir();
            path = file.getAbsolutePath();
        } else {
            // The upload folder is created if missing, so the path reported exists.
            File file = new File(Environment.getExternalStorageDirectory(),
                    StoreConfig.uploadDir);
            // 确保目录存在
            if (!file.exists()) {
                file.mkdirs();
            }
            path = file.getAbsolutePath();
        }
        String filepath = "file path:" + path;
        LogUtil.e();
        
        String operation = null;
        // Reading the shared map works because doPost runs inside MyRemoteInstall's lock while
        // that map holds this request's parameters.
        if (MyRemoteInstall.params != null && MyRemoteInstall.params.size() > 0) {
            operation = MyRemoteInstall.params.get("dirName");
        }
        
        if(operation ==null){
            operation = path;
        }
        // Segment 0 is skipped, which for a path starting with "/" is the empty string before it:
        // "/mnt/sdcard/up" gives [{"dirName":"mnt"},{"dirName":"sdcard"},{"dirName":"up"}].
        // Backslashes and quotes are escaped so each name stays a valid JSON string.
        String[] arrs = operation.split("/");
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 1; i < arrs.length; i++) {
            sb.append("{\"dirName\":\"").append(arrs[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\"}").append(",");
        }
        sb.append("]");
        // Removes the comma after the last object by cutting the second-to-last character. With no
        // segments, sb is "[]" of length 2 and is returned unchanged.
        String returndata = sb.length() > 2 ? sb.substring(0,sb.length()-2) +sb.substring(sb.length()-1) : sb.toString();
        return returndata;
    }
}

/*
 * Both request and download post onPreStart to the main thread first, then queue a worker task on
 * the shared pool. That task opens the connection through open, writes any body and reads the
 * status. Workers never call the callback directly: deliverSuccess and deliverFailure post the
 * outcome through post, and onPreStart, posted earlier on the same main queue, always runs before
 * it. The singleton and its pool are the only state shared between calls.
 */
package com.nortator.net;

import android.os.Handler;
import android.os.Looper;

import com.nortator.net.tools.NortatorLog;
import com.google.gson.Gson;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.ProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the store's HTTP requests on worker threads (HttpURLConnection) and reports to the
 * callback on the main thread, in this order: onPreStart, then onSuccess(url, body) for a 2xx
 * reply or onFailure(url, errorNo, msg) otherwise, then onFinish. errorNo is the HTTP status, or
 * -1 when no reply arrived (no server, timeout).
 */
public class NetManager {
  /**
   * Milliseconds: 15 s to connect and 20 s between reads. Running past either throws an
   * IOException, which is reported as errorNo -1.
   */
  private static final int CONNECT_TIMEOUT = 15 * 1000;
  private static final int READ_TIMEOUT = 20 * 1000;

  /**
   * Created on first use by getInstance, which is synchronized so two threads can't each build
   * one.
   */
  private static NetManager sInstance;

  /**
   * At most four requests run at once; further ones wait in the pool's queue, though their
   * onPreStart has already been posted.
   */
  private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);

  public static synchronized NetManager getInstance() {
    if (sInstance == null) {
      sInstance = new NetManager();
    }
    return sInstance;
  }

  private NetManager() {
  }

  public void doGet(String url, Map<String, String> headers, HttpCallback callback) {
    request("GET", url, headers, null, callback);
  }

  /**
   * body is sent as JSON when jsonBody is set (the store sends a list or a map of strings); a null
   * body sends an empty POST. bstop (ControllerManager's no-network flag) is not used here: the
   * connectivity check has already run.
   */
  public void doPost(String url, Map<String, String> headers, Object body, HttpCallback callback,
                     boolean jsonBody, boolean bstop) {
    byte[] bytes = null;
    if (body != null) {
      // With jsonBody, Gson turns a Map of "a" to "b" into {"a":"b"}; otherwise the body's
      // toString text is sent. Either way the bytes are UTF-8.
      bytes = (jsonBody ? new Gson().toJson(body) : String.valueOf(body)).getBytes(
          java.nio.charset.Charset.forName("UTF-8"));
    }
    request("POST", url, headers, bytes, callback);
  }

  /**
   * Saves the reply body to path; progress goes to the callback when it is a ProgressListener,
   * and success reports path as the body.
   */
  public void download(final String url, final String path, final HttpCallback callback) {
    post(new Runnable() {
      @Override public void run() {
        callback.onPreStart();
      }
    });
    mExecutor.execute(new Runnable() {
      @Override public void run() {
        HttpURLConnection conn = null;
        try {
          conn = open(url, "GET", null);
          int code = conn.getResponseCode();
          // A non-2xx status is reported with that code and nothing is written to path; the
          // finally below still disconnects.
          if (code < 200 || code >= 300) {
            deliverFailure(callback, url, code, conn.getResponseMessage());
            return;
          }
          // This is -1 when the server sends no length, and onProgress then receives -1 as total.
          final long total = conn.getContentLength();
          File file = new File(path);
          // Creates missing parent folders. If the file still can't be opened, FileOutputStream
          // throws and the failure is reported as -1.
          if (file.getParentFile() != null) file.getParentFile().mkdirs();
          InputStream in = conn.getInputStream();
          OutputStream out = new FileOutputStream(file);
          try {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
              out.write(buffer, 0, n);
              done += n;
              // There is one progress post per read of up to 8192 bytes, so a 20000-byte body
              // gives at least three. transferred copies done because the posted Runnable needs a
              // final value.
              if (callback instanceof ProgressListener) {
                final long transferred = done;
                post(new Runnable() {
                  @Override public void run() {
                    ((ProgressListener) callback).onProgress(transferred, total);
                  }
                });
              }
            }
          } finally {
            out.close();
            in.close();
          }
          // Reached only after both streams have closed, so the file is complete when onSuccess
          // receives the path.
          deliverSuccess(callback, url, path);
        } catch (IOException e) {
          NortatorLog.e("download " + url, e);
          deliverFailure(callback, url, -1, e.toString());
        } finally {
          if (conn != null) conn.disconnect();
        }
      }
    });
  }

  private void request(final String method, final String url, final Map<String, String> headers,
                       final byte[] body, final HttpCallback callback) {
    post(new Runnable() {
      @Override public void run() {
        callback.onPreStart();
      }
    });
    mExecutor.execute(new Runnable() {
      @Override public void run() {
        HttpURLConnection conn = null;
        try {
          conn = open(url, method, headers);
          // setDoOutput must precede getOutputStream; GET requests never open an output stream.
          if ("POST".equals(method)) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            try {
              if (body != null) out.write(body);
            } finally {
              out.close();
            }
          }
          int code = conn.getResponseCode();
          if (code >= 200 && code < 300) {
            deliverSuccess(callback, url, readBody(conn));
          } else {
            deliverFailure(callback, url, code, conn.getResponseMessage());
          }
        } catch (IOException e) {
          NortatorLog.e(method + " " + url, e);
          deliverFailure(callback, url, -1, e.toString());
        } finally {
          if (conn != null) conn.disconnect();
        }
      }
    });
  }

  private static HttpURLConnection open(String url, String method, Map<String, String> headers)
      throws IOException {
    // openConnection does not connect yet, so method, timeouts and headers can still be set here.
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    conn.setRequestMethod(method);
    conn.setConnectTimeout(CONNECT_TIMEOUT);
    conn.setReadTimeout(READ_TIMEOUT);
    conn.setUseCaches(false);
    if (headers != null) {
      for (Map.Entry<String, String> header : headers.entrySet()) {
        conn.setRequestProperty(header.getKey(), header.getValue());
      }
    }
    return conn;
  }

  private static String readBody(HttpURLConnection conn) throws IOException {
    InputStream in = conn.getInputStream();
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) != -1; ) {
        bos.write(buffer, 0, n);
      }
      // Decoding the whole buffer at once keeps a multi-byte UTF-8 character intact even when it
      // straddles two 4096-byte reads. The reply's own charset is not consulted.
      return bos.toString("UTF-8");
    } finally {
      in.close();
    }
  }

  private void deliverSuccess(final HttpCallback callback, final String url, final String body) {
    post(new Runnable() {
      @Override public void run() {
        try {
          // onFinish sits in finally so it runs even when onSuccess throws; the exception still
          // reaches the main thread afterwards.
          callback.onSuccess(url, body);
        } finally {
          callback.onFinish();
        }
      }
    });
  }

  private void deliverFailure(final HttpCallback callback, final String url, final int errorNo,
                              final String msg) {
    post(new Runnable() {
      @Override public void run() {
        try {
          callback.onFailure(url, errorNo, msg);
        } finally {
          callback.onFinish();
        }
      }
    });
  }

  private void post(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}

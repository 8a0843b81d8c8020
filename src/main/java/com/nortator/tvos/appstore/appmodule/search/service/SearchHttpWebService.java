/*
 * Runs an embedded Apache HttpCore server inside an Android Service so a phone browser can drive
 * the TV search page. onStartCommand starts one daemon SearchHttpThread at a time. That thread
 * binds the port, builds an HttpService with response interceptors, and gives each accepted
 * connection its own WorkerThread. Every path reaches PhoneSearchHandler, which answers with the
 * HTML asset, a small JSON result or a 404, and turns valid requests into local broadcasts.
 * onDestroy closes the listening socket, which ends the accept loop.
 */
package com.nortator.tvos.appstore.appmodule.search.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nortator.tvos.appstore.appmodule.filetransfer.WorkerThread;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.config.StoreConfig;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 手机搜索输入服务: an HTTP server on StoreConfig.secondaryPort (5689) for a phone on the same
 * network. Its page (assets search/index.html, served at "/") sends the local broadcast
 * phone.search.connect when it is opened; "/keywords?keyWords=..." sends phone.search.keywords
 * with the words, and "/appdetail?pkg=...&from=..." sends phone.search.appdetail. The search page
 * (SearchFragment) receives them. It runs while the search page is up and the network is.
 */
public class SearchHttpWebService extends Service {
	private SearchHttpThread httpThread;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start while the server runs keeps the running one.
		if (httpThread == null || !httpThread.isAlive()) {
			httpThread = new SearchHttpThread(getApplicationContext());
			httpThread.setDaemon(true);
			httpThread.start();
		}
		// With START_NOT_STICKY the system does not recreate the service after its process is
		// killed, so it runs again only when started again.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (httpThread != null) {
			// close() also closes the listening socket, which is what wakes a thread blocked in
			// accept().
			httpThread.close();
			httpThread = null;
		}
	}

	/**
	 * Accepts connections and hands each to a WorkerThread running the HttpService.
	 */
	static final class SearchHttpThread extends Thread {
		private final Context context;
		/**
		 * volatile because close() writes it on the calling thread while run() reads it on the
		 * server thread.
		 */
		private volatile boolean isLoop = false;
		private ServerSocket serverSocket;

		SearchHttpThread(Context context) {
			this.context = context;
		}

		void close() {
			isLoop = false;
			// interrupt() alone does not wake a blocking ServerSocket.accept(), so the socket is
			// closed as well.
			interrupt();
			try {
				if (serverSocket != null) {
					serverSocket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run() {
			try {
				serverSocket = new ServerSocket();
				// Lets the port be bound again at once after an earlier server on it closed,
				// instead of failing while the old socket lingers.
				serverSocket.setReuseAddress(true);
				serverSocket.bind(new InetSocketAddress(StoreConfig.secondaryPort));
				HttpParams params = new BasicHttpParams();
				// Each connection reads with a 5000 ms timeout and an 8 KB buffer. Stale checking
				// is off and TCP_NODELAY sends small replies without batching.
				params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
						.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
						.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
						.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
						.setParameter(CoreProtocolPNames.ORIGIN_SERVER, "WebServer/1.1");
				BasicHttpProcessor httpproc = new BasicHttpProcessor();
				// These interceptors add the Date, Server, content length or transfer encoding,
				// and Connection headers to each response.
				httpproc.addInterceptor(new ResponseDate());
				httpproc.addInterceptor(new ResponseServer());
				httpproc.addInterceptor(new ResponseContent());
				httpproc.addInterceptor(new ResponseConnControl());
				HttpService httpService = new HttpService(httpproc, new DefaultConnectionReuseStrategy(),
						new DefaultHttpResponseFactory());
				httpService.setParams(params);
				HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
				// The "*" pattern sends every request path to one handler, which does its own
				// routing.
				registry.register("*", new PhoneSearchHandler(context));
				httpService.setHandlerResolver(registry);
				// Set only after setup succeeds, so a bind failure leaves isLoop false.
				isLoop = true;
				while (isLoop && !Thread.interrupted()) {
					// Blocks until a connection arrives, so the loop flag and interrupt state are
					// checked only between connections.
					Socket socket = serverSocket.accept();
					DefaultHttpServerConnection connection = new DefaultHttpServerConnection();
					try {
						connection.bind(socket, params);
						// One thread per connection lets the loop go straight back to accept while
						// the WorkerThread serves the request with httpService.
						Thread t = new WorkerThread(httpService, connection);
						t.setDaemon(true);
						t.start();
					} catch (IOException e) {
						e.printStackTrace();
						try {
							// No worker owns the socket when binding fails, so it is closed here.
							socket.close();
						} catch (IOException ignored) {
						}
					}
				}
			} catch (IOException e) {
				// Closing the socket in close() ends accept() here too.
				LogUtil.e();
				isLoop = false;
			} finally {
				try {
					if (serverSocket != null) {
						// Runs on every exit, including the close() path, so the port is released.
						// Closing an already closed ServerSocket does nothing.
						serverSocket.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Serves the page and turns the phone's requests into the local broadcasts of the search page.
	 */
	static final class PhoneSearchHandler implements HttpRequestHandler {
		private final Context context;

		PhoneSearchHandler(Context context) {
			this.context = context;
		}

		@Override
		public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext)
				throws HttpException, IOException {
			// getUri() gives the request target, such as /keywords?keyWords=abc, which Uri.parse
			// splits into the path and a query read below.
			Uri uri = Uri.parse(request.getRequestLine().getUri());
			String path = uri.getPath();
			LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
			if (TextUtils.isEmpty(path) || "/".equals(path) || "/index.html".equals(path)) {
				byte[] page = readAsset("search/index.html");
				ByteArrayEntity entity = new ByteArrayEntity(page);
				entity.setContentType("text/html; charset=UTF-8");
				response.setEntity(entity);
				// Every load of the page is reported, so the search page learns a phone has opened
				// it.
				broadcasts.sendBroadcast(new Intent("com.nortator.tvos.appstore.phone.search.connect"));
			} else if ("/keywords".equals(path)) {
				// getQueryParameter gives the decoded value, or null when the parameter is absent;
				// both null and empty send no broadcast.
				String keyWords = uri.getQueryParameter("keyWords");
				if (!TextUtils.isEmpty(keyWords)) {
					Intent intent = new Intent("com.nortator.tvos.appstore.phone.search.keywords");
					intent.putExtra("keyWords", keyWords);
					broadcasts.sendBroadcast(intent);
				}
				// Replies {"result":true} only when words were broadcast, else {"result":false};
				// the status stays 200 either way.
				response.setEntity(json(!TextUtils.isEmpty(keyWords)));
			} else if ("/appdetail".equals(path)) {
				String pkg = uri.getQueryParameter("pkg");
				String from = uri.getQueryParameter("from");
				if (!TextUtils.isEmpty(pkg)) {
					Intent intent = new Intent("com.nortator.tvos.appstore.phone.search.appdetail");
					intent.putExtra("pkg", pkg);
					// A missing or empty from falls back to from_phone_search.
					intent.putExtra("from", TextUtils.isEmpty(from) ? "from_phone_search" : from);
					broadcasts.sendBroadcast(intent);
				}
				response.setEntity(json(!TextUtils.isEmpty(pkg)));
			} else {
				// Any other path, such as /favicon.ico, gets a 404 with a short UTF-8 text body.
				response.setStatusCode(404);
				response.setEntity(new StringEntity("未找到", "UTF-8"));
			}
		}

		private static StringEntity json(boolean ok) throws IOException {
			// Example: json(true) produces the body {"result":true}.
			StringEntity entity = new StringEntity("{\"result\":" + ok + "}", "UTF-8");
			entity.setContentType("application/json; charset=UTF-8");
			return entity;
		}

		private byte[] readAsset(String name) throws IOException {
			InputStream in = context.getAssets().open(name);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// Copies the asset in 4096-byte chunks until read reports the end of the stream.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				return out.toByteArray();
			} finally {
				// The asset stream is closed even when a read throws.
				in.close();
			}
		}
	}
}

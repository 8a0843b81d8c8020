/*
 * Runs a small HTTP server on its own thread and passes every request to CommonRequestHandler.
 * run() chooses a free port, writes it to the shared StoreConfig.httpPort, and binds a reusable
 * server socket. It then loops on accept(), handing each connection to a daemon WorkerThread.
 * close() clears the loop flag, interrupts the thread and closes the socket, which unblocks the
 * pending accept(). Any exception ends run() and closes the socket.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.util.Log;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.config.StoreConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Random;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class HttpThread extends Thread {
	private boolean isLoop = false;
	private ServerSocket serverSocket = null;
	private InetSocketAddress localAddr = null;

	/**
	 * Synchronized because it can be called from close() on another thread while run() is also
	 * closing the socket. It always clears the reference, even when the socket was already closed.
	 */
	private synchronized void closeServerSocket() {
		try {
			if (serverSocket != null && !serverSocket.isClosed()) {
				serverSocket.close();
				LogUtil.e();
			}
			serverSocket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Tries the port in StoreConfig.httpPort first, so a port from an earlier run is reused when
	 * CommonUtils.isPortOpen does not report it. Otherwise it keeps drawing random ports until one
	 * passes that check.
	 */
	private int getAvailablePort() {
		String ip = getLocalIpAddress();
		int port = StoreConfig.httpPort;
		boolean isFound = true;
		do{
			Log.i("portstate",ip + ":" + port + ":" + CommonUtils.isPortOpen(ip, port));
			if(CommonUtils.isPortOpen(ip, port)){
				Random rand = new Random();
				// nextInt(0xFC00) gives 0..64511, so the port falls in 1024..65535 and never in
				// the privileged range below 1024.
				port = rand.nextInt(0xFC00) + 1024;
			}else{
				isFound = false;
			}
		}while(isFound);
		return port;
	}

	// 获取本机的IP地址
	private String getLocalIpAddress() {
		// Returns the first site-local address found across all interfaces, skipping loopback and
		// link-local ones. The result depends on the order in which interfaces are listed.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& !inetAddress.isLinkLocalAddress()) {
						if (inetAddress.isSiteLocalAddress()) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		// Reached when no interface has a site-local address or the listing fails.
		return null;
	}

	public void close() {
		// Clearing the flag alone would not stop a thread blocked in accept(). Closing the socket
		// makes accept() throw, which sends run() into its catch block.
		this.isLoop = false;
		this.interrupt();
		closeServerSocket();
	}

	@Override
	public void run() {
		try {
			// Written before binding, so other code that reads StoreConfig.httpPort sees the port
			// this server is about to use.
			StoreConfig.httpPort = getAvailablePort();
			Log.i("portstate", "remoteinstall port:" + StoreConfig.httpPort);
			if (localAddr == null) {
				localAddr = new InetSocketAddress(StoreConfig.httpPort);
			}
			if (serverSocket == null) {
				serverSocket = new ServerSocket();
				String reuseState = "ReuseAddress:" + serverSocket.getReuseAddress();
				LogUtil.e();
				// Address reuse has to be set before bind() to take effect; it lets the port be
				// rebound quickly after an earlier socket closed.
				if (!serverSocket.getReuseAddress()) {
					serverSocket.setReuseAddress(true);
				}
				if (!serverSocket.isBound()) {
					serverSocket.bind(localAddr);
				}
			}

			BasicHttpProcessor httpproc = new BasicHttpProcessor();
			// Required protocol interceptors
			httpproc.addInterceptor(new ResponseDate());
			httpproc.addInterceptor(new ResponseServer());
			httpproc.addInterceptor(new ResponseContent());
			httpproc.addInterceptor(new ResponseConnControl());

			// Set up the HTTP service
			HttpService httpService = new HttpService(httpproc,
					new DefaultConnectionReuseStrategy(),
					new DefaultHttpResponseFactory());

			HttpParams params = new BasicHttpParams();
			params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
					.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE,
							8192)
					.setBooleanParameter(
							CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
					.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
					.setParameter(CoreProtocolPNames.ORIGIN_SERVER,
							"WebServer/1.1");

			httpService.setParams(params);

			HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
			CommonRequestHandler requestHandler = new CommonRequestHandler(AndroidApplication.instance);
			// The "*" pattern sends every request path to the same handler.
			registry.register("*", requestHandler);
			httpService.setHandlerResolver(registry);

			isLoop = true;
			while (isLoop && !Thread.interrupted()) {
				if (serverSocket != null && serverSocket.isBound()
						&& !serverSocket.isClosed()) {
					// Blocks until a client connects or the socket is closed.
					Socket socket = serverSocket.accept();
					DefaultHttpServerConnection serverConnection = new DefaultHttpServerConnection();
					try {
						serverConnection.bind(socket, params);

						Thread t = new WorkerThread(httpService, serverConnection);
						// Daemon workers do not keep the process alive after the server thread
						// ends.
						t.setDaemon(true);
						t.start();
					} catch (IOException e) {
						Log.e("portstate", "connection setup failed", e);
						try {
							// Closing the socket here stops it from leaking when the connection
							// cannot be bound.
							socket.close();
						} catch (IOException ignored) {
						}
					}
				}
			}
		}  catch (IOException e) {
			// This catch is also the normal exit path after close(), because the closed socket
			// makes accept() throw.
			LogUtil.e();
			isLoop = false;
			closeServerSocket();
		} catch (Exception e) {
			LogUtil.e();
			isLoop = false;
			closeServerSocket();
		}
	}
}

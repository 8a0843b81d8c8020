/*
 * Small HTTP server thread for the address-report page. run() picks a free port starting from
 * StoreConfig.httpPort, saves it back there, binds a ServerSocket on every interface and builds an
 * HttpCore HttpService that sends all requests to ReportAddressRequestHandler. It then accepts
 * connections until the loop flag is cleared, handing each one to its own daemon WorkerThread.
 * close() may be called from another thread: it clears the flag, interrupts the thread and closes
 * the socket, which makes a blocked accept throw and ends run through its catch blocks.
 */
package com.nortator.tvos.appstore.appmodule.lottery.service;

import android.util.Log;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.config.StoreConfig;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.filetransfer.WorkerThread;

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

/**
 * 收集地址上报http服务线程
 */
public class ReportAddressHttpThread extends Thread {
	private boolean isLoop = false;
    private ServerSocket serverSocket = null;
    private InetSocketAddress localAddr = null;
    
    /**
     * 关闭服务端socket
     */
    private synchronized void closeServerSocket() {
		// Synchronized so that close() and the error path in run() cannot close and null the
		// socket at the same moment.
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
	
	private int getAvailablePort() {
		String ipString = this.getLocalIpAddress();
		int testport = StoreConfig.httpPort;
		boolean state = true;
		do {
			Log.i("portstate", ipString + ":" + testport + ":" + CommonUtils.isPortOpen(ipString, testport));
			// The loop keeps a port as soon as CommonUtils.isPortOpen reports false for it at this
			// address; otherwise it draws another one.
			if (!CommonUtils.isPortOpen(ipString, testport)) {
				state = false;
			} else {
				// nextInt(64512) gives 0..64511, so the candidate lies in 1024..65535 and never
				// below 1024.
				testport = 1024 + new Random().nextInt(65535 - 1024 + 1);
			}
		} while (state);

		return testport;
	}
    
    /**
	 * 得到ip地址
	 */
	private String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& !inetAddress.isLinkLocalAddress()
							&& inetAddress.isSiteLocalAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return null;
	}
    
	public void close(){
		this.isLoop = false;
		interrupt();
		closeServerSocket();
	}
	
	@Override
	public void run() {
		super.run();
		try {
			
			StoreConfig.httpPort = getAvailablePort();
			Log.i("portstate", "remoteinstall port:" + StoreConfig.httpPort);
			if(this.localAddr == null){
				// A port-only address binds the wildcard address, so the server listens on all
				// interfaces.
				this.localAddr = new InetSocketAddress(StoreConfig.httpPort);
			}
			// 建立Socket,绑定到制定端口
			if(this.serverSocket == null){
				this.serverSocket = new ServerSocket();
				
				LogUtil.e();
				// Address reuse must be set before bind to take effect; it lets a restarted server
				// bind a port that is still in TIME_WAIT.
				if (!serverSocket.getReuseAddress()) {
					serverSocket.setReuseAddress(true);
				}
				if(!serverSocket.isBound()){
					this.serverSocket.bind(this.localAddr);
				}
			}
			// 构建http请求参数对象
			HttpParams params = new BasicHttpParams();
			// Sets a 5-second read timeout per connection, 8 KB socket buffers, no stale check,
			// Nagle off, and "WebServer/1.1" as the Server header value.
			params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
					.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE,
							8 * 1024).setBooleanParameter(
							CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
					.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY,
							true)
					.setParameter(CoreProtocolPNames.ORIGIN_SERVER,
							"WebServer/1.1");
			// 构建http请求处理器
			BasicHttpProcessor httpproc = new BasicHttpProcessor();
			httpproc.addInterceptor(new ResponseDate());
			httpproc.addInterceptor(new ResponseServer());
			httpproc.addInterceptor(new ResponseContent());
			httpproc.addInterceptor(new ResponseConnControl());
			// 构建Http服务
			HttpService httpService = new HttpService(httpproc,
					new DefaultConnectionReuseStrategy(),
					new DefaultHttpResponseFactory());
			httpService.setParams(params);
			// 构建Http请求注册器
			HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry(); 
			// The "*" pattern matches every request URI, so this one handler sees all paths.
			registry.register("*", new ReportAddressRequestHandler(AndroidApplication.instance));
			httpService.setHandlerResolver(registry);

			this.isLoop = true;
			while (this.isLoop && !Thread.interrupted()) {
				// 当一个连接的到达时，创建一个HttpServerConnection连接，
				// 同时生成一个WorkerThread进行实际处理客户端请求的工作
				if(this.serverSocket != null && this.serverSocket.isBound() && !this.serverSocket.isClosed()){
					// Blocks until a client connects; when close() shuts the socket this call
					// throws and run leaves the loop.
					Socket socket = this.serverSocket.accept();
				    DefaultHttpServerConnection serverConnection = new DefaultHttpServerConnection();
					try {
						serverConnection.bind(socket, params);
					    Thread t = new WorkerThread(httpService, serverConnection);
					    t.setDaemon(true);
					    t.start();
					} catch (IOException e) {
						Log.e("portstate", "connection setup failed", e);
						try {
							// A connection that fails to bind is closed here, and the loop goes on
							// accepting.
							socket.close();
						} catch (IOException ignored) {
						}
					}
				}
			}
		} catch (java.io.IOException e1) {
			Log.e("portstate", "http server stopped", e1);
			this.isLoop = false;
			closeServerSocket();
		} catch (Exception e1) {
			Log.e("portstate", "http server stopped", e1);
			this.isLoop = false;
			closeServerSocket();
		}
	}
}

/*
 * Checks how the network layer reports failures. Each call to send issues a GET through
 * ControllerManager.doRequest and records the callback's calls in the order they arrive. A local
 * server answers with HTTP 200 in both of its cases, so the failures come from the body: a JSON
 * stateCode of 404, or a body that is not JSON. A port with no listener gives a connection
 * failure. Each case must give one onFailure followed by onFinish, with no success call.
 */
package com.nortator.tvos.appstore.application.network;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The net layer's failure paths, as ControllerManager sends a request and RequestHttpCallback
 * reads the reply: a state code other than 200, a body that is no JSON, and no server at all each
 * end in onFailure(url, code, msg) followed by onFinish, never in responseSuccess.
 */
@RunWith(RobolectricTestRunner.class)
public class NetFailureTest {

	@Test
	public void failuresReachOnFailureThenOnFinish() throws Exception {
		// Binds to loopback on port 0, so the system picks a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) {
				try {
					// Paths ending in /refused get a JSON error; every other path gets HTML.
					boolean refused = ex.getRequestURI().getPath().endsWith("/refused");
					byte[] body = (refused ? "{\"stateCode\":404,\"msg\":\"no such app\"}" : "<html>busy</html>").getBytes("UTF-8");
					// Both replies use status 200, so the error code must come from the body.
					ex.sendResponseHeaders(200, body.length);
					OutputStream out = ex.getResponseBody();
					out.write(body);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		server.start();
		// Host.freePort returns a port that nothing listens on, so connecting there fails.
		String noServer = "http://127.0.0.1:" + Host.freePort() + "/api/app/detail";
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// The body's stateCode and msg reach onFailure unchanged.
			assertEquals("[failure 404 no such app, finish]", send(base + "/api/refused"));
			// A body that is not JSON gives code -1 with the message "unKnow".
			assertEquals("[failure -1 unKnow, finish]", send(base + "/api/garbled"));
			String offline = send(noServer);
			// Only the start is checked, because the exception's message after the class name can
			// vary.
			assertTrue(offline, offline.startsWith("[failure -1 java.net.ConnectException"));
			assertTrue(offline, offline.endsWith(", finish]"));
		} finally {
			// A delay of 0 stops the server at once, even when an assertion failed.
			server.stop(0);
		}
	}

	/** Sends a GET through ControllerManager and returns what reached the callback, in order. */
	private static String send(String address) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final List<String> calls = new ArrayList<String>();
		Url url = new Url(address).setMethod(ControllerManager.RequestMethod.GET);
		// The type token tells the callback how to parse the reply body.
		ControllerManager.doRequest(app, url, new RequestHttpCallback<UpdateInfo>(app, false,
				new TypeToken<IResponse<UpdateInfo>>() {
				}.getType()) {
			@Override
			public void responseSuccess(IResponse<UpdateInfo> response) {
				calls.add("success");
			}

			@Override
			public void onFailure(String url, int errorNo, String msg) {
				calls.add("failure " + errorNo + " " + msg);
			}

			@Override
			public void onFinish() {
				// super runs first, so the base class's own finish handling still happens.
				super.onFinish();
				calls.add("finish");
			}
		});
		// Runs the main looper until "finish" has been recorded, or up to 60 s.
		Host.waitFor(() -> calls.contains("finish"));
		// For example "[failure 404 no such app, finish]"; one "success" entry would break every
		// expected string.
		return calls.toString();
	}
}

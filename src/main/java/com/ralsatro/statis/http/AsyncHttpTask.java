/*
 * Performs one request on a pool thread and reports the result through the callback. run encodes
 * the params, appends them to the URL for GET, and opens a connection with 15-second timeouts. It
 * then writes a body for POST or sends headers for GET, and reads the reply in handleResponse. An
 * exception in any of these steps lands in handleException, which reports FAIL with the exception
 * text, and the connection is disconnected either way.
 */
package com.ralsatro.statis.http;

import com.google.gson.Gson;
import com.ralsatro.statis.http.AsyncHttp.CharSet;
import com.ralsatro.statis.http.AsyncHttp.ContentEncoding;
import com.ralsatro.statis.http.AsyncHttp.ContentType;
import com.ralsatro.statis.http.AsyncHttp.Method;
import com.ralsatro.statis.http.model.ModelParser;
import com.ralsatro.statis.util.GZipUtil;
import com.ralsatro.statis.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Asynchronous task
 * 
 */
public class AsyncHttpTask implements Runnable {

	private AsyncHttpRequest mRequest;
	private AsyncHttpCallback mCallback;

	/**
	 * Both timeouts are in milliseconds: 15 * 1000 = 15 seconds.
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 15 * 1000;
	private static final String EMPTY_JSON_OBJECT = "{}";
	private static final String PROTOCOL_HTTP = "http";
	private static final String PROTOCOL_HTTPS = "https";

	public AsyncHttpTask(AsyncHttpRequest request, AsyncHttpCallback callback) {
		mRequest = request;
		mCallback = callback;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			Map<String, String> paramsMap = mRequest.getParams();
			String paramsEncoded = encodeRequestParams(paramsMap);
			Logger.d("params encoded: " + paramsEncoded);
			Method method = mRequest.getMethod();
			String url = mRequest.getUrlString();
			if (method == AsyncHttp.Method.GET) {
				// Null here means there were no params or encoding failed, and then the URL gets
				// no query string; for example, params {q=a b} produce url?q=a+b.
				if (paramsEncoded != null) {
					url = new StringBuilder(url).append("?")
							.append(paramsEncoded).toString();
				}
			}
			conn = openConnection(new URL(url));
			// do POST
			if (method == AsyncHttp.Method.POST) {
				conn.setRequestMethod("POST");
				doPost(conn, mRequest.getPostObject(), paramsEncoded,
						mRequest.getHeaders());
			}
			// do GET
			else if (method == AsyncHttp.Method.GET) {
				conn.setRequestMethod("GET");
				doGet(conn, mRequest.getHeaders());
			}
			// handle response
			handleResponse(conn);
		} catch (Exception ex) {
			Logger.e("http request error: " + ex);
			handleException(conn, ex);
		} finally {
			// Runs after both the normal and the exception path, so the connection is released
			// even when the callback throws.
			if (conn != null)
				conn.disconnect();
		}
	}

	private HttpURLConnection openConnection(URL url) throws IOException,
			ProtocolException {
		// The scheme is read from the URL string, not from the request's Protocol; any other
		// scheme fails here and is reported as FAIL through handleException.
		if (!PROTOCOL_HTTP.equalsIgnoreCase(url.getProtocol())
				&& !PROTOCOL_HTTPS.equalsIgnoreCase(url.getProtocol())) {
			throw new ProtocolException("unsupported protocol : "
					+ url.getProtocol());
		}
		Logger.d("http request: " + url);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setUseCaches(false);
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setDoInput(true);
		return conn;
	}

	private void doGet(HttpURLConnection conn, Map<String, String> headersMap)
			throws IOException {
		Logger.d("do GET");
		if (headersMap != null) {
			Set<Entry<String, String>> headers = headersMap.entrySet();
			for (Entry<String, String> entry : headers) {
				conn.addRequestProperty(entry.getKey(), entry.getValue());
			}
		}
		conn.setDoOutput(false);
		conn.connect();
	}

	private void doPost(URLConnection conn, Object postObj,
			String paramsEncoded, Map<String, String> headersMap)
			throws IOException, Exception {
		Logger.d("do POST：" + " params=" + paramsEncoded);
		OutputStream out = null;
		try {
			if (headersMap != null) {
				Set<Entry<String, String>> headers = headersMap.entrySet();
				for (Entry<String, String> entry : headers) {
					conn.addRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			byte[] bodyBytes = null;
			// A post object takes priority: it is sent as Gson JSON and the params are then not
			// sent at all. The encoded params are sent as a form body only when there is no post
			// object.
			if (postObj != null) {
				Logger.d("postObj != null");
				String bodyString = new Gson().toJson(postObj);
				// getBytes uses the platform default charset, and Content-Length counts those
				// bytes, not characters.
				bodyBytes = bodyString.getBytes();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						ContentType.JSON.value());
				conn.setRequestProperty("Content-Length",
						String.valueOf(bodyBytes.length));
				// These are set after the caller's headers, so they replace any Accept value the
				// caller added.
				conn.setRequestProperty("Accept", ContentType.JSON.value());
				conn.setRequestProperty("Accept-Encoding",
						ContentEncoding.GZIP.value());
			} else if (paramsEncoded != null) {
				Logger.d("paramsEncoded != null");
				bodyBytes = paramsEncoded.getBytes();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						ContentType.ENCODED_URL.value());
				conn.setRequestProperty("Content-Length",
						String.valueOf(bodyBytes.length));
				conn.setRequestProperty("Accept", ContentType.JSON.value());
				conn.setRequestProperty("Accept-Encoding",
						ContentEncoding.GZIP.value());
			} else {
				conn.setDoOutput(false);
			}
			// The body can only be written after connect; with no body, nothing is written and the
			// request goes out with headers alone.
			conn.connect();
			if (bodyBytes != null && bodyBytes.length > 0) {
				out = conn.getOutputStream();
				out.write(bodyBytes);
				out.flush();
			}
		} catch (Exception ex) {
			Logger.e("do post error: " + ex);
			throw ex;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	private void handleResponse(HttpURLConnection conn) throws IOException {
		// Without a callback the response is never read, and the status code is not requested.
		if (mCallback == null) {
			Logger.v("request callback not set");
			return;
		}
		ModelParser parser = mRequest.getModelParser();
		if (parser == null)
			throw new IllegalStateException("model parser not set");
		int status = conn.getResponseCode();
		// Any status from 200 to 299 counts as success; every other code takes the FAIL branch,
		// with the server's reason phrase as the message.
		if (status >= 200 && status < 300) {
			Logger.d("http request succeed: " + status);
			InputStream in = null;
			ByteArrayOutputStream bos = null;
			try {
				in = conn.getInputStream();
				bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int i = -1; (i = in.read(buffer)) != -1;) {
					bos.write(buffer, 0, i);
				}
				byte[] entityBytes = bos.toByteArray();
				Logger.d("entity len: " + entityBytes.length);
				// ISO-8859-1 maps each byte to exactly one char, so the raw, possibly compressed
				// bytes pass intact through a String into GZipUtil.
				String charSet = AsyncHttp.CharSet.ISO88591.value();
				String entity = new String(entityBytes, 0, entityBytes.length,
						charSet);
				// uncompress entity, see Accept-Encoding: gzip
				String data = GZipUtil.uncompress(entity, charSet);
				Logger.d("entity: " + data);
				AsyncHttpResponse httpResp = new AsyncHttpResponse(
						parser.parse(data));
				httpResp.setStatus(AsyncHttpResponse.Status.OKAY).setRequest(
						mRequest);
				// Callback RuntimeExceptions are caught here so they do not reach run's catch,
				// which would call the callback a second time with FAIL.
				try {
					mCallback.onRequestCompleted(httpResp);
				} catch (RuntimeException ex) {
					Logger.e("request callback error: " + ex);
				}
			} catch (IOException ex) {
				// Read failures are logged and rethrown, so run reports them through
				// handleException.
				Logger.e("read response error: " + ex);
				throw ex;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception ex) {
					}
				}
				if (bos != null) {
					try {
						bos.close();
					} catch (Exception ex) {
					}
				}
			}
		} else {
			Logger.e("http request failed: " + status + ", message="
					+ conn.getResponseMessage());
			// The parser gets an empty JSON object, so the FAIL response still carries a model.
			AsyncHttpResponse httpResp = new AsyncHttpResponse(
					parser.parse(EMPTY_JSON_OBJECT));
			httpResp.setStatus(AsyncHttpResponse.Status.FAIL)
					.setMessage(conn.getResponseMessage())
					.setRequest(mRequest);
			try {
				mCallback.onRequestCompleted(httpResp);
			} catch (RuntimeException ex) {
				Logger.e("request callback error: " + ex);
			}
		}
	}

	private final String encodeRequestParams(Map<String, String> paramsMap) {
		String paramsEncoded = null;
		Set<Entry<String, String>> params = paramsMap != null ? paramsMap
				.entrySet() : null;
		if (params != null && params.size() > 0) {
			StringBuilder paramsEncodedBuilder = new StringBuilder();
			try {
				for (Map.Entry<String, String> entry : params) {
					// Only the values are URL-encoded, as UTF-8, and keys are appended as given;
					// for example, {a=x y, b=1} builds a=x+y&b=1& before the trailing & is
					// removed, in map iteration order.
					paramsEncodedBuilder
							.append(entry.getKey())
							.append("=")
							.append(URLEncoder.encode(entry.getValue(),
									CharSet.UTF8.value())).append("&");
				}
				paramsEncodedBuilder.deleteCharAt(paramsEncodedBuilder.length()-1);
				paramsEncoded = paramsEncodedBuilder.toString();
			} catch (Exception e) {
				// do nothing
			}
		}
		// Stays null when the map is null or empty, or when encoding throws, for example on a null
		// value; then no params are sent.
		return paramsEncoded;
	}

	private void handleException(URLConnection conn, Exception ex) {
		if (mCallback == null) {
			Logger.v("request callback not set");
			return;
		}
		ModelParser parser = mRequest.getModelParser();
		if (parser == null)
			throw new IllegalStateException("model parser not set");
		// conn is null when the failure happened before the connection was opened; otherwise the
		// reason phrase is logged, and any error from asking for it is ignored.
		if (conn != null) {
			try {
				Logger.e("run http request error: "
						+ ((HttpURLConnection) conn).getResponseMessage());
			} catch (Exception e) {
			}
		}
		AsyncHttpResponse httpResp = new AsyncHttpResponse(
				parser.parse(EMPTY_JSON_OBJECT));
		if (httpResp != null) {
			httpResp.setStatus(AsyncHttpResponse.Status.FAIL)
					.setRequest(mRequest).setMessage(ex.toString());
			mCallback.onRequestCompleted(httpResp);
		}
	}
}

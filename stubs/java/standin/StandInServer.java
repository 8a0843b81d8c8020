// Stand-in for the app store's backend (the `basic_service` host the app reaches through RequestDao)
// and for the statistics SDK's report host (/log/batch, /log/time, /log/config, /log/sdk/error).
// Plain JDK HTTP server on 127.0.0.1: /api/* answers come from Store (computed from
// stubs/catalogue.json), /img/* are generated solid PNGs, /download/* are generated bodies of the
// catalogue's sizes, and every statistics upload is recorded.
//
// Start: StandInServer.start(port) → base URL (port 0 = any free port); stop(). Command line:
// java -cp <classes>:<gson.jar> standin.StandInServer [port (else -Dstandin.port, else 8090)] [catalogue.json]
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

public final class StandInServer {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Map<String, String> md5s = new HashMap<String, String>();
	private static final List<JsonObject> uploads = new ArrayList<JsonObject>();

	private static HttpServer server;
	private static ExecutorService executor;
	private static String baseUrl;
	private static int lastPort;
	private static Store store;
	private static boolean verbose;

	private StandInServer() {
	}

	/**
	 * Starts the server on 127.0.0.1:port (0 = the port of the last start in this process if it is
	 * free, else any free port) with the catalogue found by catalogueFile(), and returns its base
	 * URL, e.g. http://127.0.0.1:40123. The app's basic_service preference is pointed at this URL.
	 */
	public static synchronized String start(int port) throws IOException {
		return start(port, catalogueFile());
	}

	public static synchronized String start(int port, File catalogue) throws IOException {
		stop();
		if (port == 0 && lastPort != 0) {
			// The app keeps its base URL for the life of the process (UrlSet reads basic_service
			// once), so a restart comes back on the same port when it is free.
			try {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), lastPort), 0);
			} catch (IOException inUse) {
				server = null;
			}
		}
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		}
		lastPort = server.getAddress().getPort();
		baseUrl = "http://127.0.0.1:" + lastPort;
		Reader in = new InputStreamReader(new FileInputStream(catalogue), UTF8);
		try {
			store = new Store(new JsonParser().parse(in).getAsJsonObject(), baseUrl);
		} finally {
			in.close();
		}
		synchronized (uploads) {
			uploads.clear();
		}
		synchronized (md5s) {
			md5s.clear();
		}
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "standin-http");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					serve(ex);
				} catch (RuntimeException e) {
					e.printStackTrace();
					send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8), false);
				} finally {
					ex.close();
				}
			}
		});
		server.start();
		return baseUrl;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** Base URL of the running server, or null. */
	public static synchronized String baseUrl() {
		return server == null ? null : baseUrl;
	}

	/** The running server's data and state: catalogue, lottery users, download reports. */
	public static synchronized Store store() {
		return store;
	}

	/**
	 * Statistics uploads received so far, oldest first: {"path": "/log/batch", "body": {...}}. The
	 * batch body holds startups, durs, pjumps, cevents (custom events, "eid") and crashs.
	 */
	public static List<JsonObject> statisticsUploads() {
		synchronized (uploads) {
			return new ArrayList<JsonObject>(uploads);
		}
	}

	/** The custom event ids (cevents[].eid) of every batch received, in arrival order. */
	public static List<String> statisticsEventIds() {
		List<String> ids = new ArrayList<String>();
		for (JsonObject u : statisticsUploads()) {
			JsonElement ce = u.getAsJsonObject("body").get("cevents");
			if (u.get("path").getAsString().equals("/log/batch") && ce != null && ce.isJsonArray()) {
				for (JsonElement e : ce.getAsJsonArray()) ids.add(Store.str(e.getAsJsonObject(), "eid"));
			}
		}
		return ids;
	}

	/** -Dstandin.catalogue, else stubs/catalogue.json in the working directory or a parent of it. */
	public static File catalogueFile() {
		String set = System.getProperty("standin.catalogue");
		if (set != null) return new File(set);
		for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
			File f = new File(dir, "stubs/catalogue.json");
			if (f.isFile()) return f;
		}
		return new File("stubs/catalogue.json");
	}

	public static void main(String[] args) throws IOException {
		verbose = true;
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8090"));
		String url = start(port, args.length > 1 ? new File(args[1]) : catalogueFile());
		System.out.println("stand-in store server on " + url + "  (basic_service = " + url + ")");
	}

	// ---------------------------------------------------------------- routing

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String body = readBody(ex);
		if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + (body.isEmpty() ? "" : "  " + body));
		int api = path.indexOf("/api/");
		if (api >= 0) {
			JsonObject envelope = new JsonObject();
			try {
				JsonElement entity = store().answer(path.substring(api), q, body, userKey(q));
				envelope.addProperty("stateCode", 200);
				envelope.addProperty("msg", "ok");
				envelope.add("entity", entity);
			} catch (Store.Refused r) {
				envelope.addProperty("stateCode", r.code);
				envelope.addProperty("msg", r.getMessage());
			}
			send(ex, 200, "application/json; charset=utf-8", envelope.toString().getBytes(UTF8), false);
		} else if (path.startsWith("/log/")) {
			statistics(ex, path, body);
		} else if (path.startsWith("/img/") && path.endsWith(".png")) {
			byte[] png = png(path.substring(5, path.length() - 4));
			send(ex, 200, "image/png", "HEAD".equals(ex.getRequestMethod()) ? null : png, false);
		} else if (path.startsWith("/download/") && path.endsWith(".apk")) {
			download(ex, path.substring(10, path.length() - 4));
		} else {
			send(ex, 404, "text/plain", ("not found: " + path).getBytes(UTF8), false);
		}
	}

	/**
	 * Lottery and other per-user state is keyed by the device: its MAC or id when the request
	 * carries one, else the model and device name of the common parameters (which arrive
	 * URL-encoded twice, so they are decoded once more here).
	 */
	private static String userKey(Map<String, String> q) {
		for (String k : new String[] {"mac", "deviceId", "sn", "imei"}) {
			if (q.get(k) != null && !q.get(k).isEmpty()) return q.get(k);
		}
		String key = q.containsKey("model") || q.containsKey("deviceName") ? q.get("model") + "/" + q.get("deviceName") : "guest";
		try {
			return URLDecoder.decode(key, "UTF-8");
		} catch (Exception e) {
			return key;
		}
	}

	/** The SDK always gunzips the reply, so every reply is gzipped. */
	private static void statistics(HttpExchange ex, String path, String body) throws IOException {
		JsonObject parsed = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
		JsonObject upload = new JsonObject();
		upload.addProperty("path", path);
		upload.add("body", parsed);
		synchronized (uploads) {
			uploads.add(upload);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 0);
		reply.addProperty("desc", "ok");
		if (path.equals("/log/time")) {
			reply.addProperty("currentTime", System.currentTimeMillis());
		} else if (!path.equals("/log/batch") && !path.equals("/log/config") && !path.equals("/log/sdk/error")) {
			send(ex, 404, "text/plain", ("not found: " + path).getBytes(UTF8), false);
			return;
		}
		send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF8), true);
	}

	/** A generated body of exactly the catalogue's size; honours "Range: bytes=N-" for resumes. */
	private static void download(HttpExchange ex, String name) throws IOException {
		long size = store().downloadSize(name);
		if (size < 0) {
			send(ex, 404, "text/plain", ("no such file: " + name).getBytes(UTF8), false);
			return;
		}
		long from = 0;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
			from = Math.min(size, Long.parseLong(range.substring(6, range.length() - 1)));
		}
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.getResponseHeaders().set("Content-MD5", md5Of(name));
		if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(from > 0 ? 206 : 200, head ? -1 : (size - from == 0 ? -1 : size - from));
		if (head || size - from == 0) return;
		OutputStream out = ex.getResponseBody();
		writeBody(name, size, from, out);
		out.close();
	}

	// ---------------------------------------------------------------- generated files

	/**
	 * The bytes of a download: a zip local-file signature, then a stream seeded by the name, so
	 * each file is the same on every run and its MD5 is stable.
	 */
	private static void writeBody(String name, long size, long from, OutputStream out) throws IOException {
		long seed = name.hashCode();
		byte[] buf = new byte[8192];
		long pos = 0;
		while (pos < size) {
			int n = (int) Math.min(buf.length, size - pos);
			for (int i = 0; i < n; i++) {
				long at = pos + i;
				if (at < 4) {
					buf[i] = new byte[] {'P', 'K', 3, 4}[(int) at];
				} else {
					seed = seed * 6364136223846793005L + 1442695040888963407L;
					buf[i] = (byte) (seed >>> 56);
				}
			}
			if (pos + n > from) {
				int skip = (int) Math.max(0, from - pos);
				out.write(buf, skip, n - skip);
			}
			pos += n;
		}
	}

	/** MD5 (hex) of the download named name (package, or appstore-VERSION). */
	static String md5Of(final String name) {
		synchronized (md5s) {
			String known = md5s.get(name);
			if (known != null) return known;
		}
		long size = store().downloadSize(name);
		if (size < 0) return "";
		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");
			writeBody(name, size, 0, new OutputStream() {
				@Override
				public void write(int b) {
					md.update((byte) b);
				}

				@Override
				public void write(byte[] b, int off, int len) {
					md.update(b, off, len);
				}
			});
			StringBuilder hex = new StringBuilder();
			for (byte b : md.digest()) hex.append(String.format("%02x", b & 0xff));
			synchronized (md5s) {
				md5s.put(name, hex.toString());
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A 32x32 solid PNG whose colour follows the name (mid tones, so white or black text reads). */
	static byte[] png(String name) throws IOException {
		int h = name.hashCode();
		int r = 60 + ((h >> 16) & 0x7f), g = 60 + ((h >> 8) & 0x7f), b = 60 + (h & 0x7f);
		int w = 32;
		byte[] raw = new byte[w * (1 + 3 * w)];
		for (int y = 0; y < w; y++) {
			int row = y * (1 + 3 * w);
			for (int x = 0; x < w; x++) {
				raw[row + 1 + 3 * x] = (byte) r;
				raw[row + 2 + 3 * x] = (byte) g;
				raw[row + 3 + 3 * x] = (byte) b;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished()) z.write(buf, 0, d.deflate(buf));
		d.end();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream ih = new DataOutputStream(ihdr);
		ih.writeInt(w);
		ih.writeInt(w);
		ih.write(new byte[] {8, 2, 0, 0, 0});
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		out.writeInt(data.length);
		byte[] t = type.getBytes(UTF8);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}

	// ---------------------------------------------------------------- HTTP helpers

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw == null || raw.isEmpty()) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			try {
				q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (IllegalArgumentException e) {
				q.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return q;
	}

	private static String readBody(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1; ) bos.write(buf, 0, n);
		return new String(bos.toByteArray(), UTF8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body, boolean gzip) throws IOException {
		if (body != null && gzip) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(bos);
			gz.write(body);
			gz.close();
			body = bos.toByteArray();
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}

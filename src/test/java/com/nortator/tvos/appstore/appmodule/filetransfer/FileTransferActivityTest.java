/*
 * Starts FileTransferActivity on a free port, waits until its HTTP server accepts connections and
 * its address label has text, then drives that server with real HTTP requests through send. The
 * requests load the index page, upload a file as multipart data, list it, download it, get a 404
 * for a missing name, upload an .apk that triggers an install intent, and delete a file. The
 * static base must be set before send is first called. Each HTTP reply is checked against the
 * upload directory on disk and the activity's files list.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.config.StoreConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** File transfer: the phone's browser uploads to the TV's HTTP server, lists, downloads, deletes. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferActivityTest {

	/**
	 * Root URL of the transfer server, built once the port is reachable; send puts it in front of
	 * every path.
	 */
	static String base;

	/**
	 * Sends one request and returns the whole response body decoded as UTF-8, failing the test on
	 * any status but 200. A non-null fileName adds a one-part multipart/form-data body under the
	 * field "file"; a null fileName sends no body.
	 */
	static String send(String method, String path, String fileName, byte[] content) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setRequestMethod(method);
		if (fileName != null) {
			// The body opens each part with "--" plus the boundary and closes with "--" boundary
			// "--", so the boundary must never occur inside content.
			String boundary = "----manage7890";
			// Output must be enabled before getOutputStream, and closing the stream ends the
			// request body before getResponseCode reads the reply.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = c.getOutputStream();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			out.write(content);
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
		}
		// For a GET with no body, this call is what actually sends the request.
		assertEquals(200, c.getResponseCode());
		InputStream in = c.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads 4 KB chunks until read returns -1 at end of stream, so bodies of any length are
		// returned whole.
		for (int n; (n = in.read(buf)) != -1; ) {
			body.write(buf, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}

	@Test
	public void uploadListDownloadDeleteAndApkInstall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The port is chosen before the activity is built so its server binds there, and the
		// address label is expected to contain it.
		StoreConfig.httpPort = Host.freePort(); // the transfer server's port (7890 on the TV)
		ActivityController<FileTransferActivity> controller = Robolectric.buildActivity(FileTransferActivity.class).setup();
		final FileTransferActivity a = controller.get();
		// Ready only when a TCP connect succeeds and the label has text; a refused connect throws
		// and counts as not ready yet.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				try {
					new Socket("127.0.0.1", StoreConfig.httpPort).close();
					return ((TextView) a.findViewById(R.id.tv_file_transfer_address)).getText().length() > 0;
				} catch (Exception e) {
					return false;
				}
			}
		});
		assertTrue(((TextView) a.findViewById(R.id.tv_file_transfer_address)).getText().toString().contains(":" + StoreConfig.httpPort));
		base = "http://127.0.0.1:" + StoreConfig.httpPort;
		assertTrue(send("GET", "/", null, null).contains("/nortatorHelp/upload"));

		assertTrue(send("POST", "/nortatorHelp/upload", "note.txt", "hello tv".getBytes("UTF-8")).contains("上传成功"));
		File uploaded = new File(FileTransferActivity.uploadDir(), "note.txt");
		assertEquals("hello tv", new String(java.nio.file.Files.readAllBytes(uploaded.toPath()), "UTF-8"));
		// The activity refreshes its list after the upload on its own, so the test waits for
		// exactly one entry.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.files.size() == 1;
			}
		});
		// OK on the first row (open highlighted) opens its file: the click listener is on the focused row
		((android.support.v7.widget.RecyclerView) a.findViewById(R.id.recyclerview_file)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_item_main).performClick();
		// The row click starts a viewer whose data path equals the listed file's path.
		assertEquals(a.files.get(0).getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
		assertTrue(send("GET", "/nortatorHelp/fileList", null, null).contains("\"fileName\":\"note.txt\""));
		assertEquals("hello tv", send("GET", "/nortatorHelp/download?fileName=note.txt", null, null));
		// a name with a space is kept whole; a missing file is answered 404, not sent as an attachment
		send("POST", "/nortatorHelp/upload", "my note.txt", "spaced".getBytes("UTF-8"));
		assertTrue(new File(FileTransferActivity.uploadDir(), "my note.txt").exists());
		// Opened by hand, because send fails the test on any status other than 200.
		HttpURLConnection missing = (HttpURLConnection) new URL(base + "/nortatorHelp/download?fileName=gone.txt").openConnection();
		assertEquals(404, missing.getResponseCode());
		assertEquals(null, missing.getHeaderField("Content-Disposition"));

		// an apk goes to install
		send("POST", "/nortatorHelp/upload", "game.apk", new byte[] {'P', 'K', 3, 4});
		// An upload whose name ends in .apk starts an ACTION_VIEW intent typed as a package
		// archive that points at the saved file.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("game.apk"));

		// The delete reply carries the expected text, and the file is then gone from the upload
		// directory.
		assertTrue(send("GET", "/nortatorHelp/deleteFile?fileName=note.txt", null, null).contains("文件已删除"));
		assertTrue(!uploaded.exists());
		controller.destroy();
	}
}

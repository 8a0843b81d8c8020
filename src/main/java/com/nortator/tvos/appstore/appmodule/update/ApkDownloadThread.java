/*
 * Downloads one file over HTTP into a given directory on its own thread and shares the result with
 * an UpdateProgressFragment by writing the fragment's total, downloaded and apkFile fields
 * directly. It reports to the fragment's handler with message 0 for throttled progress, 1 when the
 * stream ends, and 2 when the directory is not writable or any exception is thrown. The file's
 * absolute path goes into AppPreferences before any bytes are written. Both streams are closed in
 * the finally block, whatever the outcome.
 */
package com.nortator.tvos.appstore.appmodule.update;

import com.nortator.tvos.appstore.application.preferences.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

final class ApkDownloadThread extends Thread {

	public ApkDownloadThread(UpdateProgressFragment passFragment,
			String saver, String fileN, String urlString) {
		fragment = passFragment;
		fileName = fileN;
		url = urlString;
		saveDir = saver;
	}

	@Override
	public final void run() {
		InputStream inStream = null;
		FileOutputStream outputStream = null;
		try {
			String tempFilePath = saveDir;
			File tmpFilePath = new File(tempFilePath);
			// The result of mkdirs is not checked; canWrite alone decides whether to connect, and
			// a directory that cannot be written sends message 2 without opening a connection.
			tmpFilePath.mkdirs();
			if (tmpFilePath.canWrite()) {
				URL urlRequest = new URL(url);
				HttpURLConnection conn = null;
				conn = (HttpURLConnection) urlRequest.openConnection();
				// Connect and read each time out after 30 seconds; a timeout throws and ends in
				// the catch block, which sends message 2.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				inStream = conn.getInputStream();
				// 獲取遠程連接的檔案大小
				fragment.total = conn.getContentLength();
				fragment.apkFile = new File(tempFilePath + "/"
						+ fileName);
				// Any earlier file with the same name is removed before the new download is
				// written.
				if (fragment.apkFile.exists()) {
					fragment.apkFile.delete();
				}

				AppPreferences.getInstance();
				// The stored path refers to the target file from the start, so it is set even if
				// the download later fails.
				AppPreferences.setUpapkpath(fragment.apkFile.getAbsolutePath());
				outputStream = new FileOutputStream(
						fragment.apkFile);

				boolean upDo = true;
				long last = System.currentTimeMillis();
				double hasRead = 0;
				// Reads 1 KB at a time; the running count is copied into fragment.downloaded as an
				// int after every chunk.
				byte[] readBuffer = new byte[1024];
				while (upDo) {
					int respones = inStream.read(readBuffer);
					if (respones != -1) {
						outputStream.write(readBuffer, 0, respones);
						hasRead += respones;
						fragment.downloaded = (int) hasRead;
						long now = System.currentTimeMillis();
						// 主界面最多每秒更新2次
						if (now - last > 500) {
							// Message 0 asks the fragment to refresh progress; with the 500 ms
							// gate, a 3-second download sends roughly six of these rather than one
							// per chunk.
							fragment.mHandler.sendEmptyMessage(0);
							last = System.currentTimeMillis();
						}
					} else {
						upDo = false;
						// Message 1 is sent at end of stream, before the flush and before the
						// finally block closes the file.
						fragment.mHandler.sendEmptyMessage(1);
						outputStream.flush();
						break;
					}
				}
			} else {
				fragment.mHandler.sendEmptyMessage(2);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure, including a timeout, a malformed URL or a write error, reports message
			// 2.
			fragment.mHandler.sendEmptyMessage(2);
			try {
				ByteArrayOutputStream outstr = new ByteArrayOutputStream();
				ex.printStackTrace(new PrintStream(outstr));
				HashMap<String, String> map = new HashMap<String, String>();
				if (fragment.apkFile != null) {
					map.put("file", fragment.apkFile.getAbsolutePath());
				}
				map.put("exception", outstr.toString());
			} catch (Exception exa) {
				exa.printStackTrace();
			}
		} finally {
			// Runs on success and failure alike; each stream is closed only if it was opened.
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String saveDir;
	final UpdateProgressFragment fragment;
	private String url;
	private String fileName;
}

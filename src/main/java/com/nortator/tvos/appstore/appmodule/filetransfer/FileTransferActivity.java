/*
 * doSelf ties everything together: it hands the shared files list to the adapter, registers the
 * refresh receiver, starts the HTTP thread, schedules showAddress a second later, then fills the
 * list. refreshFiles rebuilds that same list in place and notifies the adapter, and onItemClick
 * opens or deletes by position in it. onDestroy undoes the pending address task, the receiver and
 * the server thread.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.config.StoreConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件传输: runs the local HTTP server (HttpThread, port StoreConfig.httpPort or a free one) and
 * shows the address a phone's browser opens. The list shows the files in the upload folder,
 * newest first, reloaded on StoreConfig.refreshAction; a row opens (an APK installs) or deletes
 * its file.
 */
public class FileTransferActivity extends BaseActivity implements MyItemListener {

	private TextView addressView;
	private View emptyView;
	private RecyclerView fileListView;
	FileRecyclerViewAdapter adapter;
	/**
	 * The adapter holds this same list object, so it is cleared and refilled in place, never
	 * replaced.
	 */
	final List<File> files = new ArrayList<File>();
	HttpThread httpThread;
	private final Handler handler = new Handler();
	private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshFiles();
		}
	};
	private final Runnable addressTask = new Runnable() {
		@Override
		public void run() {
			showAddress();
		}
	};

	@Override
	protected void loadXML() {
		setContentView(R.layout.activity_file_transfer);
	}

	@Override
	protected void initSelfView() {
		addressView = (TextView) findViewById(R.id.tv_file_transfer_address);
		emptyView = findViewById(R.id.tv_file_transfer_empty);
		fileListView = (RecyclerView) findViewById(R.id.recyclerview_file);
		fileListView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void doSelf() {
		adapter = new FileRecyclerViewAdapter(this, files);
		adapter.setOnItemListener(this);
		fileListView.setAdapter(adapter);
		// Paired with unregisterReceiver in onDestroy. It comes after the adapter is set, so a
		// broadcast's refreshFiles finds it.
		registerReceiver(refreshReceiver, new IntentFilter(StoreConfig.refreshAction));
		httpThread = new HttpThread();
		httpThread.start();
		// The thread picks its port before binding; the address is shown once it had the time.
		handler.postDelayed(addressTask, 1000);
		refreshFiles();
	}

	final void showAddress() {
		String ip = CommonUtils.getLocalIpAddress();
		// With no local address the loopback address is shown, which only the box itself can
		// reach.
		if (ip == null) {
			ip = "127.0.0.1";
		}
		addressView.setText(getString(R.string.file_transfer_address, "http://" + ip + ":" + StoreConfig.httpPort));
	}

	/** The folder uploads land in: the external upload folder, or the app's files when none is mounted. */
	static File uploadDir() {
		String state = Environment.getExternalStorageState();
		// Any other state, such as mounted read-only, still picks the external folder.
		if (state.equals(Environment.MEDIA_UNMOUNTED) || state.equals(Environment.MEDIA_REMOVED)) {
			return AndroidApplication.instance.getFilesDir();
		}
		return new File(Environment.getExternalStorageDirectory(), StoreConfig.uploadDir);
	}

	final void refreshFiles() {
		files.clear();
		File[] list = uploadDir().listFiles();
		// listFiles gives null when the folder is missing or can't be read. The list then stays
		// empty and the empty view shows.
		if (list != null) {
			files.addAll(Arrays.asList(list));
			Collections.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					// The arguments are swapped to sort newest first, so files modified at 2000
					// and 1000 sort as 2000, 1000. Long comparison avoids the int overflow a
					// subtraction could cause.
					return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
				}
			});
		}
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemSelected(View v, int position) {
	}

	@Override
	public void onItemClick(View v, int position, boolean leftFocus) {
		// Drops positions that no longer match the list, for example a click arriving after a
		// refresh shortened it.
		if (position < 0 || position >= files.size()) {
			return;
		}
		File file = files.get(position);
		// leftFocus chooses the action: true opens the file, false deletes it.
		if (leftFocus) {
			String type = CommonUtils.getMimeType(file.getName());
			if ("application/vnd.android.package-archive".equals(type)) {
				InstallManager.installApk(this, file.getPath());
			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), type);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			file.delete();
			// Re-reading the folder makes the list reflect whether the delete worked.
			refreshFiles();
		}
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	protected void onDestroy() {
		// Drops the address task if it is still pending, so it won't touch views after destroy.
		handler.removeCallbacks(addressTask);
		unregisterReceiver(refreshReceiver);
		if (httpThread != null) {
			httpThread.close();
			httpThread = null;
		}
		super.onDestroy();
	}
}

/*
 * Shows the apps whose downloads or installs are in progress as a six-column grid, and keeps each
 * tile's status text and progress bar in step with the download provider and the install queue.
 * The static helpers take the activity as an argument and work on three shared collections:
 * downloadedMap (a Downloaded record per package), pendingPackages (the package order sent to the
 * server) and installingApps (the app models the server returned). initSelfView opens a download
 * cursor, registers observers and receivers, then calls refreshDownloads. Its results go to
 * DownloadQueryCallback, while addDownloading records packages and requestAppInfos asks RequestDao
 * for their details. showInstallingApps orders that reply and builds or refreshes the adapter.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppBaseInfo;
import com.nortator.tvos.appstore.appmodule.setting.adapter.InstallingAppAdapter;
import com.nortator.tvos.appstore.appmodule.setting.adapter.InstallingAppViewHolder;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.BackButton;
import com.nortator.tvos.appstore.widget.MetroView;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQuery2;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class AppInstallingActivity extends BaseActivity implements RecyclerItemListener {
    Context context;
	private BackButton backButton ;
    RelativeLayout noInstallingLayout;
    RelativeLayout listLayout;
    MetroView noAppButton;
    VerticalCustomRecyclerView recyclerView;
    InstallingAppAdapter adapter;
    List<AppSimpleInfoModel> installingApps;
    Map<String, Downloaded> downloadedMap;
    /** install packages */
    List<String> pendingPackages;
	
	/**
	 * Creates the handler at construction time, so it exists before any receiver or callback
	 * registered in initSelfView can post to it; onDestroy drops its queued messages and nulls it.
	 */
	public AppInstallingActivity(){
		handler = new AppInstallingHandler(this);
	}
	
	private ContentChangeObserver contentObserver;
	
	private AdapterDataObserver dataSetObserver;
	DownloadQuery downloadQuery;


	
	/**
	 * Linear scan that returns the first model whose pkg equals pkgName, or null when the list is
	 * null or has no match; each model's pkg must be non-null for the equals call.
	 */
	final AppSimpleInfoModel findModelByPkg(String pkgName) {
		if (installingApps != null) {
			for (AppSimpleInfoModel m : installingApps) {
				if (m.pkg.equals(pkgName)) {
					return m;
				}
			}
		}
		return null;
	}
	
	/**
	 * Set by addDownloading when a new package is added and cleared each time refreshDownloads
	 * starts a query.
	 */
	boolean dirty;
	/** refresh downloads */
	final void refreshDownloads(){
		dirty = false;
		// The query runs asynchronously; this method returns at once and its results reach the
		// activity only through DownloadQueryCallback.
		DownloadQuery2 qu = new DownloadQuery2().setFilterByStatus(15);
		downloadQuery.queryAsync(qu, new DownloadQueryCallback(this));
	}

	/**
	 * Drops a package from downloadedMap, installingApps and pendingPackages together so the three
	 * stay aligned; a null pkg does nothing. The adapter is not touched here, so the grid shows
	 * the removal only after refreshView or showInstallingApps runs.
	 */
	static void removePackage(AppInstallingActivity activity, String pkg) {
		if (pkg != null) {
			if (activity.downloadedMap.containsKey(pkg)) {
				activity.downloadedMap.remove(pkg);
			}
			AppSimpleInfoModel model = activity.findModelByPkg(pkg);
			if (model != null) {
				activity.installingApps.remove(model);
			} else if (AppConstants.isDebug) {
				Log.i("AppInstallFragment",
						"\u79fb\u9664\u7684\u6570\u636e\u4e0d\u5728\u5c55\u793a\u96c6\u5408\u4e2d.........." + pkg);
			}
			if (activity.pendingPackages != null && activity.pendingPackages.contains(pkg)) {
				if (AppConstants.isDebug) {
					Log.i("AppInstallFragment", "\u79fb\u9664\u6570\u636e.........." + pkg);
				}
				activity.pendingPackages.remove(pkg);
			} else if (AppConstants.isDebug) {
				Log.i("AppInstallFragment",
						"\u79fb\u9664\u7684\u6570\u636e\u4e0d\u5728\u96c6\u5408\u4e2d.........." + pkg);
			}
		}
	}

	/**
	 * Acts only on packages already in downloadedMap. It stores the new status, then finds the
	 * name TextView by its pkg tag, which updateVisibleItems sets. Status 5 shows the app name and
	 * any other status shows the install-failed text. It then posts msgUpdateStatus carrying pkg,
	 * after 3 s when a model is known and after 5 s when not.
	 */
	static void updateInstallStatus(AppInstallingActivity activity, String pkg, int status) {
		if (activity.downloadedMap != null && activity.downloadedMap.containsKey(pkg)) {
			activity.downloadedMap.get(pkg).status = status;
			TextView view = (TextView) activity.recyclerView.findViewWithTag(pkg);
			AppBaseInfo info = activity.findModelByPkg(pkg);
			if (info != null) {
				if (view != null) {
					if (status == 5) {
						view.setText(info.name);
					} else {
						view.setText(activity.context.getString(R.string.mine_app_install_failed));
					}
				}
				Message message = new Message();
				message.obj = pkg;
				message.what = activity.msgUpdateStatus;
				activity.handler.sendMessageDelayed(message, 3000L);
			} else {
				Message message = new Message();
				message.obj = pkg;
				message.what = activity.msgUpdateStatus;
				activity.handler.sendMessageDelayed(message, 5000L);
			}
		}
	}

	/**
	 * pendingPackages stays free of duplicates while downloadedMap always keeps the latest record:
	 * adding "a" twice leaves one "a" in the list, sets dirty only the first time, and stores the
	 * second Downloaded.
	 */
	static void addDownloading(AppInstallingActivity activity, String pkg, Downloaded downloaded) {
		if (!activity.pendingPackages.contains(pkg)) {
			activity.pendingPackages.add(pkg);
			activity.dirty = true;
		}
		activity.downloadedMap.put(pkg, downloaded);
	}

	/**
	 * refresh view
	 */
	final void refreshView() {
		// Does nothing until showInstallingApps has created the adapter; the adapter gets the live
		// list and map, not copies made here.
		if (adapter != null) {
			adapter.setData(installingApps, downloadedMap);
			adapter.notifyDataSetChanged();
			// Keeps the restored selection in range; an empty adapter keeps index 0.
			if (selectedIndex >= adapter.getItemCount()) {
				// Example: selectedIndex 7 with 5 items becomes 4; with 0 items it becomes 0.
				selectedIndex = Math.max(adapter.getItemCount() - 1, 0);
			}
			adapter.setFocusedPosition(selectedIndex);

			if (installingApps != null && installingApps.size() > 0) {
				noInstallingLayout.setVisibility(View.GONE);
				listLayout.setVisibility(View.VISIBLE);
			} else {
				// With no models to show, the pending list is cleared too, so a following
				// requestAppInfos sends nothing and shows the empty state.
				if (pendingPackages != null) {
					pendingPackages.clear();
				}
				noInstallingLayout.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.GONE);
				noAppButton.requestFocus();
			}
		}
	}

	/**
	 * Copies each known package's current download status into its model before display. The loops
	 * below dereference pendingPackages and installingApps directly, so both must be non-null by
	 * this point.
	 */
	static void showInstallingApps(AppInstallingActivity activity) {
		List<AppSimpleInfoModel> apps = activity.installingApps;
		if (activity.downloadedMap != null && apps != null && apps.size() > 0
				&& activity.downloadedMap.size() > 0) {
			for (AppSimpleInfoModel model : apps) {
				if (activity.downloadedMap.containsKey(model.pkg)) {
					model.downloadStatus = activity.downloadedMap.get(model.pkg).status;
				}
			}
		}
		for (String pkg : activity.pendingPackages) {
			if (AppConstants.isDebug) {
				Log.i("AppInstallFragment", "\u53d1\u9001\u8bf7\u6c42\u7684\u6570\u636e" + pkg);
			}
		}
		for (AppSimpleInfoModel model : activity.installingApps) {
			if (AppConstants.isDebug) {
				Log.i("AppInstallFragment", "\u8fd4\u56de\u7684\u6570\u636e" + model);
			}
		}
		if (activity.installingApps != null) {
			// reorder the returned apps by the order of the requested packages
			Map<String, AppSimpleInfoModel> map = new HashMap<String, AppSimpleInfoModel>();
			for (int i = 0; i < activity.installingApps.size(); i++) {
				AppSimpleInfoModel model = activity.installingApps.get(i);
				map.put(model.pkg, model);
			}
			// Rebuilds the list in request order and keeps only requested packages with a reply.
			// Example: pending [a, b, c] and reply [c, a] give [a, c]. A reply holding a package
			// twice keeps its last model.
			activity.installingApps.clear();
			for (int i = 0; i < activity.pendingPackages.size(); i++) {
				if (map.get(activity.pendingPackages.get(i)) != null) {
					activity.installingApps.add(map.get(activity.pendingPackages.get(i)));
				}
			}
		}
		// The first call creates and attaches the adapter and shows the list; later calls reuse it
		// through refreshView.
		if (activity.adapter != null) {
			activity.refreshView();
		} else if (activity.context != null) {
			activity.noInstallingLayout.setVisibility(View.GONE);
			activity.listLayout.setVisibility(View.VISIBLE);
			activity.adapter = new InstallingAppAdapter(activity.context, activity.installingApps,
					activity.downloadedMap, R.layout.item_installingapp);
			activity.adapter.setItemListener(activity);
			activity.recyclerView.setAdapter(activity.adapter);
			activity.recyclerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Drops status 4 entries whose package is no longer among InstallManager's pending task keys;
	 * a null key list counts as an empty queue. Removal goes through iterator.remove because
	 * removing from downloadedMap directly while iterating its entry set would throw
	 * ConcurrentModificationException.
	 */
	static void removeFinishedInstalls(AppInstallingActivity activity) {
		List<String> installing = InstallManager.getInstance().getPendingTaskKeys();
		if (activity.downloadedMap != null && activity.downloadedMap.size() > 0) {
			Iterator<Map.Entry<String, Downloaded>> iterator = activity.downloadedMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Downloaded> entry = iterator.next();
				// status 4 entries no longer in the install queue are dropped
				if (entry.getValue().status == 4
						&& (installing == null || !installing.contains(entry.getKey()))) {
					if (activity.pendingPackages.contains(entry.getKey())) {
						activity.pendingPackages.remove(entry.getKey());
					}
					AppSimpleInfoModel model = activity.findModelByPkg(entry.getKey());
					if (model != null) {
						activity.installingApps.remove(model);
					}
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Sends the whole pendingPackages list in one request; with a null or empty list no request is
	 * made and the empty-state layout takes focus instead.
	 */
	static void requestAppInfos(AppInstallingActivity activity) {
		if (activity.pendingPackages != null && activity.pendingPackages.size() > 0) {
			Log.i("AppInstallFragment",
					"\u53d1\u9001\u8bf7\u6c42\u7684\u6570\u636e\u4e2a\u6570:" + activity.pendingPackages.size());
			RequestDao.getAppSimpleInfoByPackageNamesRequest(activity, activity.pendingPackages,
					new AppSimpleInfoCallback(activity, activity, new AppSimpleListTypeToken(activity).getType()));
		} else {
			activity.noInstallingLayout.setVisibility(View.VISIBLE);
			activity.listLayout.setVisibility(View.GONE);
			activity.noAppButton.requestFocus();
		}
	}

	/**
	 * Walks only the views currently attached to the recycler, so off-screen items keep stale text
	 * until they are bound again. Each visible child of a RelativeLayout item whose tag is an
	 * InstallingAppViewHolder is redrawn from the package's Downloaded record.
	 */
	static void updateVisibleItems(AppInstallingActivity activity) {
		for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
			View child = activity.recyclerView.getChildAt(i);
			if (child != null && child instanceof RelativeLayout) {
				RelativeLayout layout = (RelativeLayout) child;
				for (int j = 0; j < layout.getChildCount(); j++) {
					View itemView = layout.getChildAt(j);
					if (itemView.getVisibility() == View.VISIBLE) {
						Object tag = itemView.getTag();
						if (tag != null && tag instanceof InstallingAppViewHolder) {
							InstallingAppViewHolder holder = (InstallingAppViewHolder) tag;
							if (activity.downloadedMap.containsKey(holder.model.pkg)) {
								holder.download = activity.downloadedMap.get(holder.model.pkg);
								holder.progressBar.setVisibility(View.VISIBLE);
								// Tags the bar with the download id and the name view with the
								// package, so findViewWithTag in updateInstallStatus can find this
								// row later.
								holder.progressBar.setTag(Integer.valueOf(holder.download.downloadId));
								holder.nameView.setTag(holder.model.pkg);
								// Maps each known status to a label and progress-bar state; any
								// other value leaves the row as it is.
								switch (holder.download.status) {
								case -1:
									holder.progressBar.markComplete();
									holder.nameView.setText(activity.context.getString(R.string.mine_app_install_failed));
									break;
								case 0:
									holder.nameView.setText(activity.context.getString(R.string.mine_app_download_failed));
									break;
								case 1:
									holder.progressBar.setVisibility(View.INVISIBLE);
									holder.nameView.setText(activity.context.getString(R.string.mine_app_watting));
									break;
								case 2:
									holder.nameView.setText(activity.context.getString(R.string.retring));
									break;
								case 3:
									holder.progressBar.setVisibility(View.VISIBLE);
									holder.progressBar.setMaxProgress(holder.download.max);
									holder.progressBar.setCurrentProgress(holder.download.progress);
									holder.nameView.setText(activity.context.getString(R.string.mine_app_downloading));
									break;
								case 4:
									holder.progressBar.markComplete();
									holder.nameView.setText(activity.context.getString(R.string.mine_app_installing));
									break;
								case 5:
									holder.nameView.setText(holder.model.name);
									break;
								default:
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void doSelf() {
	}

	@Override
	protected void initListener() {
		noAppButton.setOnClickListener(this);
	}

	@Override
	protected void initSelfView() {
		backButton = (BackButton) findViewById(R.id.bb_backbutton);
		backButton.setTitleResource(R.string.download_manage);
		noInstallingLayout = (RelativeLayout) findViewById(R.id.rl_myapp_noinstalling);
        listLayout = (RelativeLayout) findViewById(R.id.rl_myapp_rvaround);
        noAppButton = (MetroView) findViewById(R.id.tv_activity_myapp_noapp_button);
        recyclerView = (VerticalCustomRecyclerView) findViewById(R.id.installingappcustomrecyclerview);
        int leftPadding = getResources().getDimensionPixelOffset(R.dimen.dp_106);
        // Sizes the grid to six tile widths (dp_173) plus six gaps (dp_20) plus the dp_106 left
        // padding, matching the six columns set below.
        recyclerView.getLayoutParams().width = 6 * (getResources().getDimensionPixelOffset(R.dimen.dp_173) + getResources().getDimensionPixelOffset(R.dimen.dp_20)) + leftPadding;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new CustomGridLayoutManager(this, 6, GridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        
        boolean enabled = AndroidApplication.isMainProcess;

		// The install receivers below are registered only when running in the main process.
		receiversEnabled = enabled;
        
        downloadedMap = new HashMap<String, Downloaded>();
        pendingPackages = new ArrayList<String>();
       
        // Uses context, which loadXML assigns, so loadXML must run before this method.
        downloadQuery = new DownloadQuery(context.getContentResolver(), context.getPackageName());
        DownloadQuery2 qu1 = new DownloadQuery2().setFilterByStatus(3);
        cursor = downloadQuery.query(qu1);
        
        // Handing the cursor to the activity ties it to the activity lifecycle; the two observers
        // registered on it are removed in onDestroy.
        startManagingCursor(cursor);
        dataSetObserver = new AdapterDataObserver(this, (byte) 0);
		contentObserver = new ContentChangeObserver(this);
		cursor.registerContentObserver(contentObserver);
		cursor.registerDataSetObserver(dataSetObserver);
		if (receiversEnabled) {
			// Each of these three registrations has a matching unregister in onDestroy, guarded by
			// a null check because they are skipped outside the main process.
			packageReceiver = new PackageAddedReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addDataScheme("package");
			context.registerReceiver(packageReceiver, filter);
			downloadListener = new InstallReceiver(this, (byte) 0);
			InstallManager.getInstance().registerInstallReceiver(context,
					downloadListener);
			localReceiver = new RefreshReceiver(this);
			LocalBroadcastManager.getInstance(context).registerReceiver(
					localReceiver, new IntentFilter(
							"com.nortator.tvos.appstore.nowinstalling"));
		}
		// Registered whatever the value of receiversEnabled, and always unregistered in onDestroy.
		downloadCompleteReceiver = new DownloadCompleteReceiver(this);
		registerReceiver(downloadCompleteReceiver, new IntentFilter("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE"));
		// refresh after init
		refreshDownloads();
		
        makePageable();
	}

	@Override
	protected void loadXML() {
		setContentView(R.layout.activity_app_installing);
		context = this;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		
		case R.id.tv_activity_myapp_noapp_button:
			// Both analytics calls run before navigation; the Statis call is wrapped in a catch of
			// Throwable so a failure there cannot stop the jump to MainActivity.
			MobclickAgent.onEvent(this, "u_manage_down_go");
			try {
				Statis.onEvent("u_manage_down_go");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(context,
					MainActivity.class);
			intent.putExtra("index", 0);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(View v, Object obj) {
		
	}

	/**
	 * Written by onItemSelected and pulled back into range by refreshView after each data change.
	 */
	private int selectedIndex = 0;
	@Override
	public void onItemSelected(View v, Object obj, int index) {
		selectedIndex = index;
	}
	
    @Override
    public void onDestroy() {
    	// Queued messages are removed before the handler is dropped, so a delayed status message
    	// posted by updateInstallStatus cannot arrive after destroy.
    	if (handler != null) {
			handler.removeMessages(msgUpdateStatus);
            handler.removeMessages(msgCleanup);
			handler = null;
		}
        if (cursor != null) {
        	if (contentObserver != null) {
        		cursor.unregisterContentObserver(contentObserver);
        	}
        	if (dataSetObserver != null) {
        	    cursor.unregisterDataSetObserver(dataSetObserver);
        	}
		}
		if (downloadCompleteReceiver != null) {
			context.unregisterReceiver(downloadCompleteReceiver);
		}
    	if (packageReceiver != null) {
    		context.unregisterReceiver(packageReceiver);
    		packageReceiver = null;
    	}
		if (downloadListener != null) {
			InstallManager.getInstance().unregisterInstallReceiver(context,
					downloadListener);
			downloadListener = null;
		}
		if (localReceiver != null) {
			// The local unregister is wrapped in try so an exception there cannot skip
			// super.onDestroy.
			try {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(
						localReceiver);
				localReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        super.onDestroy();
    }
    
    

	private InstallReceiver downloadListener;
	private RefreshReceiver localReceiver;
	/** whether the install related receivers are registered */
	boolean receiversEnabled = true;
	private PackageAddedReceiver packageReceiver;
	private DownloadCompleteReceiver downloadCompleteReceiver;
	/**
	 * Message codes used with handler; onDestroy removes both before releasing it.
	 */
	private final int msgUpdateStatus = 2220;
	private final int msgCleanup = 2221;

    @SuppressWarnings("deprecation")
	private Cursor cursor;
    Handler handler;
}

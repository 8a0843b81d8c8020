/*
 * Lets the user pick a player app from the given models. onCreate builds a horizontal list, opens
 * a cursor on downloads and registers observers and receivers, then populateAppList orders the
 * apps with not-installed ones first. A click checks installation again, then either launches the
 * app or starts a download, unless the package already appears in downloads or installingPackages.
 * The downloads map, keyed by package name, and installingPackages hold the shared progress state:
 * queryDownloads, addDownload, removePackage and removeFinishedDownloads edit them, and
 * refreshAdapter and refreshProgressViews draw them. dismiss unregisters each observer and
 * receiver set up in onCreate and drops pending downloadWhat messages before closing.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.appmodule.vedio.adapter.ChoosePlayerAdapter;
import com.nortator.tvos.appstore.appmodule.vedio.adapter.GoodFocusViewHolder;
import com.nortator.tvos.appstore.widget.RoundProgressBar;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.CustomRecyclerView;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQuery2;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择播放器：未安装的应用可下载，已安装的应用可直接打开
 */
public class ChoosePlayerDialog extends Dialog implements RecyclerItemListener
{
	final String TAG = ChoosePlayerDialog.class.getSimpleName();

	/**
	 * Download records keyed by package name; a key here makes a click show the downloading toast
	 * instead of starting another download. queryDownloads swaps in a new map, which is why
	 * refreshAdapter hands the map to the adapter again.
	 */
	HashMap<String, Downloaded> downloads;

	CustomRecyclerView recyclerView;

	ChoosePlayerAdapter adapter;

	private List<GoodFocusAppModel> models;

	private List<GoodFocusAppModel> notInstalledApps;

	private List<GoodFocusAppModel> installedApps;

	/**
	 * Display order for the adapter: every not-installed model, then every installed one, as built
	 * by populateAppList.
	 */
	private List<GoodFocusAppModel> allApps;

	Context context;

	/**
	 * Cursor over the status-3 download query made in onCreate; both observers are attached to it
	 * and detached from it in dismiss.
	 */
	private Cursor cursor;

	/**
	 * Package names shown as installing; addDownload keeps duplicates out, and a click on one of
	 * these packages only shows the installing toast.
	 */
	ArrayList<String> installingPackages;

	/**
	 * Last focused position from onItemSelected, restored by refreshAdapter after
	 * notifyDataSetChanged so a redraw does not lose the user's place.
	 */
	int selectedIndex = 0;

	DownloadQuery downloadManager;

	private AppListObserver dataSetObserver;

	private AppChangeObserver contentObserver;

	private AppPackageReceiver packageReceiver;

	private PackageEventReceiver appManagerListener;

	private DownloadCompleteReceiver downloadCompleteReceiver;

	private AppRefreshReceiver installingReceiver;

	public ChoosePlayerDialog(Context context, int theme, List<GoodFocusAppModel> models)
	{
		super(context, R.style.PushDialog);
		this.context = context;
		this.models = models;

		MobclickAgent.onEvent(context, "u_choose_player_dialog_show");
		// Statis.onEvent is caught as Throwable, so any failure there, even an Error, only prints
		// a trace and the dialog is still built.
		try
		{
			Statis.onEvent("u_choose_player_dialog_show");
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Called from onCreate and needs recyclerView to be set; with null or empty models no adapter
	 * is built, so refreshAdapter then does nothing. Each model is tested by package name, and a
	 * null model or detail passes a null name. Example: models [A installed, B missing, C missing]
	 * give allApps [B, C, A].
	 */
	void populateAppList()
	{

		if (null != models && models.size() > 0)
		{
			notInstalledApps = new ArrayList<GoodFocusAppModel>();
			installedApps = new ArrayList<GoodFocusAppModel>();
			allApps = new ArrayList<GoodFocusAppModel>();

			for (GoodFocusAppModel goodFocusAppModel : models)
			{
				if (CommonUtils.isPackageInstalled(
						context,
						goodFocusAppModel == null ? null : goodFocusAppModel
								.getDetail() == null ? null : goodFocusAppModel
								.getDetail().getPkg()))
				{
					installedApps.add(goodFocusAppModel);
				}
				else
				{
					notInstalledApps.add(goodFocusAppModel);
				}
			}
			// 把所有已安装的应用放到列表的最后面:先显示未安装列表，再显示已安装列表
			allApps.addAll(notInstalledApps);
			allApps.addAll(installedApps);
			// The adapter receives the current downloads map by reference.
			adapter = new ChoosePlayerAdapter(context, allApps, downloads);
			adapter.setItemListener(this);
			recyclerView.setAdapter(adapter);
		}

	}

	/**
	 * Passes downloads again because queryDownloads may have replaced the map, then redraws and
	 * puts focus back on selectedIndex.
	 */
	void refreshAdapter()
	{
		if (adapter != null)
		{
			adapter.setDownloads(downloads);
			adapter.notifyDataSetChanged();
			adapter.setFocusedPosition(selectedIndex);
		}
	}

	/**
	 * Removes the package from both the download records and installingPackages; a null name is
	 * ignored. downloads must already exist, which onCreate ensures.
	 */
	void removePackage(String packageName)
	{
		if (packageName != null)
		{
			if (downloads.containsKey(packageName))
			{
				downloads.remove(packageName);
			}
			if (installingPackages != null && installingPackages.contains(packageName))
			{
				if (AppConstants.isDebug)
				{
					Log.i(TAG, "\u79fb\u9664\u6570\u636e.........." + packageName);
				}
				installingPackages.remove(packageName);
			}
			else if (AppConstants.isDebug)
			{
				Log.i(TAG, "\u79fb\u9664\u7684\u6570\u636e\u4e0d\u5728\u96c6\u5408\u4e2d.........." + packageName);
			}
		}
	}

	/**
	 * Only packages already in downloads are changed. The new status is stored, then a
	 * downloadWhat message carrying the package name reaches the handler one second later; dismiss
	 * cancels any still pending.
	 */
	void updateDownloadStatus(String packageName, int status)
	{
		if (downloads != null && downloads.containsKey(packageName))
		{
			downloads.get(packageName).status = status;
			Message message = new Message();
			message.obj = packageName;
			message.what = downloadWhat;
			handler.sendMessageDelayed(message, 1000L);
		}
	}

	/**
	 * Marks the package as installing at most once and stores its record, replacing any earlier
	 * record for the same package.
	 */
	void addDownload(String packageName, Downloaded downloaded)
	{
		if (!installingPackages.contains(packageName))
		{
			installingPackages.add(packageName);
		}
		downloads.put(packageName, downloaded);
	}

	/**
	 * Starts the animation only when it is not already running, so repeated updates do not restart
	 * it. A negative max is clamped, e.g. max -1 sets max 0, while progress is set as given.
	 */
	static void updateProgressBar(RoundProgressBar progressBar, int max, int progress)
	{
		if (!progressBar.isAnimating())
		{
			progressBar.setVisibility(View.VISIBLE);
			progressBar.start();
		}

		if (max >= 0)
		{
			progressBar.setMax(max);
		}
		else
		{
			progressBar.setMax(0);
		}
		progressBar.setProgress(progress);
	}

	/**
	 * Starts from an empty map before the asynchronous query, so records missing from the new
	 * results do not linger; AppInstallQueryCallback is given this dialog for the results.
	 */
	final void queryDownloads()
	{
		downloads = new HashMap<String, Downloaded>();
		DownloadQuery2 query = new DownloadQuery2().setFilterByStatus(15);
		downloadManager.queryAsync(query, new AppInstallQueryCallback(this));
	}

	// 移除状态为4且不在安装队列中的下载记录
	void removeFinishedDownloads()
	{
		// The pending install keys are read once, before the loop.
		List<String> list = InstallManager.getInstance().getPendingTaskKeys();
		if (downloads != null && downloads.size() > 0)
		{
			// Entries are removed through the iterator, since removing from the map directly while
			// looping would throw ConcurrentModificationException. Example: downloads {a: 4, b: 4,
			// c: 3} with pending keys [b] leaves {b, c}, and a also leaves installingPackages; a
			// null pending list lets every status-4 entry go.
			Iterator<Map.Entry<String, Downloaded>> iterator = downloads.entrySet().iterator();
			while (iterator.hasNext())
			{
				Map.Entry<String, Downloaded> entry = iterator.next();
				if (entry.getValue().status == 4
						&& (list == null || list != null && !list.contains(entry.getKey())))
				{
					if (installingPackages.contains(entry.getKey()))
					{
						installingPackages.remove(entry.getKey());
					}
					iterator.remove();
				}
			}
		}
	}

	// 刷新列表中可见条目的下载进度
	void refreshProgressViews()
	{
		// Updates only the currently attached children, without a rebind: inside each
		// RelativeLayout child it looks one level down for visible views tagged with a
		// GoodFocusViewHolder whose package is in downloads.
		for (int i = 0; i < recyclerView.getChildCount(); i++)
		{
			View childAt = recyclerView.getChildAt(i);
			if (childAt != null && childAt instanceof RelativeLayout)
			{
				RelativeLayout layout = (RelativeLayout) childAt;
				for (int j = 0; j < layout.getChildCount(); j++)
				{
					View child = layout.getChildAt(j);
					if (child.getVisibility() == View.VISIBLE)
					{
						Object tag = child.getTag();
						if (tag != null && tag instanceof GoodFocusViewHolder)
						{
							GoodFocusViewHolder holder = (GoodFocusViewHolder) tag;
							if (downloads != null
									&& downloads.containsKey(holder.appModel.getDetail().getPkg()))
							{
								holder.downloaded = downloads.get(holder.appModel.getDetail().getPkg());
								// offset is a tenth of max; under status 3 or 4 a progress equal
								// to max is drawn as max minus offset, e.g. max 1000 and progress
								// 1000 show 900, so the bar stays short of full.
								int offset = holder.downloaded.max / 10;
								holder.progressBar.setVisibility(View.VISIBLE);
								holder.progressBar.setTag(Integer.valueOf(holder.downloaded.downloadId));
								switch (holder.downloaded.status)
								{
									case 3:
										updateProgressBar(holder.progressBar, holder.downloaded.max,
												holder.downloaded.progress == holder.downloaded.max
														? holder.downloaded.progress - offset
														: holder.downloaded.progress);
										break;
									case 4:
										updateProgressBar(holder.progressBar, holder.downloaded.max,
												holder.downloaded.progress == holder.downloaded.max
														? holder.downloaded.progress - offset
														: holder.downloaded.progress);
										break;
									// Status 5 shows the label, fills the bar to max and stops its
									// animation, bypassing updateProgressBar.
									case 5:
										holder.labelView.setVisibility(View.VISIBLE);
										holder.progressBar.setMax(holder.downloaded.max);
										holder.progressBar.setProgress(holder.downloaded.max);
										holder.progressBar.setVisibility(View.VISIBLE);
										if (holder.progressBar.isAnimating())
										{
											holder.progressBar.stop();
										}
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

	/**
	 * Message code used both to post status updates and to cancel them in dismiss.
	 */
	private final int downloadWhat = 8888;

	/**
	 * Created as a field so it exists before any method can post to it; AppInstallHandler is given
	 * this dialog.
	 */
	Handler handler = new AppInstallHandler(this);

	/**
	 * Each unregister has its own try block, so one failure does not skip the rest, and a field is
	 * nulled only after a successful unregister, so a second dismiss repeats nothing already done.
	 * super.dismiss runs last.
	 */
	@Override
	public void dismiss()
	{

		handler.removeMessages(downloadWhat);

		if (cursor != null)
		{
			try
			{
				if (contentObserver != null)
				{
					cursor.unregisterContentObserver(contentObserver);
					contentObserver = null;
				}
				if (dataSetObserver != null)
				{
					cursor.unregisterDataSetObserver(dataSetObserver);
					dataSetObserver = null;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (downloadCompleteReceiver != null)
		{
			try
			{
				context.unregisterReceiver(downloadCompleteReceiver);
				downloadCompleteReceiver = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (packageReceiver != null)
		{
			try
			{
				context.unregisterReceiver(packageReceiver);
				packageReceiver = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (appManagerListener != null)
		{
			try
			{
				InstallManager.getInstance().unregisterInstallReceiver(context,
						appManagerListener);
				appManagerListener = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (installingReceiver != null)
		{
			try
			{
				LocalBroadcastManager.getInstance(context)
						.unregisterReceiver(installingReceiver);
				installingReceiver = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Order matters: recyclerView, downloads and installingPackages are created before
		// populateAppList, which needs the view and hands downloads to the adapter.
		setContentView(R.layout.dialog_choose_player);
		recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview_player);
		recyclerView.setHasFixedSize(true);
		CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(
				context, 1, LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
		recyclerView.setItemAnimator(itemAnimator);
		downloads = new HashMap<String, Downloaded>();

		installingPackages = new ArrayList<String>();

		downloadManager = new DownloadQuery(context.getContentResolver(),
				context.getPackageName());
		// 查询下载中的任务并监听其变化
		DownloadQuery2 query = new DownloadQuery2().setFilterByStatus(3);
		// The cursor is then handed to the hosting Activity with startManagingCursor, which needs
		// context to be an Activity; any other context makes the cast throw ClassCastException.
		cursor = downloadManager.query(query);
		((Activity) context).startManagingCursor(cursor);
		dataSetObserver = new AppListObserver(this);
		contentObserver = new AppChangeObserver(this);
		cursor.registerContentObserver(contentObserver);
		cursor.registerDataSetObserver(dataSetObserver);

		packageReceiver = new AppPackageReceiver(this, (byte) 0);
		IntentFilter packageIntentFilter = new IntentFilter();
		packageIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		packageIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		packageIntentFilter.addDataScheme("package");
		context.registerReceiver(packageReceiver, packageIntentFilter);

		appManagerListener = new PackageEventReceiver(this);
		InstallManager.getInstance().registerInstallReceiver(context,
				appManagerListener);

		installingReceiver = new AppRefreshReceiver(this);
		// Installing notices come through LocalBroadcastManager, inside this app's process only,
		// while the package and download-complete broadcasts use the context's global
		// registration.
		LocalBroadcastManager.getInstance(context).registerReceiver(
				installingReceiver,
				new IntentFilter("com.nortator.tvos.appstore.nowinstalling"));

		downloadCompleteReceiver = new DownloadCompleteReceiver(this);
		context.registerReceiver(downloadCompleteReceiver, new IntentFilter(
				"com.nortator.tvos.appstore.DOWNLOAD_COMPLETE"));

		populateAppList();

	}

	/**
	 * Installation is checked again at click time, so an app installed after the list was built is
	 * launched rather than downloaded. For a missing app, a package already in downloads only
	 * shows the downloading toast, one in installingPackages only shows the installing toast, and
	 * otherwise a download starts when detail exists.
	 */
	@Override
	public void onItemClick(View item, Object obj)
	{
		GoodFocusAppModel goodFocusAppModel = (GoodFocusAppModel) obj;
		if (goodFocusAppModel != null)
		{
			if (!CommonUtils.isPackageInstalled(
					context,
					goodFocusAppModel == null ? null : goodFocusAppModel
							.getDetail() == null ? null : goodFocusAppModel
							.getDetail().getPkg()))
			{
				MobclickAgent.onEvent(context,
						"u_choose_player_dialog_downloadapp");
				try
				{
					Statis.onEvent("u_choose_player_dialog_downloadapp");
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
				if (downloads != null
						&& downloads.containsKey(goodFocusAppModel == null ? null
								: goodFocusAppModel.getDetail() == null ? null
										: goodFocusAppModel.getDetail().getPkg()))
				{
					Toast.makeText(context, R.string.toast_downloading, 0).show();
				}
				else
				{
					if (installingPackages != null
							&& installingPackages
									.contains(goodFocusAppModel == null ? null
											: goodFocusAppModel.getDetail() == null ? null
													: goodFocusAppModel
															.getDetail().getPkg()))
					{
						Toast.makeText(context, R.string.toast_installing, 0)
								.show();
					}
					else
					{
						if (goodFocusAppModel.getDetail() != null)
						{
							DownloadHelper.getInstance(context).startDownload(
									context,
									goodFocusAppModel.getDetail().getPkg(),
									goodFocusAppModel.getDetail().getAppName(),
									goodFocusAppModel.getDetail()
											.getDownloadurl(), "1.0", 1,
									goodFocusAppModel.getDetail().getMd5(),
									"from_choose_player_dialog", null, null);
							// Queries download records again right after starting the download.
							queryDownloads();
						}
					}
				}
			}
			else
			{
				// 打开应用
				MobclickAgent.onEvent(context,
						"u_choose_player_dialog_startapp");
				try
				{
					Statis.onEvent("u_choose_player_dialog_startapp");
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}

				InstallManager.getInstance().launchApp(
						context,
						goodFocusAppModel == null ? null : goodFocusAppModel
								.getDetail() == null ? null : goodFocusAppModel
								.getDetail().getPkg());
			}
		}
	}

	@Override
	public void onItemSelected(View item, Object obj, int position)
	{
		selectedIndex = position;
	}

}

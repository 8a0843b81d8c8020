/*
 * A full-screen dialog that offers a three-column grid of apps for batch install, with one-key,
 * cancel and background-install buttons and a QR code image. onCreate opens a managed download
 * cursor with two observers and registers four receivers. All of these lead to refreshDownloads or
 * to direct edits of downloadStatusMap and installingPackages, the state that the adapter and the
 * helper classes share. One-key install starts downloads for up to nine selected apps, then shows
 * a counting-down background button that ends in dismissal. dismiss unregisters what onCreate
 * registered, guarding each step separately.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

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
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.appmodule.installnece.adapter.PushAdapter;
import com.nortator.tvos.appstore.appmodule.installnece.adapter.PushViewHolder;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.RoundProgressBar;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQuery2;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @function 一键安装界面
 */

public class InstallNecessaryDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener,
		RecyclerItemListener {

	/**
	 * Log tag, also read by the handler and the completion callback.
	 */
	final String TAG = InstallNecessaryDialog.class.getSimpleName();
	
	Context context;
	
	/**
	 * Cleared by the one-key click, after which item clicks no longer change the selection.
	 */
	private boolean selectable = true;
	
	private RelativeLayout buttonContainer;                      // <一键安装>、<取消安装>、<后台安装>
	private RelativeLayout onekeyInstallLayout;
	private RelativeLayout cancelInstallLayout;
	private RelativeLayout backgroundInstallLayout;
	
	private TextView onekeyInstallText;
	private TextView cancelInstallText;
	TextView backgroundInstallText;
	/**
	 * Label loaded in the constructor; the countdown appends the seconds in parentheses, as in
	 * label(5).
	 */
	String backgroundInstallLabel;
	
	AsyncImageView qrCodeImage;
	
	VerticalCustomRecyclerView recyclerView; 
	
	/**
	 * Model list given to the constructor; it feeds both the adapter and the initial selection.
	 */
	private List<InstallNecessaryModel> models;           // 数据源
	/**
	 * Starts as a copy of every model, so all apps are selected at first; item clicks add to it
	 * and remove from it.
	 */
	private List<InstallNecessaryModel> selectedModels;   // 选择安装的一键安装模型集合
    QrCodeExitModel qrCode;  // 二维码数据
	
	/**
	 * Seconds shown on the background-install button; CountdownTask decrements it once a second
	 * and dismisses the dialog at zero.
	 */
	int countdown = 5;  // 后台安装倒计时界面
	Handler handler;
	Runnable countdownTask;
	private final int refreshMessageWhat;
	
	PushAdapter adapter;
	
	/**
	 * Maps each package name to its download state and is shared with the adapter and the callback
	 * classes; refreshDownloads replaces it with a new map.
	 */
	HashMap<String, Downloaded> downloadStatusMap;
	/**
	 * Async query helper created in onCreate; refreshDownloads and the completion receiver use it,
	 * so they need onCreate to have run first.
	 */
	DownloadQuery downloadManager;
	/**
	 * Kept so that dismiss can unregister the observers attached to this managed cursor.
	 */
	private Cursor cursor;
	private DataSetChangeObserver dataSetObserver;
	private DownloadContentObserver contentObserver;
	/**
	 * Packages currently shown as downloading or installing; the callbacks add each package at
	 * most once and remove it when its download finishes.
	 */
	ArrayList<String> installingPackages;
    private PackageStatusReceiver packageReceiver;
    /**
     * A second PackageStatusReceiver, registered through InstallManager rather than through the
     * context.
     */
    private PackageStatusReceiver installListObserver;
    private NowInstallingReceiver nowInstallingReceiver;
    private DownloadCompleteReceiver2 downloadCompleteReceiver;

	private String sourceTag = null;
	private String sourceExtra = null;
	
	/**
	 * 构造函数
	 * @param context
	 * @param dataType
	 * @param models
	 */
	public InstallNecessaryDialog(final Context context, int dataType, List<InstallNecessaryModel> models) {
		// Only state, the handler and the countdown task are set up here; views, queries and
		// receivers wait for onCreate.
		super(context, R.style.PushDialog);
		this.refreshMessageWhat = 8888;
	  
		this.context = context;
		this.models = models;
		this.handler = new DialogHandler(this);
	    this.countdownTask = new CountdownTask(this);
	    this.backgroundInstallLabel = context.getResources().getString(R.string.push_backgroundinstall);
	}
	
	final void refreshDownloads() {
		// A fresh map is installed before the async query, and DownloadQueryCallback fills it row
		// by row when the results arrive.
		downloadStatusMap = new HashMap<String, Downloaded>();
		// Uses status filter 15, wider than the filter 3 used for the observed cursor in onCreate.
		final DownloadQuery2 query = new DownloadQuery2().setFilterByStatus(15);

		downloadManager.queryAsync(query, new DownloadQueryCallback(this));
	}

	// 更新下载状态，3秒后通过消息将其从列表中移除
	void updateDownloadStatus(String pkg, int status) {
		// Ignores packages that are not in the map. The status change takes effect at once, and
		// DialogHandler removes the package three seconds later through message 8888.
		if (downloadStatusMap != null && downloadStatusMap.containsKey(pkg)) {
			downloadStatusMap.get(pkg).status = status;
			Message message = new Message();
			message.obj = pkg;
			message.what = 8888;
			handler.sendMessageDelayed(message, 3000L);
		}
	}
	
	/**
	 * 方法描述: 更新进度条
	 * @param pbProgress	
	 * @param max	
	 * @param progress 
	 */
	static void updateProgress(RoundProgressBar pbProgress, int max, int progress) {
		// The bar is started only once, so repeated calls only update its values. A negative max
		// such as -1 is clamped to 0.
		if (!pbProgress.isStarted()) {
			pbProgress.setVisibility(View.VISIBLE);	
			pbProgress.start();
		}
		if (max >= 0) {
			pbProgress.setMaxProgress(max);
		} else {
			pbProgress.setMaxProgress(0);
		}
		pbProgress.setCurrentProgress(progress);
	}
	
	 /** 
	   * 当Dialog消失时: 
	   * 1.关闭主动轮询 
	   * 2.删除数据库监听 
	   * 3.删除安装监听 
	   * 
	   */
	@Override  
  public void dismiss() {		 
		 // Queued delayed removals are dropped first, so none of them runs after the dialog is
		 // gone.
		 handler.removeMessages(8888);
		 
		 // Each observer is unregistered and then nulled, so a second dismiss skips it; exceptions
		 // are printed and the remaining steps still run.
		 if (cursor != null) {
            try {
                if (contentObserver != null) {
                    cursor.unregisterContentObserver(contentObserver);
                    contentObserver = null;
                }
				if (dataSetObserver != null) {
                    cursor.unregisterDataSetObserver(dataSetObserver);
                    dataSetObserver = null;
                }	
            } catch (Exception e) {
				e.printStackTrace();
			}											
		 }
		
		 // Each receiver is removed through the same channel it was registered on: the context for
		 // two of them, InstallManager for one and LocalBroadcastManager for one.
		 if (downloadCompleteReceiver != null) { 
		     try {
		    	  context.unregisterReceiver(downloadCompleteReceiver);
				  downloadCompleteReceiver = null;
		     } catch (Exception e) {
			      e.printStackTrace();
             }
		 }
		
		 if (packageReceiver != null) {
		     try {
			      context.unregisterReceiver(packageReceiver);
				  packageReceiver = null;
		     } catch (Exception e) {
			      e.printStackTrace();
			 }
		 }	
		
		 if (installListObserver != null) {
		     try {
			      InstallManager.getInstance().unregisterInstallReceiver(context, installListObserver);
				  installListObserver = null;
		     } catch (Exception e) {
			    e.printStackTrace();
			 }			
		 }
		
		 if (nowInstallingReceiver != null) {
		     try {
			      LocalBroadcastManager.getInstance(context).unregisterReceiver(nowInstallingReceiver);
		          nowInstallingReceiver = null;
		     } catch (Exception e) {
			      e.printStackTrace();
			 }			       
		 }
		 // The window itself is dismissed last, after every listener has been removed.
		 super.dismiss();
}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rel_onekey_install :   // 一键安装选中的应用
				selectable = false;
                if (adapter != null) {
                    adapter.setShowBadge(false); // 屏蔽角标
                    adapter.notifyDataSetChanged();
                }
				if (DeviceUtil.isNetworkAvailable(context)) {
                    // Downloads are capped at the first nine selected models. With twelve
                    // selected, only indices 0 to 8 are started, and packages already installed
                    // are skipped.
                    int length = selectedModels.size() > 9 ? 9 : selectedModels.size();
                    InstallNecessaryModel model = null;
					for (int i = 0; i < length; i ++) {
						model = selectedModels.get(i);
						if (!CommonUtils.isPackageInstalled(context, model.getPkg())) {
							DownloadHelper.getInstance(context).startDownload(
                                    context, model.getPkg(), model.getName(),
                                    model.getDownloadUrl(), model.getVersionName(), model.getVersionCode(),
                                    model.getMd5(), "from_push_dialog", sourceTag,
                                    sourceExtra);
						}
					}
				} else {
					// Without a network no download starts, but the UI still switches to the
					// background-install countdown below.
					Toast.makeText(context,
							context.getResources().getString(R.string.network_exception),
							Toast.LENGTH_SHORT).show();
				}

				// 友盟统计：一键安装
                MobclickAgent.onEvent(context, "u_zjbb_dialog_click_akey_install");
                // Analytics failures are caught as Throwable so they cannot interrupt the button
                // flow.
                try {
                    Statis.onEvent("u_zjbb_dialog_click_akey_install");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

				// Replaces the button row with the background button, shows the full count as in
				// label(5), and schedules the first CountdownTask tick one second later.
				buttonContainer.setVisibility(View.GONE);
				backgroundInstallLayout.setVisibility(View.VISIBLE);
				backgroundInstallLayout.requestFocus();
				backgroundInstallText.setText(backgroundInstallLabel + "(" + countdown + ")");
				handler.postDelayed(countdownTask, 1000);
				break;
			case R.id.rel_cancel_install :			// 取消安装
				// 友盟统计：取消安装
			    MobclickAgent.onEvent(context, "u_zjbb_dialog_click_cancel_install");
                try {
                    Statis.onEvent("u_zjbb_dialog_click_cancel_install");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                dismiss();
				break;
			case R.id.rel_background_install :		// 后台安装
				// 友盟统计：后台安装
				MobclickAgent.onEvent(context, "u_zjbb_dialog_click_background_install");
                try {
                    Statis.onEvent("u_zjbb_dialog_click_background_install");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
				// Both the pending tick and any queued dismiss message are removed first, so the
				// countdown cannot trigger a second dismiss.
				handler.removeCallbacks(countdownTask);
				handler.removeMessages(7100);
				dismiss();
                break;
			default :
				break;
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push);
        // -1 for both dimensions is MATCH_PARENT, so the dialog fills the screen.
        getWindow().setLayout(-1, -1);
        recyclerView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_push);
        recyclerView.setHasFixedSize(true);
        // The width fits exactly three columns of dp_271 plus dp_20 spacing each, matching the
        // three-span grid below.
        recyclerView.getLayoutParams().width = (context.getResources().getDimensionPixelOffset(R.dimen.dp_271) + context.getResources().getDimensionPixelOffset(R.dimen.dp_20)) * 3;
        final CustomGridLayoutManager manager = new CustomGridLayoutManager(context, 3, GridLayoutManager.VERTICAL);
        manager.setScrollOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(manager);
        
        buttonContainer = (RelativeLayout) findViewById(R.id.rel_btn_install);
    	onekeyInstallLayout = (RelativeLayout) findViewById(R.id.rel_onekey_install);
    	cancelInstallLayout = (RelativeLayout) findViewById(R.id.rel_cancel_install);
    	backgroundInstallLayout = (RelativeLayout) findViewById(R.id.rel_background_install);
    	
    	onekeyInstallText = (TextView) findViewById(R.id.tv_onekeyinstall);   // <一键安装>
    	cancelInstallText = (TextView) findViewById(R.id.tv_cancelinstall);   // <取消安装>
    	backgroundInstallText = (TextView) findViewById(R.id.tv_backgroundinstall);  // <后台安装>
    	
    	qrCodeImage = (AsyncImageView) findViewById(R.id.aiv_qrcode);   // <二维码>
    	
    	// 默认设置焦点在"一键安装"按钮上
    	onekeyInstallLayout.requestFocus();
	
    	// 设置监听
    	onekeyInstallLayout.setOnClickListener(this);                   // <一键安装>
    	cancelInstallLayout.setOnClickListener(this);                   // <取消安装>    
    	backgroundInstallLayout.setOnClickListener(this);               // <后台安装>
    	
    	onekeyInstallLayout.setOnFocusChangeListener(this);             // <一键安装>
    	cancelInstallLayout.setOnFocusChangeListener(this);             // <取消安装>        	

    	// The shared collections and the query helper must exist before any observer or receiver
    	// that touches them is registered.
    	downloadStatusMap = new HashMap<String, Downloaded>();
		installingPackages = new ArrayList<String>();
		downloadManager = new DownloadQuery(context.getContentResolver(), context.getPackageName());
		final DownloadQuery2 query = new DownloadQuery2().setFilterByStatus(3);
		// A synchronous query with status filter 3. Its rows are not read here; the cursor exists
		// so its change notifications trigger refreshDownloads. The next line requires the context
		// to be an Activity, or the cast throws ClassCastException.
		cursor = downloadManager.query(query);
		((Activity) context).startManagingCursor(cursor);
		dataSetObserver = new DataSetChangeObserver(this);
		contentObserver = new DownloadContentObserver(this);
		cursor.registerContentObserver(contentObserver);
		cursor.registerDataSetObserver(dataSetObserver);
		// The same receiver class handles both system package broadcasts and InstallManager's
		// install notifications; the package data scheme is needed for the system broadcasts to
		// match.
		packageReceiver = new PackageStatusReceiver(this);
		
		IntentFilter pkgintentFilter = new IntentFilter();
		pkgintentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		pkgintentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		pkgintentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		pkgintentFilter.addDataScheme("package");
		context.registerReceiver(packageReceiver, pkgintentFilter);
			
	    installListObserver = new PackageStatusReceiver(this);
		InstallManager.getInstance().registerInstallReceiver(context, installListObserver);
			
	    nowInstallingReceiver = new NowInstallingReceiver(this);
		// Now-installing changes arrive through LocalBroadcastManager, so only broadcasts from
		// this process reach this receiver.
		LocalBroadcastManager.getInstance(context).registerReceiver(nowInstallingReceiver, new IntentFilter("com.nortator.tvos.appstore.nowinstalling"));
			
		downloadCompleteReceiver = new DownloadCompleteReceiver2(this);
		context.registerReceiver(downloadCompleteReceiver, new IntentFilter("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE"));
			
		// 一键安装列表数据
		selectedModels = new ArrayList<InstallNecessaryModel>();
		// Every model starts selected. The adapter is built only for a non-empty list, so with no
		// models the adapter stays null, which the handler and callbacks check for.
		if (models != null) {
	        selectedModels.addAll(models);	
			if (models != null && models.size() > 0) {			    
			    adapter = new PushAdapter(context, models, downloadStatusMap);
			    adapter.setOnItemListener(this);
			    recyclerView.setAdapter(adapter);			
			}	
		}
	    
		// Fetches the QR image without a toast; QrCodeResponseType supplies the generic type used
		// to parse the response.
		RequestDao.exitimg(context, false, new QrCodeRequestCallback(this,context, false, new QrCodeResponseType(this).getType()));
	}

	/** 
	 * 焦点监听
	 * 按钮获得焦点时变色
	 *	
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the one-key and cancel buttons register this listener; focused text turns white,
		// and unfocused text returns to color_00ffc0.
		switch (v.getId()) {
		    case R.id.rel_onekey_install:  			// <一键安装>
			     if (hasFocus) {
				     onekeyInstallText.setTextColor(context.getResources().getColor(R.color.white));
			     } else {
				     onekeyInstallText.setTextColor(context.getResources().getColor(R.color.color_00ffc0));
			    }
			    break;
		    case R.id.rel_cancel_install:  			// <取消安装>
			    if (hasFocus) {				
				    cancelInstallText.setTextColor(context.getResources().getColor(R.color.white));
			    } else {				
				    cancelInstallText.setTextColor(context.getResources().getColor(R.color.color_00ffc0));
                }
			    break;	
		    default:
			     break;
		}
	}

	/** 
	 * 监听实现:RecyclerView的单击监听
	 *	
	 */
	@Override
	public void onItemClick(View v, Object model) {
		// 控制一键批量安装的开关
		if (!selectable) {
			return;
		}
		
		// The clicked view's tag must be a PushViewHolder. Selection lives on the holder, so a
		// click flips vh.selected and the list membership together.
		PushViewHolder vh = (PushViewHolder) v.getTag();
		if (vh.selected) {
			if (selectedModels != null) {
				selectedModels.remove(vh.model);
			}
			vh.choseFrame.setImageResource(0);                      // 取消选中项目
			vh.choseFrame.setImageResource(R.drawable.unchecked);
			vh.selected = false;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("name", vh.model.getName());
			params.put("packageName", vh.model.getPkg());
			MobclickAgent.onEvent(context, "u_zjbb_dialog_cancel_choice", params);
            try {
                Statis.onEvent("u_zjbb_dialog_cancel_choice", params);
            } catch (Throwable e) {
                e.printStackTrace();
            }
		} else {
			if (selectedModels != null) {
				selectedModels.add(vh.model);
			}
			vh.choseFrame.setImageResource(0);                      // 添加选中项目
			vh.choseFrame.setImageResource(R.drawable.checked);
			vh.selected = true;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("name", vh.model.getName());
			params.put("packageName", vh.model.getPkg());
			MobclickAgent.onEvent(context, "u_zjbb_dialog_click_choice", params);  // 友盟统计：选中应用
            try {
                Statis.onEvent("u_zjbb_dialog_click_choice", params);
            } catch (Throwable e) {
                e.printStackTrace();
            }
		}

		// 一键安装按钮的使能
		if (selectedModels != null && selectedModels.size() > 0) {  // 模型集合中item大于0，按钮可点击
			onekeyInstallLayout.setEnabled(true);
			onekeyInstallLayout.setFocusable(true);
			onekeyInstallLayout.setFocusableInTouchMode(true);
		} else {
			onekeyInstallLayout.setEnabled(false);  // 模型集合中item等于0，按钮置灰
			onekeyInstallLayout.setFocusable(false);
			onekeyInstallLayout.setFocusableInTouchMode(false);
		}
	}

	@Override
	public void onItemSelected(View v, Object object, int pos) {
		
	}
}

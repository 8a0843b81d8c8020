package com.nortator.tvos.appstore.appmodule.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.MemoryCleaner;

/**
 * 一键加速: shows the memory in use, scans the running processes one by one (ScanTaskRunnable,
 * message 10002), then cleans the background ones (ScanResultRunnable, message 10003) and shows
 * what was freed.
 */
public class AccelerateActivity extends BaseActivity {

	Context context;
	MemoryCleaner memoryCleaner;
	ImageView scanView;
	Button exitButton;
	private Button uninstallButton;
	private TextView usageView;
	private TextView scanAppView;
	private TextView scanSizeView;
	TextView resultView;
	private Animation scanAnimation;

	/** 翻转次数、翻转中心和深度 */
	int flipCount = 0;
	float flipCenter;
	float flipDepth;
	/** 已扫描进程占用内存总和 (bytes) */
	long totalMemory = 0;
	boolean cleanSuccess;
	long cleanedSize;
	int memoryUsage;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10002:
				Bundle data = msg.getData();
				scanAppView.setText(data.getString("appname"));
				scanSizeView.setText(CommonUtils.formatFileSize(data.getLong("memorysize")));
				break;
			case 10003:
				usageView.setText(getString(R.string.accelerate_memory_usage, memoryUsage));
				resultView.setText(getString(R.string.accelerate_result, CommonUtils.formatFileSize(cleanedSize)));
				resultView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void loadXML() {
		setContentView(R.layout.activity_accelerate);
		context = this;
	}

	@Override
	protected void initSelfView() {
		scanView = (ImageView) findViewById(R.id.iv_accelerate_scan);
		usageView = (TextView) findViewById(R.id.tv_accelerate_usage);
		scanAppView = (TextView) findViewById(R.id.tv_accelerate_scan_app);
		scanSizeView = (TextView) findViewById(R.id.tv_accelerate_scan_size);
		resultView = (TextView) findViewById(R.id.tv_accelerate_result);
		exitButton = (Button) findViewById(R.id.btn_accelerate_exit);
		uninstallButton = (Button) findViewById(R.id.btn_accelerate_uninstall);
		flipCenter = getResources().getDimension(R.dimen.dp_100);
		flipDepth = getResources().getDimension(R.dimen.dp_20);
		// Opened on top of the store the button only closes this screen; opened alone (a new task
		// from outside) it leads to the store's home.
		exitButton.setText(isTaskRoot() ? R.string.accelerate_go_home : R.string.accelerate_exit);
	}

	@Override
	protected void initListener() {
		exitButton.setOnClickListener(new AccelerateExitClickListener(this));
		uninstallButton.setOnClickListener(new AccelerateUninstallClickListener(this));
	}

	@Override
	protected void doSelf() {
		memoryCleaner = new MemoryCleaner(this);
		memoryUsage = MemoryCleaner.getMemoryUsagePercent();
		usageView.setText(getString(R.string.accelerate_memory_usage, memoryUsage));
		scanView.setBackgroundResource(R.drawable.scanning_bg);
		scanAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scanAnimation.setDuration(1000);
		scanAnimation.setRepeatCount(Animation.INFINITE);
		scanAnimation.setInterpolator(new LinearInterpolator());
		scanAnimation.setAnimationListener(new ScanAnimationListener(this, (byte) 0));
		scanView.startAnimation(scanAnimation);
		new Thread(new ScanTaskRunnable(this)).start();
	}

	/**
	 * Called on the scan thread once every task was reported: the scan animation stops (its end
	 * flips the picture) and the clean runs on this same thread.
	 */
	final void onScanFinished() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (scanAnimation != null) {
					scanAnimation.cancel();
				}
			}
		});
		new ScanResultRunnable(this).run();
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

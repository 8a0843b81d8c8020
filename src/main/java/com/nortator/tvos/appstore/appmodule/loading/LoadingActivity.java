/*
 * Startup screen that checks for an update and shows a startup ad with a countdown, then moves to
 * the home, update, guide or detail screen. doSelf fires the update request plus a 5 s fallback.
 * Whichever of the update answer and that fallback comes first requests the ad or opens the guide.
 * Most screen changes run as numbered LoadingHandler messages, and the home screen opens once both
 * updateChecked and adFinished are true.
 */
package com.nortator.tvos.appstore.appmodule.loading;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.ChannelInfo;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.loading.model.LoadingModel;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class LoadingActivity extends BaseActivity {
	final String							logTag							= LoadingActivity.class.getSimpleName();
	protected LoadingModel					loadingModel;
	UpdateInfo								updateInfo;
	long									demonstrateTime					= 0L;									// 广告停留时间（毫秒）
	boolean									updateChecked					= false;								// 更新请求结束标识
	boolean									adFinished						= false;								// 广告结束标识
	protected long							elapsedMillis					= 0L;									// 广告已停留时间（毫秒）
	/**
	 * Messages posted here are handled by LoadingHandler. onDestroy nulls it, which turns
	 * sendMessage and sendMessageDelayed into silent no-ops.
	 */
	Handler									handler							= new LoadingHandler(this);
	/**
	 * Set by whichever of the update answer or the 5 s fallback first asks for the ad or the
	 * guide, so that request is made once. The ad callbacks also set it.
	 */
	protected boolean						responded						= false;
	// // Views================================
	SimpleDraweeView		backgroundImage;								// 背景图
	ImageView								defaultBackground;										// 默认背景
	TextView								versionText;									// 版本号
	TextView								countdownText;									// 广告倒计时
	SimpleDraweeView		okGifView;										// 确定按钮

	@Override
	protected void doSelf() {
		LogUtil.debug();
		// 向服务器检测最新版本
		RequestDao.checkUpgradeRequest(this, false, ChannelInfo.getVersionCode(this, getPackageName()),
				new UpdateInfoCallback(this, this, false, new UpdateInfoTypeToken(this).getType()));
		String suf = AppPreferences.getInstance().getUpdatePackageFile();
		if (!"".equals(suf)) {
			new File(suf).delete();
			AppPreferences.getInstance().reserved();
		}
		// Fallback: if the update answer has not arrived within 5000 ms, message 5 requests the ad
		// anyway, so a slow update server cannot hold the screen.
		if (handler != null)
			handler.sendEmptyMessageDelayed(5, 5000L);
	}

	@Override
	protected void initListener() {
		// 不在这里实现按键，在onKeyDown中处理的按键事件
	}

	@Override
	protected void initSelfView() {
		backgroundImage = (SimpleDraweeView) this.findViewById(R.id.iv_loading_bg);
		okGifView = (SimpleDraweeView) this.findViewById(R.id.iv_ok_gif);
		defaultBackground = (ImageView) this.findViewById(R.id.iv_loading_bg_defalut);
		versionText = (TextView) this.findViewById(R.id.tv_version);
		countdownText = (TextView) this.findViewById(R.id.tv_count_time);
		// 初始化页面版本
		String nowVname = InstallManager.getVersionName(this);
		// Shown until message 4 hides it. For example, a version name of 2.1 reads V2.1.
		versionText.setText("V" + nowVname);
	}

	@Override
	protected void loadXML() {
		setFullScreen(true);
		setContentView(R.layout.activity_loading);
		// // 友盟添加初始代码
		// (online config: the umeng analytics 6.0.1 the build uses has no updateOnlineConfig)
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "u_loading");
		try {
			com.ralsatro.statis.Statis.onEvent("u_loading");
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onClickEvent(View view) {
	}

	@Override
	protected void onDestroy() {
		// Drops queued messages 1 to 6 and nulls the handler, so callbacks that arrive after
		// destruction post nothing. LoadingHandler also ignores messages once the activity is
		// finishing.
		if (handler != null) {
			handler.removeMessages(3);
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(5);
			handler.removeMessages(4);
			handler.removeMessages(6);
			handler = null;
		}
		if (defaultBackground != null) {
			defaultBackground.setImageDrawable(null);
			defaultBackground = null;
		}
		if (backgroundImage != null) {
			backgroundImage.setImageDrawable(null);
			backgroundImage = null;
		}
		if (okGifView != null) {
			okGifView.setImageDrawable(null);
			okGifView = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			// OK opens the detail page only when the ad names a package. The queued countdown tick
			// is removed before finishing.
			if (loadingModel != null && !TextUtils.isEmpty(loadingModel.getPkg())) {
				MobclickAgent.onEvent(this, "u_loading_ok_click");
				try {
					com.ralsatro.statis.Statis.onEvent("u_loading_ok_click");
				} catch (Throwable e1) {
					e1.printStackTrace();
				}
				Intent intent = new Intent(this, DetailActivity.class);
				intent.putExtra("pkg", loadingModel.getPkg());
				intent.putExtra("bgImg", loadingModel.getBgImg());
				intent.putExtra("from", "from_loading_ad_ok");
				startActivity(intent);
				handler.removeMessages(6);
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			handler.removeMessages(6);
			adFinished = true;
			updateChecked = true;
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private AlphaAnimation	fadeInAnimation			= null;
	private AlphaAnimation	fadeOutAnimation		= null;
	// 发送handler ui线程消息
	protected final void sendMessage(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
	
	/**
	 * @param what
	 *            handler标识
	 * @param delayMills
	 *            延时多少毫秒发送
	 */
	protected final void sendMessageDelayed(int what, long delayMills) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(what, delayMills);
		}
	}
	

	/**
	 * Attaches a Fresco controller for url with a FinalImageListener, so message 4 and the
	 * countdown follow as soon as the image is set. An empty url returns early, and then no
	 * listener fires.
	 */
	protected final void loadImage(final SimpleDraweeView imageView, String url) {
		if(TextUtils.isEmpty(url)){
			return ;
		}
		Uri uri = Uri.parse(url);
		FinalImageListener listener = new FinalImageListener(this);
		DraweeController drawController = Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(listener)
				.build();
		imageView.setController(drawController);
	}
}

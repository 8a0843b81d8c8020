/*
 * Full-screen exit dialog that shows one recommended app, or an offline panel, next to a QR code
 * image. onCreate looks up the views, wires the four buttons to onClick and two of them to
 * onFocusChange, then calls bindApp with the app given to the constructor. When that app is null
 * and a network is active, bindApp starts a request whose ExitRecommendCallback later calls
 * bindApp again, so bindApp may run twice. Button presses are passed on to the ExitDialogListener.
 */
package com.nortator.tvos.appstore.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.good.model.GoodRecommandAppExitModel;

public final class ExitRecommendDialog extends Dialog implements
		View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Read by ExitRecommendCallback for string lookups and install checks.
	 */
	Context context;
	/**
	 * App currently bound; null means none yet. This is what onViewClick receives, and
	 * ExitRecommendCallback overwrites it.
	 */
	GoodRecommandAppExitModel app;
	private MetroView noNetButton;
	private TextView laterText;
	private TextView nowText;
	private AsyncImageView iconView;
	private TextView nameText;
	private TextView countText;
	private TextView descText;
	private RelativeLayout viewLayout;
	private AsyncImageView qrCodeView;
	private MetroView laterButton;
	private MetroView nowButton;
	private ImageView star1View;
	private ImageView star2View;
	private ImageView star3View;
	private ImageView star4View;
	private ImageView star5View;
	private RelativeLayout leftLayout;
	/**
	 * May be null, in which case onClick does nothing for any button.
	 */
	private ExitDialogListener listener;
	private TextView noNetText;
	private ImageView noNetIcon;
	private RelativeLayout noNetLayout;
	/**
	 * Optional QR image source; when it is null the bundled qr_qq drawable is used.
	 */
	QrCodeExitModel qrCode;
	private RelativeLayout noNetViewLayout;

	private LinearLayout rateLayout;
	private TextView noNetViewText;
	private MetroView viewButton;
	private TextView viewText;

	public ExitRecommendDialog(Context context, GoodRecommandAppExitModel app,
			QrCodeExitModel qrCode, ExitDialogListener dialogListener) {
		// The constructor only stores values; the views exist only after onCreate, so bindApp must
		// not run before it.
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;
		this.app = app;
		this.qrCode = qrCode;
		this.listener = dialogListener;

	}

	/**
	 * With an app, fills the app panel; with null, either starts the network request or shows the
	 * offline panel. The QR code is refreshed in every case.
	 */
	protected final void bindApp(GoodRecommandAppExitModel app2) {
		
		if (app2 != null) {
			noNetLayout.setVisibility(View.GONE);
			leftLayout.setVisibility(View.VISIBLE);
			// Focus goes to the later button whenever the app panel is shown.
			laterButton.requestFocus();
			iconView.showWebpImageWithPlaceholder(app2.getIconUrl(),
					R.drawable.icon_default);

			if (!TextUtils.isEmpty(app2.getName())) {
				nameText.setText(app2.getName());
			}

			if (!TextUtils.isEmpty(app2.getDesc())) {
				descText.setText(app2.getDesc());
			}

			// The count line reads as size text, a slash, then the download count string; for
			// example, size S and count C give "S/C".
			String s = CommonUtils.formatFileSize(app2.getSize().longValue());
			countText.setText(new StringBuilder(String.valueOf(s)).append("/")
					.append(app2.getDownloadCountString()).toString());

			Double star = Double.valueOf(10D);
			// Maps the score onto the five star image views using three drawables. The placeholder
			// built by ExitRecommendCallback uses a score of 10.
			CommonUtils.setRatingStars(app2.getScore().doubleValue(),
					R.drawable.star2, R.drawable.star_half,
					R.drawable.star1, star1View, star2View,
					star3View, star4View, star5View);

			// The serverPackage placeholder has no icon URL, so it gets the bundled server icon
			// and the size/count line is hidden.
			if (!TextUtils.isEmpty(app2.getPkg())
					&& AppConstants.serverPackage
							.equals(app2.getPkg())) {
				if (TextUtils.isEmpty(app2.getIconUrl())) {
					iconView.setImageResource(R.drawable.icon_server);
					countText.setVisibility(View.GONE);
				}
			}
			
		} else {
			// No app yet: an active network triggers the recommendation request; otherwise the
			// offline panel appears.
			ConnectivityManager Cmanager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = Cmanager.getActiveNetworkInfo();
			boolean isAvailable = (networkInfo != null)
					&& (networkInfo.isAvailable());

			if (isAvailable) {
			// Runs asynchronously; the result arrives in ExitRecommendCallback, which calls
			// bindApp again. GoodAppListType supplies the generic reply type used for parsing.
			RequestDao.single(
			context,
			false,
			new ExitRecommendCallback(this, context,
			 false, new GoodAppListType(this).getType()));
			} else {
			noNetLayout.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.GONE);
			noNetIcon.setImageResource(R.drawable.no_net);
			boolean flag1 = CommonUtils.isPackageInstalled(context,
			AppConstants.serverPackage);
			// The offline view button is offered and focused only when the serverPackage app is
			// installed; otherwise focus falls back to the later button.
			if (flag1) {
			noNetButton.requestFocus();
			 noNetViewLayout.setVisibility(View.VISIBLE);
			} else {
			laterButton.requestFocus();
			 noNetViewLayout.setVisibility(View.GONE);
			}
			}
			
		}

		// Runs after either branch, so every bindApp call sets the QR image, with qr_qq as the
		// placeholder or the fallback.
		if (qrCode != null) {
			qrCodeView.showWebpImageWithPlaceholder(qrCode.getImgUrl(),
					R.drawable.qr_qq);
		} else {
			qrCodeView.setImageResource(R.drawable.qr_qq);
		}
	}

	/**
	 * Each button id maps to one listener callback; unknown ids return early, and a null listener
	 * turns each case into a no-op.
	 */
	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		default:
			return;
		case R.id.mv_view_no_net:
			if (listener != null) {
				listener.onNoNetClick();
			}
			break;
		case R.id.mv_view:
			if (listener != null) {
				listener.onViewClick(app);
			}
			break;
		case R.id.mv_later:
			if (this.listener != null) {
				this.listener.onLaterClick();
			}
			break;
		case R.id.mv_now:
			if (this.listener != null) {
				this.listener.onNowClick();
			}
			break;
		}
	}
	@Override
	protected final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Every view is looked up here, before bindApp, which depends on them.
		setContentView(R.layout.view_details_dialog_exit_pic);
		this.leftLayout = ((RelativeLayout) findViewById(R.id.rl_left));
		this.iconView = ((AsyncImageView) findViewById(R.id.aiv_icon));
		this.nameText = ((TextView) findViewById(R.id.tv_name));
		this.countText = ((TextView) findViewById(R.id.tv_count));
		this.descText = ((TextView) findViewById(R.id.tv_desc));
		this.viewLayout = ((RelativeLayout) findViewById(R.id.rl_view));
		this.viewText = ((TextView) findViewById(R.id.tx_view));
		this.noNetLayout = ((RelativeLayout) findViewById(R.id.rl_left_no_net));
		this.noNetText = ((TextView) findViewById(R.id.tv_no_net));
		this.noNetIcon = ((ImageView) findViewById(R.id.iv_no_net));
		this.noNetViewLayout = ((RelativeLayout) findViewById(R.id.rl_view_no_net));
		this.noNetViewText = ((TextView) findViewById(R.id.tx_view_no_net));
		this.rateLayout = ((LinearLayout) findViewById(R.id.ll_rate));
		this.star1View = ((ImageView) findViewById(R.id.star1IV));
		this.star2View = ((ImageView) findViewById(R.id.star2IV));
		this.star3View = ((ImageView) findViewById(R.id.star3IV));
		this.star4View = ((ImageView) findViewById(R.id.star4IV));
		this.star5View = ((ImageView) findViewById(R.id.star5IV));
		this.qrCodeView = ((AsyncImageView) findViewById(R.id.aiv_code));
		this.noNetButton = ((MetroView) findViewById(R.id.mv_view_no_net));
		this.viewButton = ((MetroView) findViewById(R.id.mv_view));
		this.laterButton = ((MetroView) findViewById(R.id.mv_later));
		this.nowButton = ((MetroView) findViewById(R.id.mv_now));
		this.laterText = ((TextView) findViewById(R.id.tv_later));
		this.nowText = ((TextView) findViewById(R.id.tv_now));

		this.noNetButton.setOnClickListener(this);
		this.viewButton.setOnClickListener(this);
		this.laterButton.setOnClickListener(this);
		this.nowButton.setOnClickListener(this);

		// Only the later and now buttons get focus handling.
		this.laterButton.setOnFocusChangeListener(this);
	
		this.nowButton.setOnFocusChangeListener(this);
		
		// Binds the constructor's app, or starts the fetch when that app is null.
		bindApp(this.app);
		
	}

	@Override
	public final void onFocusChange(View v, boolean hasfocus) {
		switch (v.getId()) {
		case R.id.mv_later:
			if (hasfocus) {
				this.laterText.setEnabled(true);
			} else {
				this.laterText.setEnabled(false);
			}
			break;
		case R.id.mv_now:
			if (hasfocus) {
				this.nowText.setEnabled(true);
			} else {
				this.nowText.setEnabled(false);
			}
			break;
		}
			
		
	}

}

/*
 * Runs DetailActivity UI work posted as Messages and dispatches on msg.what. It can refresh a
 * RoundProgressBar carried in msg.obj, bind the loaded details, redraw the rating stars with a
 * success toast, or switch tabs and move focus.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.widget.RoundProgressBar;

/**
 * ClassName: DetailHandler.java Description: 详情页消息处理
 * 
 */
final class DetailHandler extends Handler {

	final DetailActivity activity;

	DetailHandler(final DetailActivity _activity) {
		activity = _activity;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			((RoundProgressBar) msg.obj).refresh();
			break;
		// Sent by AppDetailsCallback once the details have loaded, so the views, screenshots,
		// related apps and tags are bound from this handler.
		case -111:
			activity.bindDetailData();
			break;
		case 112:
			// Reads appDetails.score, so the details must be loaded before 112 is sent; the three
			// star drawables and five star views go to CommonUtils.setRatingStars.
			CommonUtils.setRatingStars(activity.appDetails.score, R.drawable.star2, R.drawable.star_half, R.drawable.star1, activity.star1IV,
					activity.star2IV, activity.star3IV, activity.star4IV, activity.star5IV);
			Toast.makeText(AndroidApplication.instance, activity.getResources().getString(R.string.succeed_score), Toast.LENGTH_SHORT).show();
			break;
		case 1011:
			activity.switchTab(1);
			activity.switchTab(1);
			activity.focusRelatedApps();
			break;
		case 1012:
			activity.switchTab(0);
			activity.switchTab(0);
			activity.focusFirstRow();
			break;
		case 1013:
			activity.focusRelatedApps();
			break;
		default:
			break;
		}
	}
}

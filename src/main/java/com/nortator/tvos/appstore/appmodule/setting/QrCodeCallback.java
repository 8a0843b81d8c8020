/*
 * Loads the QR code image on the feedback screen from a network reply. It keeps the model for
 * reuse and falls back to the local qr_qq drawable.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;

import java.lang.reflect.Type;

/** 扫码回调 */
final class QrCodeCallback extends RequestHttpCallback<QrCodeExitModel> {

	final FeedbackActivity activity;

	QrCodeCallback(FeedbackActivity feedbackActivity, Context context, Type type) {
		super(context, type);
		this.activity = feedbackActivity;
	}

	@Override
	public final void onFailure(final String url, final int code, final String content) {

		// After a failure, a model from an earlier success is still shown, with qr_qq as
		// placeholder; without such a model, only qr_qq is shown.
		if (activity.exitModel != null) {

			activity.qrCodeView.showImageWithPlaceholder(activity.exitModel.getImgUrl(), R.drawable.qr_qq);
		} else {
			activity.qrCodeView.setImageResource(R.drawable.qr_qq);
		}
	}

	@Override
	public final void responseSuccess(final IResponse<QrCodeExitModel> result) {
		// A reply that arrives after the activity starts finishing changes nothing.
		if (activity != null && !activity.isFinishing()) {
			if (result != null) {
				// A null entity clears exitModel and leaves the current image in place.
				activity.exitModel = result.getEntity();

				if (activity.exitModel != null) {
					activity.qrCodeView.showImageWithPlaceholder(activity.exitModel.getImgUrl(), R.drawable.qr_qq);
				}

			}
		}
	}
}

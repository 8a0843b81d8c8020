/*
 * Captures the generic type IResponse of QrCodeExitModel so Gson can parse the QR code reply.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;
import com.google.gson.reflect.TypeToken;

/** json解析类型 */
final class QrCodeTypeToken extends TypeToken<IResponse<QrCodeExitModel>> {

	/**
	 * Stored by the constructor; nothing here reads it.
	 */
	final FeedbackActivity activity;

	QrCodeTypeToken(FeedbackActivity feedAcitvity) {
		this.activity = feedAcitvity;
	}

}

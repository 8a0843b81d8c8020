/*
 * A Gson TypeToken for IResponse<QrCodeExitModel>; its getType result tells the request callback
 * how to parse the response.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;
import com.google.gson.reflect.TypeToken;

final class QrCodeResponseType extends TypeToken<IResponse<QrCodeExitModel>> {
	final InstallNecessaryDialog dialog;
	
	QrCodeResponseType(InstallNecessaryDialog dialog) {
	    this.dialog = dialog;
	}
}

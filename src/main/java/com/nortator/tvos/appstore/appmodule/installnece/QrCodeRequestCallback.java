/*
 * Shows the exit QR code once the request finishes. On success the parsed entity is stored on the
 * dialog if it is still showing. In either outcome, the stored model's image URL is loaded with a
 * bundled placeholder, or only the bundled image is shown when there is no model.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;

import java.lang.reflect.Type;

final class QrCodeRequestCallback extends RequestHttpCallback<QrCodeExitModel>{
		  final InstallNecessaryDialog dialog;
	
		  QrCodeRequestCallback(InstallNecessaryDialog dialog, Context context, Boolean showToast, Type type) {
		      super(context, showToast, type);
		      this.dialog = dialog;
		  }
		  
		  @Override
		  public final void onFailure(String msg, int code, String response) {
			  if (dialog.qrCode != null) {
			      dialog.qrCodeImage.showWebpImageWithPlaceholder(dialog.qrCode.getImgUrl(), R.drawable.qr_qq);
		      } else {
			      dialog.qrCodeImage.setImageResource(R.drawable.qr_qq);
		      }
		  }

		  @Override
		  public final void responseSuccess(IResponse<QrCodeExitModel> response) {
			  // A response that arrives after the dialog is hidden leaves qrCode unchanged, and
			  // the image shown then depends on any earlier value.
			  if (dialog != null && dialog.isShowing() && null != response) {
				  dialog.qrCode = response.getEntity();
			  }
			  
			  if (dialog.qrCode != null) {
				  dialog.qrCodeImage.showWebpImageWithPlaceholder(dialog.qrCode.getImgUrl(), R.drawable.qr_qq);
			  } else {
				  dialog.qrCodeImage.setImageResource(R.drawable.qr_qq);
			  }
		  }
}

/*
 * Handles the reply to the recommendation request that ExitRecommendDialog.bindApp starts when it
 * has no app. It picks an app, stores it in the dialog's app field and binds it back through
 * bindApp. When the request fails or returns an empty list, it builds a local placeholder for the
 * serverPackage app instead. Nothing happens once the dialog is no longer showing.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.good.model.GoodRecommandAppExitModel;

import java.lang.reflect.Type;
import java.util.List;

final class ExitRecommendCallback extends RequestHttpCallback<List<GoodRecommandAppExitModel>>{
	ExitRecommendCallback(ExitRecommendDialog dialog, Context context,
			Boolean parseMsg, Type responseType) {
		super(context, parseMsg, responseType);
		this.dialog = dialog;
	}
	final ExitRecommendDialog dialog;
	@Override
	public final void onFailure(String url, int statusCode,
			String retMsg) {
		// Failure is ignored if the dialog was closed in the meantime, because bindApp touches its
		// views; otherwise the fallback placeholder is shown with a fixed score of 10.
		if (dialog != null && dialog.isShowing()) {
			dialog.app = new GoodRecommandAppExitModel();
			dialog.app.setPkg(AppConstants.serverPackage);
			dialog.app.setName(this.dialog.context.getString(R.string.txt_nortator_server));
			dialog.app.setScore(10D);
			dialog.app.setDesc(this.dialog.context.getString(R.string.txt_nortator_server_desc));
			
			this.dialog.bindApp(dialog.app);
		}
	}
	@Override
	public final void responseSuccess(IResponse<List<GoodRecommandAppExitModel>> response) {
		if (this.dialog != null && this.dialog.isShowing()
				&& response != null) {
			List<GoodRecommandAppExitModel> l = response.getEntity();
			if (l != null && l.size() > 0) {

				// First fit wins: the first listed app whose package is not installed is chosen.
				// For example, with [A installed, B not, C not], B is bound.
				for (int i = 0; i < l.size(); i++) {
					GoodRecommandAppExitModel goodRecommandAppExitModel = (GoodRecommandAppExitModel) l
							.get(i);
					if (!CommonUtils.isPackageInstalled(dialog.context,
							goodRecommandAppExitModel.getPkg())) {
						dialog.app = goodRecommandAppExitModel;
						break;
					}
				}
				// If the loop picked nothing, for example because every listed app is installed,
				// the first entry is shown anyway.
				if (dialog.app == null) {
					dialog.app = (GoodRecommandAppExitModel) l.get(0);
				}
				this.dialog.bindApp(dialog.app);
			} else {
				dialog.app = new GoodRecommandAppExitModel();
				dialog.app.setPkg(AppConstants.serverPackage);
				dialog.app.setName(this.dialog.context.getString(R.string.txt_nortator_server));
				dialog.app.setScore(10D);
				dialog.app.setDesc(this.dialog.context.getString(R.string.txt_nortator_server_desc));
				
				this.dialog.bindApp(dialog.app);

			}
		}
	}

}

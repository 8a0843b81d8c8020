/*
 * Callbacks for ExitRecommendDialog's buttons; onViewClick receives the app the dialog currently
 * holds.
 */
package com.nortator.tvos.appstore.widget;

import com.nortator.tvos.appstore.appmodule.good.model.GoodRecommandAppExitModel;

public abstract interface ExitDialogListener {
	public abstract void onLaterClick();

	public abstract void onNowClick();

	public abstract void onViewClick(GoodRecommandAppExitModel paramExit);

	public abstract void onNoNetClick();
}

/*
 * Handles the winner-list response. A success stores the list in activity.winnerList and posts
 * 1007, so the handler runs initWinnerData. A failure shows a reload dialog whose buttons retry
 * through requestWinnerList or close the activity.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.lottery.model.WinnerInfoModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;
import java.util.List;

class WinnerListCallback extends RequestHttpCallback<List<WinnerInfoModel>> {

    final LotteryCenterActivity activity;

    WinnerListCallback(LotteryCenterActivity lotteryCenterActivity, Context context,
            Type type) {
        super(context, type);
        activity = lotteryCenterActivity;
    }

    public void onFailure(String message, int code, String info) {
        dismissProgressDialog();
        // The dialog is built only while the activity is alive. An exception from show is only
        // printed.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ReloadDialog reloaddialog = ReloadDialog.create(activity, message,
                new WinnerListDialogListener(this));
        try {
            reloaddialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void responseSuccess(IResponse<List<WinnerInfoModel>> response) {
        if (activity != null && !activity.isFinishing() && response != null) {
            activity.winnerList = response.getEntity();
            activity.mHandler.sendEmptyMessage(1007);
        }
        // The progress dialog is dismissed on every success call, whether the list was stored or
        // ignored.
        dismissProgressDialog();
    }
}

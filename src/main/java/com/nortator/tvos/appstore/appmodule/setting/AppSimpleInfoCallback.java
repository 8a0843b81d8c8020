/*
 * Receives the network reply that lists app info for the installing downloads. It stores the reply
 * on the activity and asks the activity's handler to show it.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.content.Context;
import android.util.Log;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;

import java.lang.reflect.Type;
import java.util.List;

/** 请求回调 */
final class AppSimpleInfoCallback extends RequestHttpCallback<List<AppSimpleInfoModel>> {

    final AppInstallingActivity activity;

    AppSimpleInfoCallback(final AppInstallingActivity activity, Context context, Type type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public final void responseSuccess(final IResponse<List<AppSimpleInfoModel>> result) {
        // The progress dialog is dismissed on both success and failure.
        dismissProgressDialog();
        if (result != null) {
            // getEntity may give null, and that value is stored as is. Message 2221 then lets
            // AppInstallingHandler display the list on its own thread.
            activity.installingApps = result.getEntity();
            activity.handler.sendEmptyMessage(2221);
        }
    }

    @Override
    public final void onFailure(final String url, final int errorCode, final String content) {
        Log.i("AppInstallFragment", "request failed:" + errorCode + "\t" + content);
        // On failure, installingApps keeps its earlier value and no display message is sent.
        dismissProgressDialog();
    }
}

/*
 * Receives the result of the fragment's app request. On success it stores the parsed entity in the
 * fragment and signals the fragment's handler with 4001. On failure it shows a reload dialog. Both
 * paths first dismiss the progress dialog, then stop if the activity is gone or finishing.
 */
package com.nortator.tvos.appstore.appmodule.app;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class GoodAppCallback extends RequestHttpCallback<GoodAppModel> {
    final FindAppFragment fragment;

    GoodAppCallback(FindAppFragment fragment, Context context, Type type) {
        super(context, type);
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(String msg, int statusCode, String responseString) {
        dismissProgressDialog();
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        // The dialog's listener keeps this callback so it can reach the fragment for a retry or to
        // exit.
        ReloadDialog dialog = ReloadDialog.create(fragment.getActivity(), msg, new FindAppDialogListener(this));
        // An exception from showing the dialog is printed, not propagated.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void responseSuccess(IResponse<GoodAppModel> model) {
        dismissProgressDialog();
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || model == null)
            return;
        // The entity is written before the message is sent, so the handler's 4001 branch reads the
        // new data.
        fragment.homeData = model.getEntity();
        fragment.messageHandler.sendEmptyMessage(4001);
    }
}

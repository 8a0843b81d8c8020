/*
 * Handles the response listing must-install apps for the main activity. On success it appends
 * every returned model except one for the store's own package to the activity's list, keeps at
 * most the first nine, and posts message -111 to the delay handler. On failure it shows a reload
 * dialog whose left button asks the activity to request the list again.
 */
package com.nortator.tvos.appstore;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;
import java.util.List;

@SuppressWarnings("unused")
final class InstallNecessaryCallback extends RequestHttpCallback<List<InstallNecessaryModel>> {

    final MainActivity activity;

    InstallNecessaryCallback(MainActivity act, Context context, Type type) {
        super(context, type);
        this.activity = act;
    }

    @Override
    public void responseSuccess(IResponse<List<InstallNecessaryModel>> iResponse) {
        if (activity == null || activity.isFinishing() || iResponse == null) {
            return;
        }
        List<InstallNecessaryModel> models = iResponse.getEntity();
        // A null entity skips the list work, but message -111 is still posted.
        if (models != null) {
            for (int i = 0, len = models.size(); i < len; i++) {
                InstallNecessaryModel model = models.get(i);
                if (!model.getPkg().equals(activity.getPackageName())) {
                    activity.installNecessaryModels.add(model);
                }
            }
            // Trims the list to nine entries; for example, twelve kept models become the first
            // nine. The field then holds a subList view of the previous list.
            if (activity.installNecessaryModels.size() > 9) {
                activity.installNecessaryModels = activity.installNecessaryModels.subList(0, 9);
            }
        }
        activity.delayHandler.sendMessage(activity.delayHandler
                .obtainMessage(-111));
    }

    @Override
    public void onFailure(String s, int i, String s1) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.popupDialog = ReloadDialog.create(activity, s,
                new InstallNecessaryDialogListener(this));
        // If show() throws, the exception is printed rather than passed up to the network layer.
        try {
            activity.popupDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

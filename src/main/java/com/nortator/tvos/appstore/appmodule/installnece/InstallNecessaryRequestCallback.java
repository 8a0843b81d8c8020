/*
 * Receives the install-necessary list from the network layer and sorts it into the activity's
 * three category lists. On success, each model except the store's own package is appended to
 * appModels, funModels or gameModels by its category label. Every list is then cut to maxColumns,
 * and code 112233 is posted to the activity's handler so the adapters are built there. On failure
 * a ReloadDialog is shown, whose listener retries loadData or finishes the activity on back press.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;
import java.util.List;

final class InstallNecessaryRequestCallback extends
        RequestHttpCallback<List<InstallNecessaryModel>> {

    /** The activity. */
    final InstallNecessaryAssortActivity activity;

    /**
     * Instantiates a new install necessary request callback.
     * 
     * @param a
     *            the activity
     * @param context
     *            the context
     * @param type
     *            the type
     */
    InstallNecessaryRequestCallback(final InstallNecessaryAssortActivity a,
            final Context context, final Type type) {
        super(context, type);
        this.activity = a;
    }

    /**
     * On failure.
     * 
     * @param url
     *            the url
     * @param code
     *            the code
     * @param msg
     *            the msg
     */
    @Override
    public final void onFailure(final String url, final int code,
            final String msg) {
        dismissProgressDialog();
        if (activity != null) {
            // The dialog is created only when an activity is attached. Any exception from show is
            // caught and only printed.
            ReloadDialog dialog = ReloadDialog.create(activity, url,
                    new InstallNecessaryDialogListener(this));
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Response success.
     * 
     * @param entity
     *            the entity
     */
    @Override
    public final void responseSuccess(
            final IResponse<List<InstallNecessaryModel>> entity) {

        if(entity!=null){
        List<InstallNecessaryModel> models = entity.getEntity();
        if (models != null) {
            for (int i = 0, len = models.size(); i < len; i++) {
                InstallNecessaryModel model = models.get(i);
                // getPkg is dereferenced directly, so each model needs a non-null package. Models
                // with a label other than the three handled below are dropped.
                if (!model.getPkg().equals(activity.getPackageName())) {
                    if ("应用".equals(model.getCategory())) {
                        activity.appModels.add(model);
                    } else if ("娱乐".equals(model.getCategory())) {
                        activity.funModels.add(model);
                    } else if ("游戏".equals(model.getCategory())) {
                        activity.gameModels.add(model);
                    }
                }
            }

            if (activity.funModels != null
                    && activity.funModels.size() > activity.maxColumns) {
                // Trimming keeps the first maxColumns entries in response order. With maxColumns 6
                // and 9 models, entries 0 to 5 remain.
                activity.funModels = activity.funModels.subList(0,
                        activity.maxColumns);
            }

            if (activity.appModels != null
                    && activity.appModels.size() > activity.maxColumns) {
                activity.appModels = activity.appModels.subList(0,
                        activity.maxColumns);
            }

            if (activity.gameModels != null
                    && activity.gameModels.size() > activity.maxColumns) {
                activity.gameModels = activity.gameModels.subList(0,
                        activity.maxColumns);
            }

            // Posted only when the entity holds a list, so a null entity or list leaves the
            // adapters unbuilt. The progress dialog is still dismissed below.
            activity.handler.sendEmptyMessage(112233);
        }
        }
        dismissProgressDialog();


    }

}

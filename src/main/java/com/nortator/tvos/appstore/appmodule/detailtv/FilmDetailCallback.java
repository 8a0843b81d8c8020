/*
 * HTTP callback for the film-detail request. A usable response stores its entity in the activity's
 * film field and sends message 112233 to the activity's handler. A request failure, or a missing
 * response or entity, shows a ReloadDialog whose listener lets the user retry or leave.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.detailtv.model.FilmDetailModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class FilmDetailCallback extends RequestHttpCallback<FilmDetailModel> {
    final DetailFilmActivity activity;

    FilmDetailCallback(DetailFilmActivity paramDetailFilmActivity, Context paramContext, Type paramType) {
        super(paramContext, paramType);
        this.activity = paramDetailFilmActivity;
    }

    @Override
    public final void onFailure(String paramString1, int paramInt, String paramString2) {
        if (this.activity != null) {
            // ErrorDialogListener reaches the activity through this callback's activity field.
            ReloadDialog localReloadDialog = ReloadDialog.create(this.activity, paramString1, new ErrorDialogListener(this));
            // Any exception from show is caught and printed, so a dialog failure never escapes the
            // network callback.
            try {
                localReloadDialog.show();
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    @Override
    public final void responseSuccess(IResponse<FilmDetailModel> paramIResponse) {
        // film is assigned even when the entity is null. The handler message is sent only for a
        // non-null entity; a null response or entity shows the reload dialog instead.
        if (paramIResponse != null) {
            this.activity.film = paramIResponse.getEntity();
            if (this.activity.film != null) {
                this.activity.handler.sendEmptyMessage(112233);
                return;
            }
        }
        // Only the first argument is used, as the dialog message.
        onFailure("No content", 0, null);
    }
}

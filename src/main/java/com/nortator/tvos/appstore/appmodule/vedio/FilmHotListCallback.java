/*
 * Receives the hot-list response for FilmHotListActivity: success stores the entity in
 * hotListModel and posts message 7001 to the activity's handler, and failure shows a ReloadDialog
 * whose FilmHotListErrorListener either retries or closes the activity. The progress dialog is
 * dismissed on both paths.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmHotListModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class FilmHotListCallback extends RequestHttpCallback<FilmHotListModel>
{

     final FilmHotListActivity activity;

     FilmHotListCallback(FilmHotListActivity filmHotListActivity, Context context,
               Type type)
     {
          super(context, type);
          this.activity = filmHotListActivity;
     }

     @Override
     public final void responseSuccess(IResponse<FilmHotListModel> response)
     {
          // A finishing activity or a null response leaves the activity untouched.
          if (activity != null && !activity.isFinishing() && response != null)
          {
               activity.hotListModel = response.getEntity();
               activity.handler.sendEmptyMessage(7001);
          }

          dismissProgressDialog();
     }

     @Override
     public final void onFailure(String errorMsg, int errorCode, String jsonMsg)
     {
          dismissProgressDialog();
          if (activity != null && !activity.isFinishing())
          {
               ReloadDialog reloadDialog = ReloadDialog.create(activity, errorMsg, new FilmHotListErrorListener(this));
               // A failure while showing the dialog is only printed.
               try
               {
                    reloadDialog.show();
               }
               catch (Exception e)
               {
                    e.printStackTrace();
               }
          }
     }

}

/*
 * Receives one subject's detail for FilmSubjectDetailActivity: success stores the entity in
 * detailModel and posts 8001, which FilmSubjectDetailHandler turns into showSubjectDetail, and
 * failure dismisses the progress dialog and shows a ReloadDialog. The subject id is kept so
 * FilmSubjectDetailErrorListener can repeat the same request.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmSubjectDetailModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class FilmSubjectDetailCallback extends RequestHttpCallback<FilmSubjectDetailModel>
{

     final FilmSubjectDetailActivity activity;

     final String subjectId;

     FilmSubjectDetailCallback(FilmSubjectDetailActivity filmSubjectDetailActivity, Context context,
               Type type, String subjectId)
     {
          super(context, type);
          this.activity = filmSubjectDetailActivity;
          this.subjectId = subjectId;
     }

     @Override
     public final void responseSuccess(IResponse<FilmSubjectDetailModel> response)
     {
          // Nothing changes when the activity is finishing or the response is null.
          if (activity != null && !activity.isFinishing() && response != null)
          {
               activity.detailModel = response.getEntity();
               activity.handler.sendEmptyMessage(8001);
          }
     }

     @Override
     public final void onFailure(String errorMsg, int errorCode, String jsonMsg)
     {
          dismissProgressDialog();
          if (activity != null && !activity.isFinishing())
          {
               ReloadDialog reloadDialog = ReloadDialog.create(activity, errorMsg,
                         new FilmSubjectDetailErrorListener(this));
               // A failure while showing the dialog is only printed, not rethrown.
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

/*
 * Receives the subject list for FilmSubjectListActivity: success stores the entity and its count,
 * then posts 2233, which FilmSubjectListHandler turns into showSubjectList, and failure shows a
 * ReloadDialog whose FilmSubjectListErrorListener retries or closes the activity. The progress
 * dialog is dismissed on both paths.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class FilmSubjectListCallback extends RequestHttpCallback<SubjectModel>
{

     final FilmSubjectListActivity activity;

     FilmSubjectListCallback(FilmSubjectListActivity filmSubjectListActivity, Context context,
               Type type)
     {
          super(context, type);
          this.activity = filmSubjectListActivity;
     }

     @Override
     public final void responseSuccess(IResponse<SubjectModel> response)
     {
          if (activity != null && !activity.isFinishing() && response != null)
          {
               // itemIndex is set from the model count before 2233 is posted, so showSubjectList
               // sees both values.
               activity.subjectModel = response.getEntity();
               // A null entity still posts 2233 but leaves itemIndex at its previous value;
               // otherwise a count of 12, for example, sets itemIndex to 12.
               if (activity.subjectModel != null)
               {
                    activity.itemIndex = activity.subjectModel.getCount();
               }
               activity.handler.sendEmptyMessage(2233);
          }
          dismissProgressDialog();
     }

     @Override
     public final void onFailure(String errorMsg, int errorCode, String jsonMsg)
     {
          dismissProgressDialog();
          if (activity != null && !activity.isFinishing())
          {
               ReloadDialog reloadDialog = ReloadDialog.create(activity, errorMsg,
                         new FilmSubjectListErrorListener(this));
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

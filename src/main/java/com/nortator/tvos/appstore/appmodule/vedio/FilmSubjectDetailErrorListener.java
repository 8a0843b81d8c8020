/*
 * Handles the detail ReloadDialog: back finishes FilmSubjectDetailActivity, and the left button
 * repeats requestSubjectDetail with the activity and subject id kept in the callback.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class FilmSubjectDetailErrorListener implements BackPressListener
{

     final FilmSubjectDetailCallback callback;

     FilmSubjectDetailErrorListener(FilmSubjectDetailCallback filmSubjectDetailCallback)
     {
          this.callback = filmSubjectDetailCallback;
     }

     @Override
     public final void onBackPress()
     {
          callback.activity.finish();
     }

     @Override
     public final void onLeftClickListenEvent()
     {
          FilmSubjectDetailActivity.requestSubjectDetail(callback.activity, callback.subjectId);
     }

}

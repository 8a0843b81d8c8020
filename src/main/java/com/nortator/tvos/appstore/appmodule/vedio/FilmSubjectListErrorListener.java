/*
 * Handles the list ReloadDialog: back finishes FilmSubjectListActivity, and the left button calls
 * requestSubjectList on the same activity again.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class FilmSubjectListErrorListener implements BackPressListener
{

     final FilmSubjectListCallback callback;

     FilmSubjectListErrorListener(FilmSubjectListCallback filmSubjectListCallback)
     {
          this.callback = filmSubjectListCallback;
     }

     @Override
     public final void onBackPress()
     {
          callback.activity.finish();
     }

     @Override
     public final void onLeftClickListenEvent()
     {
          FilmSubjectListActivity.requestSubjectList(callback.activity);
     }
}

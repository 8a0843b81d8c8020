/*
 * Answers the ReloadDialog raised by FilmHotListCallback: back finishes the hot-list activity, and
 * the left button calls requestHotList again on the same activity.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class FilmHotListErrorListener implements BackPressListener
{

     final FilmHotListCallback callback;

     FilmHotListErrorListener(FilmHotListCallback filmHotListCallback)
     {
          this.callback = filmHotListCallback;
     }

     @Override
     public final void onBackPress()
     {
          callback.activity.finish();
     }

     @Override
     public final void onLeftClickListenEvent()
     {
          FilmHotListActivity.requestHotList(callback.activity);
     }

}

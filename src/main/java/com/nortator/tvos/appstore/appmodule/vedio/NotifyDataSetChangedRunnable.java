/*
 * When run, tells FilmHotListActivity's adapter that its data changed so the bound items redraw;
 * with no adapter yet it does nothing.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

final class NotifyDataSetChangedRunnable implements Runnable
{

     final FilmHotListActivity activity;

     NotifyDataSetChangedRunnable(FilmHotListActivity filmHotListActivity)
     {
          this.activity = filmHotListActivity;
     }

     @Override
     public final void run()
     {
          if (activity.adapter != null)
          {
               activity.adapter.notifyDataSetChanged();
          }
     }

}

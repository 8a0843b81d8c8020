/*
 * Scrolls FilmHotListActivity's list to position 0 and, when hasTabFocus is false, also puts
 * adapter focus on the first item.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

final class ScrollToTopRunnable implements Runnable
{

     final FilmHotListActivity activity;

     ScrollToTopRunnable(FilmHotListActivity filmHotListActivity)
     {
          this.activity = filmHotListActivity;
     }

     @Override
     public final void run()
     {
          if (activity.recyclerView != null)
          {
               activity.recyclerView.smoothScrollToPosition(0);
          }

          // Without a recycler view the scroll is skipped, but focus can still move.
          if (!activity.hasTabFocus)
          {
               if (activity.adapter != null)
               {
                    activity.adapter.setFocusedPosition(0);
               }
          }
     }

}

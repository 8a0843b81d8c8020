/*
 * Scrolls FilmHotListActivity's list to its last item and, unless the tab area holds focus, puts
 * adapter focus on that item too.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

final class ScrollToBottomRunnable implements Runnable
{

     final FilmHotListActivity activity;

     ScrollToBottomRunnable(FilmHotListActivity filmHotListActivity)
     {
          this.activity = filmHotListActivity;
     }

     @Override
     public final void run()
     {
          if (activity.recyclerView != null && activity.adapter != null)
          {
               // The last position is the item count minus one, e.g. 20 items give position 19.
               activity.recyclerView.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
          }

          // Focus moves only when hasTabFocus is false, so a focused tab keeps focus while the
          // list scrolls.
          if (!activity.hasTabFocus)
          {
               if (activity.adapter != null)
               {
                    activity.adapter.setFocusedPosition(activity.adapter.getItemCount() - 1);
               }
          }
     }

}

/*
 * Fills AllCategoryActivity from the AllCategoriesModel that CategoryCallback stored before
 * sending code 65789; other codes are ignored. For both the app and the game list, entries 0, 1
 * and 2 go to the three large tiles and their images. Entries from index 3 on go to a new
 * CategoryAdapter on that section's recycler view, with the activity as item listener. It writes
 * the activity's fields directly, so it must run after initSelfView has found the views.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.os.Handler;
import android.os.Message;

import com.nortator.tvos.appstore.appmodule.good.a.CategoryAdapter;

final class CategoryHandler extends Handler {
  final AllCategoryActivity activity;

  CategoryHandler(AllCategoryActivity allCategoryActivity) {
    activity = allCategoryActivity;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 65789:
        if(activity.allCategoriesModel != null) {
          activity.appList = activity.allCategoriesModel.getApp();
          activity.gameList = activity.allCategoriesModel.getGame();
          // A null or empty list leaves that section's tiles, stored categories and adapter
          // unchanged.
          if (activity.appList != null && activity.appList.size() > 0) {
            if (activity.appList.size() > 0) {
              activity.appCategory1 = activity.appList.get(0);
              activity.appImage1.showImage(activity.appCategory1.getImgurl());
            }
            // The size checks are cumulative. With 2 entries the first two tiles fill and no
            // adapter is set; with 3 or more, tiles 1 and 2 are assigned the same values again,
            // followed by tile 3 and the adapter.
            if (activity.appList.size() >= 2) {
              activity.appCategory1 = activity.appList.get(0);
              activity.appImage1.showImage(activity.appCategory1.getImgurl());
              activity.appCategory2 = activity.appList.get(1);
              activity.appImage2.showImage(activity.appCategory2.getImgurl());
            }
            if (activity.appList.size() >= 3) {
              activity.appCategory1 = activity.appList.get(0);
              activity.appImage1.showImage(activity.appCategory1.getImgurl());
              activity.appCategory2 = activity.appList.get(1);
              activity.appImage2.showImage(activity.appCategory2.getImgurl());
              activity.appCategory3 = activity.appList.get(2);
              activity.appImage3.showImage(activity.appCategory3.getImgurl());
              // subList(3, size) is empty when there are exactly 3 entries; size 7 gives entries 3
              // to 6, four items.
              activity.appSubList = activity.appList.subList(3,
                  activity.appList.size());
              activity.appAdapter = new CategoryAdapter(
                  activity.context, activity.appSubList);
              activity.appAdapter.setListener(activity);
              activity.appRecyclerView
                  .setAdapter(activity.appAdapter);
            }
          }
          // The game section follows the same size rules as the app section above.
          if (activity.gameList != null && activity.gameList.size() > 0) {
            if (activity.gameList.size() > 0) {
              activity.gameCategory1 = activity.gameList.get(0);
              activity.gameImage1.showImage(activity.gameCategory1.getImgurl());
            }
            if (activity.gameList.size() >= 2) {
              activity.gameCategory1 = activity.gameList.get(0);
              activity.gameImage1.showImage(activity.gameCategory1.getImgurl());
              activity.gameCategory2 = activity.gameList.get(1);
              activity.gameImage2.showImage(activity.gameCategory2.getImgurl());
            }
            if (activity.gameList.size() >= 3) {
              activity.gameCategory1 = activity.gameList.get(0);
              activity.gameImage1.showImage(activity.gameCategory1.getImgurl());
              activity.gameCategory2 = activity.gameList.get(1);
              activity.gameImage2.showImage(activity.gameCategory2.getImgurl());
              activity.gameCategory3 = activity.gameList.get(2);
              activity.gameImage3.showImage(activity.gameCategory3.getImgurl());
              activity.gameSubList = activity.gameList.subList(3,
                  activity.gameList.size());
              activity.gameAdapter = new CategoryAdapter(
                  activity.context, activity.gameSubList);
              activity.gameAdapter.setListener(activity);
              activity.gameRecyclerView
                  .setAdapter(activity.gameAdapter);
            }
          }
        }
        break;

      default:
        break;
    }
  }
}

/*
 * Screen that lists app and game categories fetched in one request. doSelf logs a show event and
 * calls requestCategories. CategoryCallback stores the parsed AllCategoriesModel here and posts
 * 65789 to handler, and CategoryHandler then fills three large tiles per section plus a list of
 * the remaining categories. Tile clicks (onClickEvent) and list clicks (onItemClick) both log an
 * event and end in openCategory, which starts AppCategoryActivity with the section and category
 * names. Most fields are package-private because those helper classes read and write them
 * directly.
 */
package com.nortator.tvos.appstore.appmodule.good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.ChannelUtil;
import com.nortator.tvos.appstore.appmodule.category.AppCategoryActivity;
import com.nortator.tvos.appstore.appmodule.good.a.CategoryAdapter;
import com.nortator.tvos.appstore.appmodule.good.model.AllCategoriesModel;
import com.nortator.tvos.appstore.appmodule.good.model.CategoryModel;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.recyclerview.CustomLinearLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 所有分类
 */
public class AllCategoryActivity extends BaseActivity implements
  RecyclerItemListener {
  /**
   * Clickable containers of the three large app tiles; their clicks map to appCategory1,
   * appCategory2 and appCategory3.
   */
  private RelativeLayout appBig1Layout;
  private RelativeLayout appBig2Layout;

  private RelativeLayout appBig3Layout;
  AsyncImageView appImage1;

  AsyncImageView appImage2;

  AsyncImageView appImage3;

  VerticalCustomRecyclerView appRecyclerView;

  /**
   * Set to this activity in loadXML; doSelf, openCategory and CategoryHandler all use it.
   */
  Context context;

  private RelativeLayout gameBig1Layout;
  private RelativeLayout gameBig2Layout;
  private RelativeLayout gameBig3Layout;
  AsyncImageView gameImage1;
  AsyncImageView gameImage2;
  AsyncImageView gameImage3;
  VerticalCustomRecyclerView gameRecyclerView;
  CategoryAdapter appAdapter;
  CategoryAdapter gameAdapter;

  /**
   * Written by CategoryCallback on success and read by CategoryHandler on the handler's thread.
   */
  AllCategoriesModel allCategoriesModel;
  List<CategoryModel> appList;
  List<CategoryModel> gameList;
  /**
   * The first three app categories, shown in the large tiles; they stay unset when the response
   * has fewer entries, and openCategory ignores null, so such tiles open nothing.
   */
  CategoryModel appCategory1;
  CategoryModel appCategory2;
  CategoryModel appCategory3;
  /**
   * Entries of appList from index 3 on, as a subList view; this list backs appAdapter.
   */
  List<CategoryModel> appSubList;
  CategoryModel gameCategory1;
  CategoryModel gameCategory2;
  CategoryModel gameCategory3;
  List<CategoryModel> gameSubList;

  private final int MSG_CATEGORIES_LOADED = 65789;

  /**
   * The implicit super() in CategoryHandler binds it to the looper of the thread that creates the
   * activity.
   */
  Handler handler = new CategoryHandler(AllCategoryActivity.this);
  /**
   * CategoryErrorListener also calls this when the user retries. The isEmpty check keeps a null
   * channel away from equals, and a null or empty channel gets request type 1.
   * CategoryResponseType supplies the generic type the callback parses into.
   */
  void requestCategories() {
    // 请求所有分类，HaiMeiDi2渠道使用请求类型2
    RequestDao.getAllCategoriesRequest(AllCategoryActivity.this, !TextUtils.isEmpty(ChannelUtil.channel) && ChannelUtil.channel.equals("HaiMeiDi2") ? 2 : 1, new CategoryCallback(AllCategoryActivity.this, AllCategoryActivity.this, new CategoryResponseType(AllCategoryActivity.this).getType()));
  }

  /**
   * Null is ignored, which is the case for tiles whose data has not arrived. Types 1 and 2 set the
   * section name; any other type sends only subCatgName and the from marker.
   */
  private void openCategory(CategoryModel category) {

    if (category != null) {
      /**
       * 打开分类页面
       */
      Intent intent = new Intent(context,
          AppCategoryActivity.class);
      Bundle bundle = new Bundle();
      switch (category.getType()) {
        case 1:
          bundle.putString("catgName", "应用");
          break;

        case 2:
          bundle.putString("catgName", "游戏");
          break;

        default:
          break;
      }
      bundle.putString("subCatgName", category.getCateName());
      bundle.putString("from", "from_all_category");
      intent.putExtras(bundle);
      startActivity(intent);
    }
  }

  /**
   * Logs the show event to both trackers, then starts the request. The second tracker's call
   * catches any Throwable and only prints it, so a tracking error does not stop the request.
   */
  @Override
  protected void doSelf() {
    MobclickAgent.onEvent(context, "u_allcategory_show");
    try {
      Statis.onEvent("u_allcategory_show");
    } catch (Throwable e) {
      e.printStackTrace();
    }
    requestCategories();
  }

  /**
   * Only the six large tiles are registered here; list items report through onItemClick, set as
   * the adapters' listener in CategoryHandler.
   */
  @Override
  protected void initListener() {
    appBig1Layout.setOnClickListener(this);
    appBig2Layout.setOnClickListener(this);
    appBig3Layout.setOnClickListener(this);
    gameBig1Layout.setOnClickListener(this);
    gameBig2Layout.setOnClickListener(this);
    gameBig3Layout.setOnClickListener(this);
  }

  @Override
  protected void initSelfView() {
    appBig1Layout = (RelativeLayout) findViewById(R.id.rl_category_app_big1);
    appBig2Layout = (RelativeLayout) findViewById(R.id.rl_category_app_big2);
    appBig3Layout = (RelativeLayout) findViewById(R.id.rl_category_app_big3);
    appImage1 = (AsyncImageView) findViewById(R.id.aiv_category_app_big1);
    appImage2 = (AsyncImageView) findViewById(R.id.aiv_category_app_big2);
    appImage3 = (AsyncImageView) findViewById(R.id.aiv_category_app_big3);
    appRecyclerView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_category_app);
    // 动态设置列表宽度
    appRecyclerView.getLayoutParams().width = (getResources()
      .getDimensionPixelOffset(R.dimen.dp_209) + getResources()
      .getDimensionPixelOffset(R.dimen.dp_13)) * 5;
    // Item changes do not alter the list's own size, so RecyclerView can skip re-measuring it.
    appRecyclerView.setHasFixedSize(true);
    CustomLinearLayoutManager localCustomLinearLayoutManager = new CustomLinearLayoutManager(
      context, 5);
    // 设置列表内容布局方法
    appRecyclerView.setLayoutManager(localCustomLinearLayoutManager);
    // 设置添加和删除的动画
    appRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // The game section repeats the app section's setup with its own views and layout manager.
    gameBig1Layout = (RelativeLayout) findViewById(R.id.rl_category_game_big1);
    gameBig2Layout = (RelativeLayout) findViewById(R.id.rl_category_game_big2);
    gameBig3Layout = (RelativeLayout) findViewById(R.id.rl_category_game_big3);
    gameImage1 = (AsyncImageView) findViewById(R.id.aiv_category_game_big1);
    gameImage2 = (AsyncImageView) findViewById(R.id.aiv_category_game_big2);
    gameImage3 = (AsyncImageView) findViewById(R.id.aiv_category_game_big3);
    gameRecyclerView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_category_game);
    // 动态设置列表宽度
    gameRecyclerView.getLayoutParams().width = (getResources()
      .getDimensionPixelOffset(R.dimen.dp_209) + getResources()
      .getDimensionPixelOffset(R.dimen.dp_13)) * 5;
    gameRecyclerView.setHasFixedSize(true);
    CustomLinearLayoutManager localCustomLinearLayoutManager2 = new CustomLinearLayoutManager(
      context, 5);
    // 设置列表内容布局方法
    gameRecyclerView.setLayoutManager(localCustomLinearLayoutManager2);
    // 设置添加和删除的动画
    gameRecyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  @Override
  protected void loadXML() {
    setContentView(R.layout.activity_all_category);
    // context must be set here because later steps pass it to analytics, Intents and adapters.
    context = this;
  }

  /**
   * Each large tile logs its own event id and then opens its stored category; before data arrives
   * that category is null and nothing opens.
   */
  @Override
  public void onClickEvent(View v) {
    switch (v.getId()) {
      // 应用大图1
      case R.id.rl_category_app_big1:
        MobclickAgent.onEvent(context, "u_allcategory_app_big_1");
        try {
          Statis.onEvent("u_allcategory_app_big_1");
        } catch (Throwable e) {
          e.printStackTrace();
        }
        openCategory(appCategory1);
        break;
      // 应用大图2
      case R.id.rl_category_app_big2:
        MobclickAgent.onEvent(context, "u_allcategory_app_big_2");
        try {
          Statis.onEvent("u_allcategory_app_big_2");
        } catch (Throwable e) {
          e.printStackTrace();
        }
        openCategory(appCategory2);
        break;
      // 应用大图3
      case R.id.rl_category_app_big3:
        MobclickAgent.onEvent(context, "u_allcategory_app_big_3");
        try {
          Statis.onEvent("u_allcategory_app_big_3");
        } catch (Throwable e) {
          e.printStackTrace();
        }
        openCategory(appCategory3);
        break;
      // 游戏大图1
      case R.id.rl_category_game_big1:
        MobclickAgent.onEvent(context, "u_allcategory_game_big_1");
        try {
          Statis.onEvent("u_allcategory_game_big_1");
        } catch (Throwable e) {
          e.printStackTrace();
        }
        openCategory(gameCategory1);
        break;
      // 游戏大图2
      case R.id.rl_category_game_big2:
        MobclickAgent.onEvent(context, "u_allcategory_game_big_2");
        try {
          Statis.onEvent("u_allcategory_game_big_2");
        } catch (Throwable e) {
          e.printStackTrace();
        }
        openCategory(gameCategory2);
        break;
      // 游戏大图3
      case R.id.rl_category_game_big3:
        MobclickAgent.onEvent(context, "u_allcategory_game_big_3");
        try {
          Statis.onEvent("u_allcategory_game_big_3");
        } catch (Throwable e) {
          e.printStackTrace();
        }
        openCategory(gameCategory3);
        break;

      default:
        break;
    }

  }

  /**
   * Clears the six tile images to drop their drawable references, then requests a garbage
   * collection.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (appImage1 != null) {
      appImage1.setImageDrawable(null);
    }
    if (appImage2 != null) {
      appImage2.setImageDrawable(null);
    }
    if (appImage3 != null) {
      appImage3.setImageDrawable(null);
    }
    if (gameImage1 != null) {
      gameImage1.setImageDrawable(null);
    }
    if (gameImage2 != null) {
      gameImage2.setImageDrawable(null);
    }
    if (gameImage3 != null) {
      gameImage3.setImageDrawable(null);
    }
    System.gc();
  }

  /**
   * The view tag is read as an Integer and the event suffix is tag+1; for example, tag 0 on an app
   * item logs u_allcategory_app_small_1. Type 1 uses the app prefix, type 2 the game prefix, and
   * any other type logs nothing. openCategory runs in every case and does nothing for null.
   */
  @Override
  public void onItemClick(View view, Object object) {
    CategoryModel category = (CategoryModel) object;
    int index = (Integer) view.getTag() + 1;
    if (category != null) {
      String eventId = "";
      switch (category.getType()) {
        case 1:
          eventId = "u_allcategory_app_small_" + index;
          MobclickAgent.onEvent(context, eventId);
          try {
            Statis.onEvent(eventId);
          } catch (Throwable e) {
            e.printStackTrace();
          }
          break;
        case 2:
          eventId = "u_allcategory_game_small_" + index;
          MobclickAgent.onEvent(context, eventId);
          try {
            Statis.onEvent(eventId);
          } catch (Throwable e) {
            e.printStackTrace();
          }
          break;

        default:
          break;
      }

    }
    openCategory(category);
  }

  @Override
  public void onItemSelected(View view, Object object, int playTime) {

  }
}

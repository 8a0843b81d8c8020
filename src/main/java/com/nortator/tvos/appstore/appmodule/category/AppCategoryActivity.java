/*
 * Shows one app store category as a column of sub-category buttons, four sort tabs and a
 * four-column app grid, driven by remote-control focus. Opening it requests the sub-category list,
 * and the handler builds the buttons from categoryInfos. Message 5502 or a sort tab gaining focus
 * calls loadCategoryApps, which either reuses appCache or requests page 1. Message 5500 rebuilds
 * the grid, and each onComplete requests the next page until totalPages. Paging, selection and
 * focus state live in package-private fields that CategoryMessageHandler reads and writes
 * directly.
 */
package com.nortator.tvos.appstore.appmodule.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.category.adapter.CategoryAppAdapter;
import com.nortator.tvos.appstore.appmodule.category.model.CategoryAppModel;
import com.nortator.tvos.appstore.appmodule.category.model.CategoryInfo;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.search.SearchActivity;
import com.nortator.tvos.appstore.callback.CompleteListener;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class AppCategoryActivity extends BaseActivity implements
        View.OnFocusChangeListener, CompleteListener, RecyclerItemListener {
    private final String tag = AppCategoryActivity.class.getSimpleName();

    /**
     * Sort keys are sent to the server and appended to cache keys. The default tab also uses
     * SORT_HOT, so default and hot share one cache entry.
     */
    private static String SORT_HOT = "hot";
    private static String SORT_SCORE = "score";
    private static String SORT_LATEST = "latest";
    String sortType = SORT_HOT;

    List<AppDetailsModel> appDetailsList;
    /**
     * Keyed by sub-category name plus sort key, e.g. "全部游戏" + "score" gives "全部游戏score". It is
     * read in loadCategoryApps and is cleared and nulled in onDestroy.
     */
    HashMap<String, CategoryAppModel> appCache = new HashMap<String, CategoryAppModel>();
    /**
     * Model whose data the 5500 and 5505 handler cases display; loadCategoryApps sets it on a
     * cache hit.
     */
    CategoryAppModel categoryAppModel;
    CategoryAppAdapter adapter;

    RelativeLayout categoryLayout;
    private Context context;
    VerticalCustomRecyclerView recyclerView;
    private ImageView searchButton;
    /**
     * Passed to every adapter built in the 5500 case; nothing in this class changes it from -1.
     */
    int lastSelectedPosition = -1;
    /**
     * Invisible view used to park focus so no grid item holds it, e.g. at start, before opening
     * the detail page or after the last page loads. onItemSelected makes it unfocusable again.
     */
    View focusHideView;
    /**
     * Active sort tab: 0 hot, 1 latest, 2 score, 3 default.
     */
    private int sortIndex = 0;
    /**
     * Starts at 0. applySortOrder sets it to -1, and from then on the 5500 rebuild, the load-more
     * footer, the 5505 page and onResume no longer move focus into the grid.
     */
    public int focusedPosition = 0;
    /**
     * Adapter position of the last selected grid item, used for the row counter and for
     * re-highlighting.
     */
    int itemPosition = 0;

    // sort layout
    private RelativeLayout sortHotLayout, sortNewLayout, sortStarLayout,
            sortDefaultLayout;
    private TextView sortHotText, sortNewText, sortStarText, sortDefaultText;
    private ImageView defaultCircle, newCircle, hotCircle, starCircle;
    private TextView rowCountText;
    String categoryName, subCategoryName;
    int subCategoryId;
    private String from;
    List<CategoryInfo> categoryInfos;

    /**
     * Paging state. loadCategoryApps resets it to page 1 of 1 with count 0, and onComplete
     * advances currentPage until it reaches totalPages.
     */
    int currentPage = 1;
    int totalPages = 1;
    int totalCount = 0;

    /**
     * Bound to this activity. onDestroy removes messages 5500 to 5505 and then nulls the field.
     */
    Handler handler = new CategoryMessageHandler(this);

    @Override
    protected void initSelfView() {
        searchButton = (ImageView) findViewById(R.id.iv_search);
        categoryLayout = (RelativeLayout) findViewById(R.id.rel_category);
        recyclerView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_category_data);
        // Width fits four columns, each dp_227 plus dp_20 spacing, plus dp_60 more.
        int dataWidth = (int) (getResources().getDimensionPixelOffset(
                R.dimen.dp_227) + (getResources()
                .getDimensionPixelOffset(R.dimen.dp_20))) * 4 + (int) (getResources().getDimensionPixelOffset(R.dimen.dp_60));
        recyclerView.getLayoutParams().width = dataWidth;
        recyclerView.setHasFixedSize(true);
        // Four columns per row; updateRowCount assumes the same 4.
        CustomGridLayoutManager linearLayoutManager = new CustomGridLayoutManager(this, 4, 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 排序布局
        sortHotLayout = (RelativeLayout) findViewById(R.id.rel_sort_by_hot);
        sortNewLayout = (RelativeLayout) findViewById(R.id.rel_sort_by_new);
        sortStarLayout = (RelativeLayout) findViewById(R.id.rel_sort_by_star);
        sortDefaultLayout = (RelativeLayout) findViewById(R.id.rel_sort_by_default);
        sortHotText = (TextView) findViewById(R.id.tv_sort_by_hot);
        sortNewText = (TextView) findViewById(R.id.tv_sort_by_new);
        sortStarText = (TextView) findViewById(R.id.tv_sort_by_star);
        sortDefaultText = (TextView) findViewById(R.id.tv_sort_by_default);

        defaultCircle = (ImageView) findViewById(R.id.iv_circle_default);
        newCircle = (ImageView) findViewById(R.id.iv_circle_new);
        hotCircle = (ImageView) findViewById(R.id.iv_circle_hot);
        starCircle = (ImageView) findViewById(R.id.iv_circle_star);
        rowCountText = (TextView) findViewById(R.id.tv_current_row);

        // The hidden view takes first focus so nothing visible is focused before the sub-category
        // buttons exist.
        focusHideView = findViewById(R.id.hideView);
        focusHideView.setFocusable(true);
        focusHideView.setFocusableInTouchMode(true);
        focusHideView.requestFocus();
    }

    @Override
    protected void doSelf() {
        // Without extras categoryName stays null, and no sub-category request is made below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            categoryName = extras.getString("catgName");
            subCategoryName = extras.getString("subCatgName");
            subCategoryId = extras.getInt("subCatgId");
            from = extras.getString("from");
        }
        // Default source reported to analytics when the caller gave none.
        if (TextUtils.isEmpty(from)) {
            from = "store";
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", from);
        MobclickAgent.onEvent(AppCategoryActivity.this, "u_catg_click", map);
        // Analytics errors are caught as Throwable so they cannot stop the screen from loading.
        try {
            Statis.onEvent("u_catg_click", map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (categoryName != null && !categoryName.equals("")) {
            // 影音 is treated as 娱乐. 娱乐 and 应用 request "app" sub-categories; any other non-empty
            // name requests "game".
            if (categoryName.equals("影音")) {
                categoryName = "娱乐";
            }
            if (categoryName.equals("娱乐") || categoryName.equals("应用")) {
                RequestDao.getSubCategoryRequest(
                        AppCategoryActivity.this,
                        "app",
                        new CategoryListCallback(this, AppCategoryActivity.this,
                                new CategoryListTypeToken(this).getType(),
                                "app"));
            } else {
                RequestDao.getSubCategoryRequest(
                        AppCategoryActivity.this,
                        "game",
                        new CategoryListCallback(this, AppCategoryActivity.this,
                                new CategoryListTypeToken(this).getType(),
                                "game"));
            }
        }
    }

    /**
     * Requests the sub-category list of the given type, with the same callback setup as doSelf.
     */
    void requestSubCategory(String type) {
        RequestDao.getSubCategoryRequest(AppCategoryActivity.this, type,
                new CategoryListCallback(this, AppCategoryActivity.this,
                        new CategoryListTypeToken(this).getType(), type));
    }

    @Override
    protected void initListener() {
        searchButton.setOnClickListener(this);
        sortDefaultLayout.setOnFocusChangeListener(this);
        sortNewLayout.setOnFocusChangeListener(this);
        sortHotLayout.setOnFocusChangeListener(this);
        sortStarLayout.setOnFocusChangeListener(this);
        searchButton.setOnFocusChangeListener(this);
        // Right from search goes to the default tab; down from any sort tab goes to the view whose
        // id is RequestCodes.group5000.
        searchButton.setNextFocusRightId(R.id.rel_sort_by_default);
        sortDefaultLayout.setNextFocusDownId(RequestCodes.group5000);
        sortNewLayout.setNextFocusDownId(RequestCodes.group5000);
        sortHotLayout.setNextFocusDownId(RequestCodes.group5000);
        sortStarLayout.setNextFocusDownId(RequestCodes.group5000);
    }

    @Override
    protected void loadXML() {
        setContentView(R.layout.activity_sub_category);
        context = this;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                // Only 应用 sends 应用; every other category, 娱乐 included, sends 游戏.
                searchIntent.putExtra("from", "应用".equals(categoryName) ? "应用"
                        : "游戏");
                startActivity(searchIntent);
                MobclickAgent.onEvent(this, "u_catg_search");
                try {
                    Statis.onEvent("u_catg_search");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the lists and cache and drops queued handler messages, so a delayed 5503 or a
        // pending rebuild no longer runs for this destroyed screen.
        if (categoryInfos != null) {
            categoryInfos.clear();
            categoryInfos = null;
        }
        if (appDetailsList != null) {
            appDetailsList.clear();
            appDetailsList = null;
        }
        if (appCache != null) {
            appCache.clear();
            appCache = null;
        }
        if (handler != null) {
            handler.removeMessages(5500);
            handler.removeMessages(5501);
            handler.removeMessages(5502);
            handler.removeMessages(5503);
            handler.removeMessages(5504);
            handler.removeMessages(5505);
            handler = null;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A sort tab applies its order as soon as it gains focus, with no click needed; losing
        // focus changes nothing. The search icon only swaps its image.
        switch (v.getId()) {
            case R.id.iv_search:
                if (hasFocus) {
                    searchButton.setImageResource(R.drawable.home_search_focus);
                } else {
                    searchButton.setImageResource(R.drawable.home_search);
                }
                break;
            case R.id.rel_sort_by_default:
                if (hasFocus) {
                    sortIndex = 3;
                    applySortOrder();
                }
                break;
            case R.id.rel_sort_by_new:
                if (hasFocus) {
                    sortIndex = 1;
                    applySortOrder();
                }
                break;
            case R.id.rel_sort_by_hot:
                if (hasFocus) {
                    sortIndex = 0;
                    applySortOrder();
                }
                break;
            case R.id.rel_sort_by_star:
                if (hasFocus) {
                    sortIndex = 2;
                    applySortOrder();
                }
                break;
        }
    }

    /**
     * Starts a sub-category and sort pair from page 1. It resets paging, logs the choice, then
     * shows cached data through message 5500 or requests page 1.
     */
    final void loadCategoryApps(String subCategory, String sortType) {
        itemPosition = 0;
        totalCount = 0;
        totalPages = 1;
        currentPage = 1;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("catgName", categoryName);
        map.put("subCatgName", subCategory);
        MobclickAgent.onEvent(AppCategoryActivity.this, "u_catg_select_class",
                map);
        try {
            Statis.onEvent("u_catg_select_class", map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Stored so later pages and sort changes reuse this sub-category.
        subCategoryName = subCategory;
        // A named sub-category uses its own name in the key. An empty one uses 全部应用 when the
        // category is 应用, and 全部游戏 otherwise.
        if (!TextUtils.isEmpty(subCategory)) {
            if (appCache.containsKey((subCategory + sortType))) {
                categoryAppModel = appCache.get(subCategory + sortType);
                totalCount = categoryAppModel.getCount();
                totalPages = categoryAppModel.getPages();
                // Cache hit: no request is made. Counts come from the cached model, and message
                // 5500 rebuilds the grid.
                handler.sendMessage(handler.obtainMessage(5500));

                return;
            }
        } else {
            if ("应用".equals(categoryName)) {
                if (appCache.containsKey("全部应用" + sortType)) {
                    categoryAppModel = appCache.get("全部应用" + sortType);
                    totalCount = categoryAppModel.getCount();
                    totalPages = categoryAppModel.getPages();
                    handler.sendMessage(handler.obtainMessage(5500));
                    return;
                }
            } else {
                if (appCache.containsKey("全部游戏" + sortType)) {
                    categoryAppModel = appCache.get("全部游戏" + sortType);
                    totalCount = categoryAppModel.getCount();
                    totalPages = categoryAppModel.getPages();
                    handler.sendMessage(handler.obtainMessage(5500));
                    return;
                }
            }
        }

        // Cache miss: the category name is sent only for the two all-items entries, otherwise an
        // empty string. currentPage is 1 here.
        RequestDao.getAppListBySubCategoryName(AppCategoryActivity.this,
                "全部应用".equals(subCategory) ? categoryName
                        : "全部游戏".equals(subCategory) ? categoryName : "", subCategory,
                sortType, currentPage, new CategoryAppsCachingCallback(this, AppCategoryActivity.this,
                        new CategoryAppTypeToken(this).getType(), subCategory, sortType));
    }

    // Marks the chosen sort tab and reloads the list in that order
    private void applySortOrder() {
        // Marking -1 keeps focus on the tab that triggered the sort instead of letting the reload
        // move it into the grid.
        focusedPosition = -1;
        switch (sortIndex) {
            case 0:
                sortType = SORT_HOT;
                defaultCircle.setVisibility(View.GONE);
                newCircle.setVisibility(View.GONE);
                hotCircle.setVisibility(View.VISIBLE);
                starCircle.setVisibility(View.GONE);
                sortHotText.setTextColor(Color.WHITE);
                sortNewText.setTextColor(getResources().getColor(
                        R.color.main_activity_tab_textcolor));
                sortStarText.setTextColor(getResources().getColor(
                        R.color.main_activity_tab_textcolor));
                sortDefaultText.setTextColor(getResources().getColor(
                        R.color.main_activity_tab_textcolor));
                MobclickAgent.onEvent(AppCategoryActivity.this, "u_catg_sort_hot");
                try {
                    Statis.onEvent("u_catg_sort_hot");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                sortType = SORT_LATEST;

                defaultCircle.setVisibility(View.GONE);
                newCircle.setVisibility(View.VISIBLE);
                hotCircle.setVisibility(View.GONE);
                starCircle.setVisibility(View.GONE);

                sortHotText.setTextColor(getResources().getColor(
                        R.color.main_activity_tab_textcolor));
                sortNewText.setTextColor(Color.WHITE);
                sortStarText.setTextColor(getResources().getColor(
                        R.color.main_activity_tab_textcolor));
                sortDefaultText.setTextColor(getResources().getColor(
                        R.color.main_activity_tab_textcolor));
                MobclickAgent.onEvent(AppCategoryActivity.this,
                        "u_catg_sort_latest");
                try {
                    Statis.onEvent("u_catg_sort_latest");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                sortType = SORT_SCORE;

                defaultCircle.setVisibility(View.GONE);
                newCircle.setVisibility(View.GONE);
                hotCircle.setVisibility(View.GONE);
                starCircle.setVisibility(View.VISIBLE);

                sortHotText.setTextColor(getResources().getColor(
                        R.color.main_activity_tab_textcolor));
                sortNewText.setTextColor(getResources().getColor(
                        R.color.main_activity_tab_textcolor));
                sortStarText.setTextColor(Color.WHITE);
                sortDefaultText.setTextColor(getResources().getColor(
                        R.color.main_activity_tab_textcolor));

                MobclickAgent.onEvent(AppCategoryActivity.this,
                        "u_catg_sort_score");
                try {
                    Statis.onEvent("u_catg_sort_score");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // Default sends the same server sort key as hot; only the marked tab and the
                // analytics event differ.
                sortType = SORT_HOT;
                defaultCircle.setVisibility(View.VISIBLE);
                newCircle.setVisibility(View.GONE);
                hotCircle.setVisibility(View.GONE);
                starCircle.setVisibility(View.GONE);
                sortHotText.setTextColor(getResources().getColor(
                        R.color.main_activity_tab_textcolor));
                sortNewText.setTextColor(getResources().getColor(
                        R.color.main_activity_tab_textcolor));
                sortStarText.setTextColor(getResources().getColor(
                        R.color.main_activity_tab_textcolor));
                sortDefaultText.setTextColor(Color.WHITE);
                MobclickAgent.onEvent(AppCategoryActivity.this,
                        "u_catg_sort_default");
                try {
                    Statis.onEvent("u_catg_sort_default");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
        // Reloads the current sub-category in the new order. Each time focus returns to a tab it
        // reloads again, checking appCache first.
        loadCategoryApps(subCategoryName, sortType);
    }

    // sort end
    @Override
    public void onItemClick(View view, Object object) {
        // Parks focus on the hidden view before opening the detail page, so no grid item keeps
        // focus on this screen.
        AppDetailsModel app = (AppDetailsModel) object;
        if (app != null) {
            focusHideView.setFocusable(true);
            focusHideView.setFocusableInTouchMode(true);
            focusHideView.requestFocus();
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("pkg", app.pkg);
            intent.putExtra("from", "from_category");
            intent.putExtra("subjectId", "");
            intent.putExtra("subCatgName", subCategoryName);
            startActivity(intent);


        }
    }

    @Override
    public void onItemSelected(View view, Object object, int position) {
        LogUtil.debug();
        // Remembers the selection and makes the hidden view unfocusable, so it cannot pull focus
        // away from the grid while browsing.
        itemPosition = position;
        focusHideView.setFocusable(false);
        focusHideView.setFocusableInTouchMode(false);
        updateRowCount(totalCount);
    }

    /**
     * Shows the current row over total rows for a four-column grid, both rounded up. E.g.
     * itemPosition 5 and totalCount 10: (5+1)%4 is 2, so the row is 6/4+1 = 2, and 10%4 is 2, so
     * the total is 10/4+1 = 3, giving "2/3" plus the data_row text. A count of 0 or less clears
     * the text.
     */
    final void updateRowCount(int totalCount) {
        if (totalCount > 0) {
            int currentRow = (itemPosition + 1) % 4 == 0 ? (itemPosition + 1) / 4
                    : (itemPosition + 1) / 4 + 1;
            int totalRow = (totalCount) % 4 == 0 ? (totalCount) / 4
                    : (totalCount) / 4 + 1;
            rowCountText.setText(currentRow + "/" + totalRow + getResources().getString(R.string.data_row));
        } else {
            rowCountText.setText("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When started with from "zhushou", back opens MainActivity with CLEAR_TOP and finishes
        // this screen. The key is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(from)
                && from.equals("zhushou")) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug();
        // After 500 ms, message 5503 makes the adapter defer icons; onResume cancels it if the
        // screen returns sooner.
        handler.sendEmptyMessageDelayed(5503, 500);
    }

    /**
     * Focuses the sort tab whose circle is visible, checking default, latest, hot, then score. If
     * no circle is visible, focus does not move.
     */
    public final void focusSortTab() {
        if (defaultCircle.getVisibility() == View.VISIBLE) {
            sortDefaultLayout.requestFocus();
        } else if (newCircle.getVisibility() == View.VISIBLE) {
            sortNewLayout.requestFocus();
        } else if (hotCircle.getVisibility() == View.VISIBLE) {
            sortHotLayout.requestFocus();
        } else if (starCircle.getVisibility() == View.VISIBLE) {
            sortStarLayout.requestFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug();
        // Cancels a pending 5503, restores icon loading and redraws. It re-highlights the last
        // item unless a sort tab was chosen.
        handler.removeMessages(5503);
        if (adapter != null) {
            adapter.setDeferIcons(false);
            adapter.notifyDataSetChanged();
            if (focusedPosition != -1) {
                adapter.highlightItem(itemPosition, 100);
            }

        }

    }

    @Override
    public final void onComplete() {
        LogUtil.debug();
        if (currentPage < totalPages) {
            currentPage += 1;
            requestAppList();
        } else {
            if (currentPage > 1) {
                focusHideView.setFocusable(true);
                focusHideView.setFocusableInTouchMode(true);
                focusHideView.requestFocus();
                if (adapter != null && recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.highlightItem(itemPosition, 100);
                }
            }
        }
    }

    /**
     * Requests currentPage for the current sub-category and sort, using the same category-name
     * rule as loadCategoryApps, with CategoryPageCallback and the CategoryResponseType token.
     */
    final void requestAppList() {
        String categoryName = "全部应用".equals(subCategoryName) ? this.categoryName
                : "全部游戏".equals(subCategoryName) ? this.categoryName : "";
        LogUtil.debug();
        RequestDao.getAppListBySubCategoryName(AppCategoryActivity.this,
                categoryName, subCategoryName,
                sortType, currentPage, new CategoryPageCallback(this,
                        AppCategoryActivity.this, new CategoryResponseType(this).getType()));
    }
}

/*
 * Shows film categories as a column of focusable items and the films of the current category in a
 * five-column grid loaded page by page. doSelf records a show event and requests the category
 * list; network results return through callback objects that receive this activity, and the
 * handler posts work back to it. loadCategoryFilms resets paging for currentCategoryName and
 * either reuses categoryCache or requests page 1. After that, the adapter's load-more callback
 * (onComplete) requests later pages until currentPage reaches totalPages. currentPosition,
 * currentPage, totalPages and totalCount are shared between paging, refocusing and the row label.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.ListUtil;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;
import com.nortator.tvos.appstore.appmodule.vedio.adapter.FilmHotListAdapter;
import com.nortator.tvos.appstore.appmodule.vedio.model.CategoryFilmListModel;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmCategoryModel;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmInfoModel;
import com.nortator.tvos.appstore.callback.CompleteListener;
import com.nortator.tvos.appstore.constant.ViewIdConstants;
import com.nortator.tvos.appstore.widget.BackButton;
import com.nortator.tvos.appstore.widget.SelectMetroView;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilmCategoryActivity extends BaseActivity implements
        CompleteListener, RecyclerItemListener {

    private BackButton backButton;
    private TextView rowText;
    RelativeLayout categoryLayout;
    VerticalCustomRecyclerView recyclerView;
    View hideView;
    CategoryFilmListModel categoryModel;
    List<FilmCategoryModel> categoryList;
    List<FilmInfoModel> filmList;
    FilmHotListAdapter adapter;

    final String logTag = FilmCategoryActivity.class.getSimpleName();
    String currentCategoryName;
    /**
     * Keyed by category name; loadCategoryFilms reads it to skip the network request for a
     * category it already holds.
     */
    HashMap<String, CategoryFilmListModel> categoryCache = new HashMap<String, CategoryFilmListModel>();
    int selectedFilmIndex = -1;
    /**
     * Whenever this is not -1, showFilmList and onResume move focus back to currentPosition.
     */
    int pendingScrollIndex = 0;
    int currentPosition = 0;
    int totalPages = 1;
    int currentPage = 1;
    Context context;
    private String fromSource = null;
    int totalCount = 0;
    /**
     * onDestroy removes messages 3001 to 3006 from this handler before setting it to null.
     */
    Handler handler = new FilmCategoryHandler(this);

    /**
     * Rounds up to whole rows of five. For example, with currentPosition 7 and totalCount 23,
     * (7+1)%5 is 3, so the current row is 8/5+1 = 2; 23%5 is 3, so the total is 23/5+1 = 5, and
     * the label reads "2/5" followed by the data_row text. A count of 0 clears the label.
     */
    final void updatePageText() {
        if (totalCount > 0) {
            int rowTotal = 5;
            int x = (currentPosition + 1) % rowTotal;
            int currentRow = x == 0 ? (currentPosition + 1) / rowTotal : (currentPosition + 1)
                    / rowTotal + 1;
            x = totalCount % rowTotal;
            int allRow = x == 0 ? totalCount / rowTotal : totalCount / rowTotal
                    + 1;
            rowText.setText(currentRow + "/" + allRow
                    + getResources().getString(R.string.data_row));
        } else {
            rowText.setText("");
        }
    }

    // Builds one focusable item per category in the left-hand column.
    final void showCategories() {
        LogUtil.debug();
        if (categoryList != null && categoryList.size() > 0) {
            int size = categoryList.size();
            for (int index = 0; index < size; index++) {
                FilmCategoryModel model = categoryList.get(index);
                View itemView = getLayoutInflater().inflate(R.layout.item_sub_category, null);
                SelectMetroView categoryView = (SelectMetroView) itemView.findViewById(R.id.subCategoryRL);
                TextView nameText = (TextView) itemView.findViewById(R.id.tv_category_name);
                // Ids are consecutive from SUB_CATEGORY_BASE_ID, so the neighbour above or below
                // is always id−1 or id+1.
                categoryView.setId(ViewIdConstants.SUB_CATEGORY_BASE_ID + index);
                nameText.setText(model.getCatgName());
                categoryView.setTag(Integer.valueOf(index));
                categoryView.setOnFocusChangeListener(new FilmCategoryFocusListener(this, model));
                categoryView.setOnClickListener(new FilmCategoryClickListener(this));
                categoryView.setOnKeyListener(new FilmCategoryKeyListener(this));
                // The first category becomes currentCategoryName and takes focus; its up target is
                // itself, and the last item's down target is itself, so focus stops at both ends.
                if (index == 0) {
                    currentCategoryName = model.getCatgName();
                    categoryView.requestFocus();
                    categoryView.setNextFocusUpId(categoryView.getId());
                    categoryView.setNextFocusDownId(categoryView.getId() + 1);
                } else if (index == categoryList.size() - 1) {
                    categoryView.setNextFocusUpId(categoryView.getId() - 1);
                    categoryView.setNextFocusDownId(categoryView.getId());
                } else {
                    categoryView.setNextFocusUpId(categoryView.getId() - 1);
                    categoryView.setNextFocusDownId(categoryView.getId() + 1);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        getResources().getDimensionPixelOffset(R.dimen.dp_120),
                        getResources().getDimensionPixelOffset(R.dimen.dp_43));
                // Each item sits one row height plus one gap lower than the one before; for index
                // 2, the top margin is twice (dp_43 + dp_21).
                params.topMargin = (getResources().getDimensionPixelOffset(R.dimen.dp_43)
                        + getResources().getDimensionPixelOffset(R.dimen.dp_21)) * index;
                categoryLayout.addView(itemView, params);
            }
        }
    }

    // Resets paging for the focused category and shows cached data or requests the first page.
    final void loadCategoryFilms() {
        LogUtil.debug();
        // Paging is reset before either branch, so cached and freshly requested data both start at
        // the first row and page.
        currentPosition = 0;
        currentPage = 1;
        totalCount = 0;
        totalPages = 1;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("catgName", currentCategoryName);
        MobclickAgent.onEvent(context, "u_film_category_focus", map);
        try {
            Statis.onEvent("u_film_category_focus", map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // An empty name always takes the network path; a cache hit restores page and count totals
        // and sends handler message 3003 instead of making a request.
        if (!TextUtils.isEmpty(currentCategoryName) && categoryCache.containsKey(currentCategoryName)) {
            categoryModel = categoryCache.get(currentCategoryName);
            totalPages = categoryModel.getPages();
            totalCount = categoryModel.getCount();
            handler.sendEmptyMessage(3003);
        } else {
            // Requests the first page with FilmListPageCallback, which differs from the
            // FilmListCallback that loadFilmList uses for later pages.
            RequestDao.getFilmListByCategoryNameRequest(
                    this,
                    currentCategoryName,
                    currentPage,
                    new FilmListPageCallback(this, this,
                            new FilmPageTypeToken(this).getType()));
        }
    }

    final void loadCategories() {
        LogUtil.debug();
        RequestDao.getFilmCategoryRequest(
                this,
                new FilmCategoryListCallback(this, this,
                        new FilmCategoryListTypeToken(this).getType()));
    }

    final void showFilmList() {
        LogUtil.debug();
        // The model's data is copied into a new list, and a new adapter is built with the current
        // page and the page total.
        if (categoryModel != null && categoryModel.getDatas() != null) {
            filmList = new ArrayList<FilmInfoModel>();
            filmList.addAll(categoryModel.getDatas());
            int count = ListUtil.getCount(filmList);
            adapter = new FilmHotListAdapter(context, filmList, selectedFilmIndex, count, currentPage, totalPages);
            adapter.setLoadMoreListener(this);
            adapter.setItemListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            if (pendingScrollIndex != -1) {
                adapter.focusItem(currentPosition, 100);
            }
        } else {
            // With no model or no data, the grid is hidden, but the row label is still refreshed.
            recyclerView.setVisibility(View.GONE);
        }
        updatePageText();
    }

    final void loadFilmList() {
        String message = "currentPage:" + currentPage + "\ttotalPage:"
                + totalPages;
        LogUtil.debug();
        // Requests currentPage, which onComplete has already advanced.
        RequestDao.getFilmListByCategoryNameRequest(
                this,
                currentCategoryName,
                currentPage,
                new FilmListCallback(this, this,
                        new FilmListTypeToken(this).getType()));
    }

    /**
     * Appends the model's latest data as page currentPage. Focus moves to hideView while the items
     * are added, and a refresh task is posted only when the grid is idle (scroll state 0).
     */
    final void addMoreData() {
        if (adapter != null && categoryModel != null) {
            if (categoryModel.getDatas() != null) {
                String message = "addMoreData===================" + categoryModel.getDatas().size();
                LogUtil.debug();
            }
            adapter.appendFilms(categoryModel.getDatas(), currentPage);
            hideView.setFocusable(true);
            hideView.setFocusableInTouchMode(true);
            hideView.requestFocus();
            if (recyclerView.getScrollState() == 0) {
                handler.post(new FilmCategoryRefreshTask(this));
            }
        }
    }

    /**
     * onResume reverses this by showing posters again.
     */
    final void hidePosters() {
        LogUtil.debug();
        if (adapter != null) {
            adapter.setPosterHidden(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter calls this as its load-more listener. With totalPages 3, a call at page 1 moves
     * to page 2 and requests it. At page 3 nothing is requested; past page 1, focus goes to
     * hideView and then back to currentPosition if the grid is idle.
     */
    @Override
    public final void onComplete() {
        if (currentPage < totalPages) {
            LogUtil.debug();
            currentPage++;
            loadFilmList();
        } else {
            LogUtil.debug();
            if (currentPage > 1) {
                hideView.setFocusable(true);
                hideView.setFocusableInTouchMode(true);
                hideView.requestFocus();
                if (adapter != null && recyclerView != null && recyclerView.getScrollState() == 0) {
                    adapter.focusItem(currentPosition, 100);
                }
            }
        }
    }

    @Override
    protected void doSelf() {
        // A missing "from" extra is recorded as an empty string in the event; it also decides
        // where the back key goes.
        fromSource = getIntent().getStringExtra("from");
        final String eventName = "u_film_category_show";
        HashMap<String, String> map = new HashMap<String, String>();// 属性的健值对。

        String from = "";
        if (fromSource != null) {
            from = fromSource;
        }
        map.put("from", from);
        MobclickAgent.onEvent(context, eventName, map);// 计数统计。
        try {
            Statis.onEvent(eventName, map);// 行为统计。
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The category request is the last step, after the show event is recorded.
        loadCategories();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initSelfView() {
        this.backButton = (BackButton) this.findViewById(R.id.bb_backbutton);
        this.backButton.setTitleResource(R.string.film_category);
        rowText = (TextView) this.findViewById(R.id.tv_current_row);
        categoryLayout = (RelativeLayout) findViewById(R.id.rel_category);
        recyclerView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_category_data);
        recyclerView.setHasFixedSize(true);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        int columnCount = 5;
        // Sized for five columns of dp_180 plus a dp_20 gap each, plus dp_60 in total.
        layoutParams.width = (getResources().getDimensionPixelOffset(R.dimen.dp_180)
                + getResources().getDimensionPixelOffset(R.dimen.dp_20))
                * columnCount + getResources().getDimensionPixelOffset(R.dimen.dp_60);
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(
                context, columnCount, GridLayoutManager.VERTICAL);
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        // 设置增加或删除条目的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        hideView = findViewById(R.id.hideView);
    }

    @Override
    protected void loadXML() {
        setContentView(R.layout.activity_film_category);
        // initSelfView and the event calls read context, so they depend on it being set here.
        context = this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only without a "from" extra does back reopen MainActivity, with CLEAR_TOP and index 2,
        // and then finish this screen.
        if (TextUtils.isEmpty(fromSource)) {
            Intent runnerIntent = new Intent(this, MainActivity.class);
            runnerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            runnerIntent.putExtra("index", 2);
            startActivity(runnerIntent);
            finish();
        }
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (categoryModel != null) {
            categoryModel = null;
        }
        if (categoryList != null) {
            categoryList.clear();
            categoryList = null;
        }
        if (filmList != null) {
            filmList.clear();
            filmList = null;
        }
        if (categoryCache != null) {
            categoryCache.clear();
            categoryCache = null;
        }
        // Queued messages are removed before the handler is dropped, so none of them runs against
        // the fields cleared above.
        if (handler != null) {
            handler.removeMessages(3006);
            handler.removeMessages(3005);
            handler.removeMessages(3001);
            handler.removeMessages(3003);
            handler.removeMessages(3002);
            handler.removeMessages(3004);
            handler = null;
        }
        System.gc();
    }

    @Override
    public void onItemClick(View v, Object obj) {
        // A null item is ignored; otherwise focus is parked on hideView and the film id is passed
        // to the detail screen as a string.
        FilmInfoModel officialVedio = (FilmInfoModel) obj;
        if (officialVedio != null) {
            hideView.setFocusable(true);
            hideView.setFocusableInTouchMode(true);
            hideView.requestFocus();
            HashMap<String, String> map = new HashMap<String, String>();// 属性的健值对。
            map.put("filmvName", officialVedio.getName());
            map.put("catgName", currentCategoryName);
            MobclickAgent.onEvent(context, "u_film_category_click", map);// 计数统计。
            try {
                Statis.onEvent("u_film_category_click", map);// 行为统计。
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(context, DetailFilmActivity.class);
            intent.putExtra("filmId", officialVedio.getId() + "");
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(View v, Object obj, int position) {
        // The stored position feeds the row label and the later refocus in onComplete,
        // showFilmList and onResume; hideView stops taking focus once a grid item holds it.
        currentPosition = position;
        int line = position / 5 + 1;
        if ((position % 5) == 0) {
            line = position / 5;
        }
        String message = "position:" + position + "\t" + "line:" + line;
        LogUtil.debug();
        hideView.setFocusable(false);
        hideView.setFocusableInTouchMode(false);
        updatePageText();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug();
        // Message 3005 is delayed 500 ms, and onResume removes it, so a quick pause and resume
        // never delivers it.
        handler.sendEmptyMessageDelayed(3005, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug();
        handler.removeMessages(3005);
        final FilmHotListAdapter x = adapter;
        if (x != null) {
            // Shows posters again, undoing hidePosters, and returns focus to the last selected
            // item.
            adapter.setPosterHidden(false);
            adapter.notifyDataSetChanged();
            if (pendingScrollIndex != -1) {
                adapter.focusItem(currentPosition, 100);
            }
        }
    }
}

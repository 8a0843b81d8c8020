/*
 * Shows the apps of one tag, named by the intent's "title" extra, in a paged grid beside three
 * sort tabs. The first page comes either from dataCache or from RequestDao through
 * TagAppListCallback, and TagAppHandler builds the adapter from it. Later pages come through
 * requestPage and TagAppRefreshCallback, and the same handler appends them. When a tab gains focus
 * it switches the sort and reloads from page one, while the grid reports selection and clicks back
 * through the item listener. The helper classes read and write this activity's package-private
 * fields directly, so those fields hold the screen's shared state.
 */
package com.nortator.tvos.appstore.appmodule.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.tag.adapter.TagAppAdapter;
import com.nortator.tvos.appstore.appmodule.tag.model.TagAppModel;
import com.nortator.tvos.appstore.callback.CompleteListener;
import com.nortator.tvos.appstore.widget.BackButton;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Tag app screen: three sort tabs (most downloaded, newest, highest score) in a column left of a
 * grid of four items per row. The adapter is registered as load-more listener and calls onComplete,
 * which fetches the remaining pages one at a time.
 */
public class TagAppActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnKeyListener, CompleteListener, RecyclerItemListener {

    final String TAG = TagAppActivity.class.getSimpleName();

    private BackButton backButton;
    private TextView pageIndicator;
    private RelativeLayout downloadMostView;
    private RelativeLayout newArrivalView;
    private RelativeLayout highestScoreView;

    Context Context;
    VerticalCustomRecyclerView appRecyclerView;
    List<AppDetailsModel> appDetails;
    /**
     * Holds the newest response entity: the first page after a list load or cache hit, but only
     * the latest page after a later-page response.
     */
    TagAppModel tagData;

    TagAppAdapter appAdapter;
    View hideView;

    /**
     * Caches only first-page responses, keyed by tag title plus sortKey, so returning to a sort
     * already seen shows page one without a request; appended pages are never stored.
     */
    HashMap<String, TagAppModel> dataCache = new HashMap<>();

    /**
     * 1, 2 or 3 records which sort tab last lost focus, and -1 means a tab holds focus now; grid
     * highlighting is skipped while it is -1.
     */
    public int focusState = 1;
    /**
     * Index of the selected grid item; it is reset to 0 on each first-page load and used to
     * restore the highlight.
     */
    int selectedPosition = 0;
    int sortType = 1;// 1,下载量最多；2,最新上线；3,评分最高
    String sortKey = "hot";// "hot"：下载量排序；"score"：评分排序；"lastest"：上线时间排序

    /**
     * loadFirstPage resets these, the list response fills totalPages and totalCount, and
     * onComplete advances currentPage up to totalPages.
     */
    int totalPages = 1;
    int currentPage = 1;
    int totalCount = 0;

    String tagTitle;

    /**
     * TagAppHandler switches on these same numbers as literals, so changing a value here means
     * changing the matching case there.
     */
    private final int showListMessage = 9123;
    private final int pauseMessage = 9124;
    private final int scrollFocusMessage = 9125;
    private final int appendPageMessage = 9126;
    /**
     * Built with the activity on the main thread, so its messages run on the UI thread.
     */
    Handler handler = new TagAppHandler(this);


    // ========================================================================================
    // -------------------------------------标签应用请求--------------------------------------
    // ========================================================================================

    final void updatePageIndicator() {
        if (totalCount > 0) {
            // Turns the zero-based position into a one-based row of four, rounding up: position 5
            // gives 6/4+1 = 2, and position 7 gives 8/4 = 2.
            int currentRow = (selectedPosition + 1) % 4 == 0 ? (selectedPosition + 1) / 4 : (selectedPosition + 1) / 4 + 1;
            // Rows needed for all items, rounded up: 10 items give 10/4+1 = 3, so position 5 reads
            // "2/3" plus the row label.
            int totalRows = totalCount % 4 == 0 ? totalCount / 4 : (totalCount / 4) + 1;
            pageIndicator.setText(currentRow + "/" + totalRows + getResources().getString(R.string.data_row));
        } else {
            pageIndicator.setText("");
        }

    }

    /**
     * 加载标签第一页数据。
     */
    final void loadFirstPage() {
        // The counters are reset before the cache check, so on a miss they stay at one page and
        // zero items until TagAppListCallback fills them.
        selectedPosition = 0;
        currentPage = 1;
        totalPages = 1;
        totalCount = 0;
        // A hit restores the totals from the stored entity and posts the show message without any
        // request.
        if (dataCache.containsKey(tagTitle + sortKey)) {
            tagData = dataCache.get(tagTitle + sortKey);
            if (tagData != null) {
                totalPages = tagData.getPages();
                totalCount = tagData.getCount();
            }
            handler.sendEmptyMessage(showListMessage);
        } else {
            // On a miss, the callback stores and caches the response, then posts the show message.
            RequestDao.getTagAppByTagTitle(this, tagTitle, sortKey, currentPage, new TagAppListCallback(TagAppActivity.this, this, new TagAppListTypeToken(this).getType()));
        }
    }

    /**
     * 加载标签更多数据。
     */
    final void requestPage() {
        // Fetches whatever currentPage holds, so callers advance it first; the reply is appended
        // to the grid rather than replacing it.
        RequestDao.getTagAppByTagTitle(this, tagTitle, sortKey, currentPage, new TagAppRefreshCallback(TagAppActivity.this, this, new TagAppRefreshTypeToken(this).getType()));
    }

    // ========================================================================================
    // -------------------------------------更多请求回调--------------------------------------
    // ========================================================================================

    @Override
    public final void onComplete() {

        // The page number is advanced before the request: with totalPages 3 and currentPage 1,
        // page 2 is fetched next.
        if (currentPage < totalPages) {
            LogUtil.debug();
            currentPage++;
            requestPage();
        } else {
            LogUtil.debug();
            // At the last page nothing more is fetched; if more than one page came in, the
            // selected item is highlighted again, but only while the grid is not scrolling.
            if (currentPage > 1) {
                hideView.setFocusable(true);
                hideView.setFocusableInTouchMode(true);
                hideView.requestFocus();
                if (appAdapter != null && appRecyclerView != null && appRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    appAdapter.highlightItem(selectedPosition, 100);
                }
            }
        }
    }


    @Override
    protected void doSelf() {
        // The title is used for the request and the cache key; the header shows it only when it is
        // non-empty.
        tagTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(tagTitle)) {
            backButton.setTitle(tagTitle);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("title", tagTitle == null ? "" : tagTitle);
        MobclickAgent.onEvent(this, "u_tag_show", map);
        // Any Throwable from the second analytics call is only printed, so it cannot stop the
        // first page from loading.
        try {
            Statis.onEvent("u_tag_show", map);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 请求排序列表接口
        loadFirstPage();

    }

    @Override
    protected void initListener() {
        // Only the sort tabs are wired here; the grid's selection, click and load-more callbacks
        // are set on the adapter when TagAppHandler creates it.
        downloadMostView.setOnFocusChangeListener(this);
        newArrivalView.setOnFocusChangeListener(this);
        highestScoreView.setOnFocusChangeListener(this);

        downloadMostView.setOnKeyListener(this);
        newArrivalView.setOnKeyListener(this);
        highestScoreView.setOnKeyListener(this);

    }

    @Override
    protected void initSelfView() {
        backButton = (BackButton) findViewById(R.id.bb_backbutton);
        pageIndicator = (TextView) findViewById(R.id.tv_current_row);
        downloadMostView = (RelativeLayout) findViewById(R.id.rel_download_most);
        newArrivalView = (RelativeLayout) findViewById(R.id.rel_new_arrival);
        highestScoreView = (RelativeLayout) findViewById(R.id.rel_highest_score);
        appRecyclerView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_tagapp);
        // The width is four times one item plus its gap, plus a fixed margin, to fit the four
        // columns.
        appRecyclerView.getLayoutParams().width = (getResources().getDimensionPixelOffset(R.dimen.dp_227)
                + getResources().getDimensionPixelOffset(R.dimen.dp_20)) * 4 + getResources().getDimensionPixelOffset(R.dimen.dp_60);
        appRecyclerView.setHasFixedSize(true);
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(Context, 4, 1);
        layoutManager.setScrollOrientation(1);
        appRecyclerView.setItemAnimator(new DefaultItemAnimator());
        appRecyclerView.setLayoutManager(layoutManager);

        // onItemSelected turns this view's focusability off again once a grid item takes the
        // selection.
        hideView = findViewById(R.id.hideView);


    }

    @Override
    protected void loadXML() {
        setContentView(R.layout.activity_tag_app);
        // initSelfView reads this field for the layout manager, so this must run first.
        Context = this;
    }

    @Override
    public void onClickEvent(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appDetails != null) {
            appDetails.clear();
            appDetails = null;
        }
        if (dataCache != null) {
            dataCache.clear();
            dataCache = null;
        }
        // Queued pause, show and scroll messages are dropped so they do not act on the destroyed
        // screen.
        if (handler != null) {
            handler.removeMessages(pauseMessage);
            handler.removeMessages(showListMessage);
            handler.removeMessages(scrollFocusMessage);
            handler = null;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A tab gaining focus reports an event and reloads only if its sort differs from the
        // current one, so refocusing the same tab does not refetch.
        switch (view.getId()) {
            case R.id.rel_download_most:
                if (hasFocus) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tag", tagTitle);
                    MobclickAgent.onEvent(this, "u_tag_download_most", map);
                    try {
                        Statis.onEvent("u_tag_download_most", map);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (sortType != 1) {// 1,下载量最多；2,最新上线；3,评分最高
                        sortType = 1;
                        sortKey = "hot";
                        // sortType and sortKey change together before the load, because the cache
                        // key uses sortKey and the adapter is given sortType.
                        loadFirstPage();
                    }
                    focusState = -1;
                } else {
                    focusState = 1;
                }
                break;
            case R.id.rel_new_arrival:
                if (hasFocus) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tag", tagTitle);
                    MobclickAgent.onEvent(this, "u_tag_new_arrival", map);
                    try {
                        Statis.onEvent("u_tag_new_arrival", map);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (sortType != 2) {// 1,下载量最多；2,最新上线；3,评分最高
                        sortType = 2;
                        sortKey = "lastest";
                        loadFirstPage();
                    }
                    focusState = -1;
                } else {
                    focusState = 2;
                }
                break;
            case R.id.rel_highest_score:
                if (hasFocus) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tag", tagTitle);
                    MobclickAgent.onEvent(this, "u_tag_highest_score", map);
                    try {
                        Statis.onEvent("u_tag_highest_score", map);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (sortType != 3) {// 1,下载量最多；2,最新上线；3,评分最高
                        sortType = 3;
                        sortKey = "score";
                        loadFirstPage();
                    }
                    focusState = -1;
                } else {
                    focusState = 3;
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object object) {
        AppDetailsModel model = (AppDetailsModel) object;
        if (model != null) {

            hideView.setFocusable(true);
            hideView.setFocusableInTouchMode(true);
            hideView.requestFocus();
            HashMap<String, String> map = new HashMap<>();
            map.put("app", model.pkg + "--" + model.name);
            MobclickAgent.onEvent(this, "u_tag_click_app", map);
            try {
                Statis.onEvent("u_tag_click_app", map);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The detail screen gets the package and a "from_tag" origin; finishing here means
            // going back from details does not return to this list.
            Intent intent = new Intent(Context, DetailActivity.class);
            intent.putExtra("pkg", model.pkg);
            intent.putExtra("from", "from_tag");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onItemSelected(View view, Object object, int position) {
        selectedPosition = position;
        // Making hideView non-focusable while a grid item is selected keeps focus from landing on
        // it.
        hideView.setFocusable(false);
        hideView.setFocusableInTouchMode(false);
        updatePageIndicator();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only key-down counts, so each press is handled once, not again on release.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    switch (view.getId()) {
                        case R.id.rel_download_most:
                        case R.id.rel_new_arrival:
                        case R.id.rel_highest_score:
                            // Returning true consumes the key, so the handler's highlight restores
                            // the remembered grid item instead of default focus search moving
                            // focus.
                            handler.sendEmptyMessage(scrollFocusMessage);
                            return true;

                    }
                    break;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume cancels this message, so a pause shorter than 500 ms never disables the icons.
        handler.sendEmptyMessageDelayed(pauseMessage, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeMessages(pauseMessage);
        if (appAdapter != null) {
            // Icons come back and the grid is redrawn; the highlight returns unless a sort tab
            // holds focus.
            appAdapter.setIconsDisabled(false);
            appAdapter.notifyDataSetChanged();
            if (focusState != -1) {
                appAdapter.highlightItem(selectedPosition, 100);
            }
        }
    }
}

/*
 * Shows a ranking board with three tabs (movies, TV dramas, variety), a single-row horizontal
 * poster list and an info panel for the focused entry. doSelf logs a show event and requests the
 * ranking data. showHotList splits hotListModel into three lists and builds one FilmListAdapter
 * for the current tab. Focusing a tab changes selectedTab and posts msgTabChange to the handler;
 * refreshTab and updateTabStyle read selectedTab to swap the adapter's data and restyle the tab
 * labels. Poster selection fills the rank badge and info panel, and a click opens
 * DetailFilmActivity; selectedTab (1 to 3) and selectedPosition are the state shared by these
 * steps.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;
import com.nortator.tvos.appstore.appmodule.vedio.adapter.FilmItemCallback;
import com.nortator.tvos.appstore.appmodule.vedio.adapter.FilmListAdapter;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmHotListModel;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmInfoModel;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.CustomRecyclerView;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Description:全网热播影片榜单
 */
public class FilmHotListActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnKeyListener, FilmItemCallback, RecyclerItemListener {

    private final String tag = FilmHotListActivity.class.getSimpleName();

    /**
     * 背景图片
     */
    private AsyncImageView bgImage;

    /**
     * tab集合
     */
    private RelativeLayout filmTab, tvDramaTab, varietyTab;
    TextView filmTabText, tvDramaTabText, varietyTabText;
    /**
     * 海报列表
     */
    CustomRecyclerView recyclerView;

    Context context;
    /**
     * Mirrors the focus state of whichever tab last changed focus, so it is true only while a tab
     * holds focus; it is written only in onFocusChange.
     */
    boolean hasTabFocus;
    /**
     * selectedTab uses 1 for movies, 2 for TV dramas and 3 for variety in every switch here, and
     * starts at 1 so the movie list is built first. selectedPosition is the index of the last
     * selected poster, used to restore focus and to report the rank.
     */
    int selectedTab = 1, selectedPosition = 0;

    /**
     * 海报适配器
     */
    FilmListAdapter adapter;

    /**
     * 影片信息控件
     */
    private ImageView rankImage;
    private TextView rankNumberText, filmNameText, filmScoreText, playNumberText, subtypeText;
    private TextView introText;
    private RelativeLayout subtypeLayout;
    /**
     * 全网热播model(包含电影、电视剧、综艺)
     */
    FilmHotListModel hotListModel;
    /**
     * Filled from hotListModel in showHotList and kept so that refreshTab can give another tab's
     * list to the adapter without a new request; onDestroy clears them.
     */
    List<FilmInfoModel> movieList, tvDramaList, varietyList;
    /**
     * 隐藏的焦点
     */
    private View hideView;

    /**
     * Origin of the launch for analytics; doSelf turns a missing or empty value into
     * from_shortcut_icon, and that value also makes onBackPressed return to MainActivity.
     */
    private String fromSource = null;
    /**
     * Message codes for the handler: msgTabChange is sent on a tab change and msgPause after
     * onPause; onDestroy removes all three codes.
     */
    private final int msgRefresh = 7001, msgPause = 7002, msgTabChange = 7003;

    /**
     * Receives the tab-change and pause messages, and refreshTab posts its delayed runnables on
     * it; onDestroy removes its messages and then sets it to null.
     */
    Handler handler = new FilmHotListHandler(this);

    @Override
    protected void loadXML() {
        setContentView(R.layout.activity_film_hot_list);
        // context must be set here, before initSelfView passes it to the layout manager and later
        // methods use it for resources and intents.
        context = FilmHotListActivity.this;
    }

    @Override
    protected void initSelfView() {
        bgImage = (AsyncImageView) findViewById(R.id.aiv_film_hotlist_bg);

        filmTab = (RelativeLayout) findViewById(R.id.rl_tab_film);
        filmTabText = (TextView) findViewById(R.id.tv_film);
        tvDramaTab = (RelativeLayout) findViewById(R.id.rl_tab_tvdrama);
        tvDramaTabText = (TextView) findViewById(R.id.tv_tvdrama);
        varietyTab = (RelativeLayout) findViewById(R.id.rl_tab_variety);
        varietyTabText = (TextView) findViewById(R.id.tv_variety);

        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview_data);
        //配置RecyclerView相关内容
        recyclerView.setHasFixedSize(true);
        //配置RecyclerView布局:单行横向
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(context, 1, 0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        rankImage = (ImageView) findViewById(R.id.iv_film_no);
        rankNumberText = (TextView) findViewById(R.id.tv_film_no);
        filmNameText = (TextView) findViewById(R.id.tv_film_name);
        filmScoreText = (TextView) findViewById(R.id.tv_film_score);
        playNumberText = (TextView) findViewById(R.id.tv_film_playnum);
        subtypeText = (TextView) findViewById(R.id.tv_subtype);
        introText = (TextView) findViewById(R.id.tv_film_intr);
        subtypeLayout = (RelativeLayout) findViewById(R.id.rel_subtype);

        // A focus holder: onItemClick makes it focusable and gives it focus before the detail
        // screen opens, and onItemSelected makes it unfocusable again.
        hideView = findViewById(R.id.hideView);


    }

    /**
     * Only the three tab containers get listeners here; poster selection and clicks come back
     * through the item listener and callback that showHotList sets on the adapter.
     */
    @Override
    protected void initListener() {
        filmTab.setOnFocusChangeListener(this);
        tvDramaTab.setOnFocusChangeListener(this);
        varietyTab.setOnFocusChangeListener(this);

        filmTab.setOnKeyListener(this);
        tvDramaTab.setOnKeyListener(this);
        varietyTab.setOnKeyListener(this);
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    protected void doSelf() {
        // An empty or missing extra is treated as a launch from the shortcut icon, which also
        // changes what the back key does later.
        fromSource = getIntent().getStringExtra("from");
        if(TextUtils.isEmpty(fromSource)){
            fromSource = "from_shortcut_icon";
        }
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("from",fromSource);
        MobclickAgent.onEvent(context, "u_film_hotlist_show", map);
        // The second tracker call is wrapped in a catch of Throwable, so any failure there, errors
        // included, is only printed and the data request below still runs.
        try {
            Statis.onEvent("u_film_hotlist_show", map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The same request that requestHotList sends, issued once when the screen starts; the
        // callback gets the activity and the type from FilmHotListTypeToken.
        RequestDao.getMediaRankRequest(this, new FilmHotListCallback(this, this, new FilmHotListTypeToken(this).getType()));
    }

    /**
     * Each tab case follows one pattern. On focus gain, selectedTab changes only if it differs, so
     * refocusing the current tab posts nothing. The tab event is logged on every gain, including
     * for the current tab. hasTabFocus follows both gain and loss.
     */
    @Override
    public void onFocusChange(View view, boolean focus) {
        switch (view.getId()) {
            case R.id.rl_tab_film://电影
                if (focus) {
                    if (selectedTab != 1) {
                        selectedTab = 1;
                        // Removing a queued change before sending keeps at most one msgTabChange
                        // pending. For example, quick moves from movies through TV dramas to
                        // variety leave one message, and selectedTab is already 3 when it is
                        // handled.
                        handler.removeMessages(msgTabChange);
                        handler.sendEmptyMessage(msgTabChange);
                    }
                    MobclickAgent.onEvent(context, "u_film_hotlist_movie");
                    try {
                        Statis.onEvent("u_film_hotlist_movie");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                hasTabFocus = focus;
                break;
            case R.id.rl_tab_tvdrama://电视剧
                if (focus) {
                    if (selectedTab != 2) {
                        selectedTab = 2;
                        handler.removeMessages(msgTabChange);
                        handler.sendEmptyMessage(msgTabChange);
                    }
                    MobclickAgent.onEvent(context, "u_film_hotlist_tvdrama");
                    try {
                        Statis.onEvent("u_film_hotlist_tvdrama");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                hasTabFocus = focus;
                break;
            case R.id.rl_tab_variety://综艺
                if (focus) {
                    if (selectedTab != 3) {
                        selectedTab = 3;
                        handler.removeMessages(msgTabChange);
                        handler.sendEmptyMessage(msgTabChange);
                    }
                    MobclickAgent.onEvent(context, "u_film_hotlist_variety");
                    try {
                        Statis.onEvent("u_film_hotlist_variety");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                hasTabFocus = focus;
                break;

        }
    }

    /**
     * Only a DPAD_DOWN press on a tab is consumed. The adapter puts focus on selectedPosition, so
     * the poster row is re-entered at the last selected poster and the default focus search does
     * not choose one. True is returned even while adapter is still null, which keeps focus on the
     * tabs. Other keys and key-up events return false.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN://按键下
                    switch (view.getId()) {
                        case R.id.rl_tab_film:
                        case R.id.rl_tab_tvdrama:
                        case R.id.rl_tab_variety:
                            //焦点跳转到海报列表
                            if (adapter != null) {
                                adapter.setFocusedPosition(selectedPosition);
                            }
                            return true;
                    }
                    return false;
            }
        }
        return false;
    }

    @Override
    public void onItemSelected(View view, Object data, int position) {
        FilmInfoModel hotListItem = (FilmInfoModel) data;
        // Undoes what onItemClick set up, so the focus holder cannot take D-pad focus while the
        // user browses posters.
        hideView.setFocusable(false);
        hideView.setFocusableInTouchMode(false);
        // Kept for onResume, for the DPAD_DOWN handler in onKey and for the rank that onItemClick
        // logs.
        selectedPosition = position;
        // Positions 0, 1 and 2 show a medal image and hide the text; any later position shows a
        // text rank instead.
        switch (position) {
            case 0:
                rankImage.setImageResource(R.drawable.rank_no1);
                rankImage.setVisibility(View.VISIBLE);
                rankNumberText.setVisibility(View.GONE);
                break;
            case 1:
                rankImage.setImageResource(R.drawable.rank_no2);
                rankImage.setVisibility(View.VISIBLE);
                rankNumberText.setVisibility(View.GONE);
                break;
            case 2:
                rankImage.setImageResource(R.drawable.rank_no3);
                rankImage.setVisibility(View.VISIBLE);
                rankNumberText.setVisibility(View.GONE);
                break;
            default:
                // The rank is 1-based: position 3 shows NO.4.
                rankNumberText.setText("NO." + (position + 1));
                rankImage.setVisibility(View.GONE);
                rankNumberText.setVisibility(View.VISIBLE);
                break;
        }
        showFilmInfo(hotListItem);
    }

    /**
     * Null data does nothing. Otherwise focus is parked on hideView and the click is logged with
     * the name, the 1-based rank and a label for the current tab. DetailFilmActivity then starts
     * with the entry's id.
     */
    @Override
    public void onItemClick(View view, Object data) {
        FilmInfoModel hotListItem = (FilmInfoModel) data;
        if (hotListItem != null) {
            // Moving focus to the holder takes it off the clicked poster before the detail screen
            // is started.
            hideView.setFocusable(true);
            hideView.setFocusableInTouchMode(true);
            hideView.requestFocus();
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("filmvName", hotListItem.getName());
            // The rank comes from selectedPosition, the last selected poster, and is 1-based:
            // index 0 is logged as 1.
            map.put("position",(selectedPosition + 1) + "");
            switch (selectedTab){
                case 1:
                    map.put("type","电影");
                    break;
                case 2:
                    map.put("type","电视剧");
                    break;
                case 3:
                    map.put("type","综艺");
                    break;
            }
            MobclickAgent.onEvent(context, "u_film_hotlist_click", map);
            try {
                Statis.onEvent("u_film_hotlist_click", map);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(context, DetailFilmActivity.class);
            // String concatenation turns the id into text, so the detail screen receives a String
            // extra under filmId.
            intent.putExtra("filmId", ""+hotListItem.getId());
            startActivity(intent);
        }
    }

    /**
     * A null entry leaves the panel as it was. An empty subtype only blanks the text and leaves
     * subtypeLayout's visibility unchanged. A non-empty one shows the layout and replaces each
     * comma with two tab characters, so "Action,Drama" is shown as Action, two tabs, then Drama.
     * The view count goes through the play_number format string.
     */
    final void showFilmInfo(FilmInfoModel hotListItem) {
        if (hotListItem != null) {
            filmNameText.setText(hotListItem.getName());
            filmScoreText.setText("" + hotListItem.getScore());
            playNumberText.setText(String.format(context.getString(R.string.play_number), hotListItem.getViewCount()));
            if(TextUtils.isEmpty(hotListItem.getSubtype())) {
                subtypeText.setText("");
            } else {
                subtypeLayout.setVisibility(View.VISIBLE);
                subtypeText.setText(hotListItem.getSubtype().replace(",", "\t\t"));
            }
            introText.setText(hotListItem.getIntr());
        }
    }

    /**
     * 数据加载完成后创建海报适配器
     */
    static void showHotList(FilmHotListActivity activity) {
        // Does nothing while hotListModel is null. All three lists are captured now so that later
        // tab switches need no new request, but only the current tab's list goes into the new
        // adapter.
        if (activity.hotListModel != null) {
            activity.movieList = activity.hotListModel.getMovie();
            activity.tvDramaList = activity.hotListModel.getTv();
            activity.varietyList = activity.hotListModel.getShow();
            switch (activity.selectedTab) {
                case 1://电影
                    activity.adapter = new FilmListAdapter(activity.context, activity.movieList, activity.selectedTab);
                    break;
                case 2://电视剧
                    activity.adapter = new FilmListAdapter(activity.context, activity.tvDramaList, activity.selectedTab);
                    break;
                case 3://综艺
                    activity.adapter = new FilmListAdapter(activity.context, activity.varietyList, activity.selectedTab);
                    break;
                default:
                    break;
            }
            // The activity serves as both the item listener and the callback. Focus starts on the
            // first poster, and the list is shown only after it has an adapter.
            activity.adapter.setItemListener(activity);
            activity.adapter.setCallback(activity);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.adapter.setFocusedPosition(0);
            activity.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换tab后刷新海报列表和影片信息
     */
    static void refreshTab(FilmHotListActivity activity, boolean changed) {
        // Every tab switch starts again at the first poster, so selectedPosition is reset before
        // the data swap. Until showHotList has created the adapter, nothing else happens.
        activity.selectedPosition = 0;
        if (activity.adapter != null) {
            switch (activity.selectedTab) {
                case 1://电影
                    activity.adapter.setFilms(activity.movieList, activity.selectedTab);
                    // If this tab's list is null or empty, showFilmInfo is skipped and the panel
                    // keeps the previous entry.
                    if (activity.movieList != null && activity.movieList.size() > 0) {
                        activity.showFilmInfo(activity.movieList.get(0));
                    }
                    break;
                case 2://电视剧
                    activity.adapter.setFilms(activity.tvDramaList, activity.selectedTab);
                    if (activity.tvDramaList != null && activity.tvDramaList.size() > 0) {
                        activity.showFilmInfo(activity.tvDramaList.get(0));
                    }
                    break;
                case 3://综艺
                    activity.adapter.setFilms(activity.varietyList, activity.selectedTab);
                    if (activity.varietyList != null && activity.varietyList.size() > 0) {
                        activity.showFilmInfo(activity.varietyList.get(0));
                    }
                    break;
                default:
                    break;
            }
            // The handler orders these by delay, not by posting order: ScrollToTopRunnable at 50
            // ms runs before NotifyDataSetChangedRunnable at 100 ms, even though it is posted
            // second.
            activity.handler.postDelayed(new NotifyDataSetChangedRunnable(activity), 100L);
            activity.handler.postDelayed(new ScrollToTopRunnable(activity), 50L);
        }
    }

    /**
     * 高亮当前选中的tab
     */
    static void updateTabStyle(FilmHotListActivity activity) {
        // All three labels are first reset to the dimmed color and size sp_28, then the selected
        // tab gets color_00ffd2 and sp_31. Unit 0 in setTextSize is TypedValue.COMPLEX_UNIT_PX, so
        // the pixel values from getDimension are applied unchanged.
        activity.filmTabText.setTextColor(activity.getResources().getColor(R.color.color_50percent_ffffff));
        activity.filmTabText.setTextSize(0, activity.getResources().getDimension(R.dimen.sp_28));
        activity.tvDramaTabText.setTextColor(activity.getResources().getColor(R.color.color_50percent_ffffff));
        activity.tvDramaTabText.setTextSize(0, activity.getResources().getDimension(R.dimen.sp_28));
        activity.varietyTabText.setTextColor(activity.getResources().getColor(R.color.color_50percent_ffffff));
        activity.varietyTabText.setTextSize(0, activity.getResources().getDimension(R.dimen.sp_28));
        switch (activity.selectedTab) {
            case 1://电影
                activity.filmTabText.setTextColor(activity.getResources().getColor(R.color.color_00ffd2));
                activity.filmTabText.setTextSize(0, activity.getResources().getDimension(R.dimen.sp_31));
                break;
            case 2://电视剧
                activity.tvDramaTabText.setTextColor(activity.getResources().getColor(R.color.color_00ffd2));
                activity.tvDramaTabText.setTextSize(0, activity.getResources().getDimension(R.dimen.sp_31));
                break;
            case 3://综艺
                activity.varietyTabText.setTextColor(activity.getResources().getColor(R.color.color_00ffd2));
                activity.varietyTabText.setTextSize(0, activity.getResources().getDimension(R.dimen.sp_31));
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same ranking request as doSelf, with a new callback and type token.
     */
    static void requestHotList(FilmHotListActivity activity) {
        RequestDao.getMediaRankRequest(activity, new FilmHotListCallback(activity, activity, new FilmHotListTypeToken(activity).getType()));
    }

    /**
     * The default back handling runs first. When the screen was opened from the shortcut icon, or
     * with no from extra, MainActivity is then started with CLEAR_TOP and index 2, and this
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!TextUtils.isEmpty(fromSource) && fromSource.equals("from_shortcut_icon")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index", 2);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Delayed by 500 ms, so a resume within that time cancels it in onResume.
        handler.sendEmptyMessageDelayed(msgPause, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels a pause message that is still pending, then shows the posters again, rebinds
        // them and puts focus back on the last selected one.
        handler.removeMessages(msgPause);
        if (adapter != null) {
            adapter.setHidePoster(false);
            adapter.notifyDataSetChanged();
            adapter.setFocusedPosition(selectedPosition);
        }
    }

    /**
     * Drops the background drawable, the model and the three lists, removes the handler's three
     * message codes before nulling it, then calls System.gc.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bgImage != null) {
            bgImage.setImageDrawable(null);
        }
        if (hotListModel != null) {
            hotListModel = null;
        }
        if (movieList != null) {
            movieList.clear();
            movieList = null;
        }
        if (tvDramaList != null) {
            tvDramaList.clear();
            tvDramaList = null;
        }
        if (varietyList != null) {
            varietyList.clear();
            varietyList = null;
        }
        if (handler != null) {
            handler.removeMessages(msgPause);
            handler.removeMessages(msgRefresh);
            handler.removeMessages(msgTabChange);
            handler = null;
        }
        System.gc();
    }
}

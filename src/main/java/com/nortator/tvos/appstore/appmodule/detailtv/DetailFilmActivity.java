/*
 * Shows one film's detail screen on a TV and keeps the download state of the film's player apps up
 * to date while the screen is open. The base class's setup hooks read the film id from the intent,
 * bind the views and register the download cursor observers and broadcast receivers. On every
 * resume, loadDetail requests the film data, and fillDetail binds it to the views and builds the
 * player and related-film adapters. Download progress comes in through DownloadQueryCallback and
 * updateDownloadStatus, both of which write into downloadedMap and pendingPkgs before asking
 * playerAdapter to redraw the matching rows. Focus moves between the two tabs by parking focus on
 * hideView and then posting delayed messages that DetailFilmHandler runs.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.SubtypeFormatter;
import com.nortator.tvos.appstore.appmodule.detailtv.adapter.PlayerAdapter;
import com.nortator.tvos.appstore.appmodule.detailtv.adapter.RelatedAdapter;
import com.nortator.tvos.appstore.appmodule.detailtv.model.DetailInfoModel;
import com.nortator.tvos.appstore.appmodule.detailtv.model.FilmDetailModel;
import com.nortator.tvos.appstore.appmodule.detailtv.model.PlayerModel;
import com.nortator.tvos.appstore.appmodule.detailtv.model.RelatedModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.MetroView;
import com.nortator.tvos.appstore.widget.MyRoundProgressBar;
import com.nortator.tvos.appstore.widget.recyclerview.CustomLinearLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.CustomRecyclerView;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQuery2;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 电影详情界面
 */
public class DetailFilmActivity extends BaseActivity {

    static final String TAG = DetailFilmActivity.class.getSimpleName();
    /**
     * These three message codes must equal the literal case values 11223301, 11223302 and 11223303
     * in DetailFilmHandler's switch, because the handler does not read these fields.
     */
    private final int relatedFocusWhat = 11223301;
    private final int playerFocusWhat = 11223302;
    private final int relatedListWhat = 11223303;
    /**
     * Built in a field initializer, so it binds to the looper of the thread that creates the
     * activity; it keeps a reference to the activity, which is why onDestroy removes its pending
     * messages.
     */
    Handler handler = new DetailFilmHandler(this);

    /**
     * 选中的菜单标签
     */
    int selectedTab;
    /**
     * 数据
     */
    protected FilmDetailModel film;
    /**
     * Taken from film by fillDetail; when it is null, fillDetail stops before any view or adapter
     * is touched.
     */
    private DetailInfoModel detailInfo;
    private List<RelatedModel> relatedFilms;
    /**
     * Player apps for this film, searched by package name in the download callbacks; it stays the
     * empty list from doSelf until fillDetail gets a non-null detail.
     */
    List<PlayerModel> players;
    /**
     * 控件
     */
    private MyRoundProgressBar scoreProgress;
    private TextView scoreText;
    /**
     * Score multiplied by ten with the fraction cut off, used as the ring progress, e.g. 7.5 gives
     * "75.0" and then 75.
     */
    private int score;

    private AsyncImageView posterView;
    private TextView nameView;
    private TextView timeView;
    private TextView typeView;
    private TextView directorView;
    private TextView descView;

    private CustomRecyclerView performerList;
    CustomRecyclerView relatedList;
    private RelatedAdapter relatedAdapter;
    private PlayerItemClickListener playerListener;
    private RelatedItemClickListener relatedClickListener;

    CustomRecyclerView playerList;
    PlayerAdapter playerAdapter;

    MetroView relatedMetro;
    MetroView playerMetro;
    TextView relatedTab;
    TextView relatedArrow;
    RelativeLayout relatedLayout;
    RelativeLayout performerLayout;

    TextView playerTab;
    TextView playerArrow;
    RelativeLayout playerLayout;

    View hideView;

    DetailFilmActivity activity;
    /**
     * 下载
     */
    private DownloadHelper downloadHelper;
    /**
     * Keyed by the package string parsed from a download's user_id; the same map instance is
     * handed to PlayerAdapter, so entries added after binding are visible to the adapter's later
     * updateDownloads calls.
     */
    HashMap<String, Downloaded> downloadedMap;
    /**
     * Starts at -1 and is passed as the position to the delayed focus runnables posted in
     * onResume.
     */
    int playerIndex = -1;
    /**
     * Despite its name, it holds the index of the last player row matched to a download package by
     * the query callback or the handler.
     */
    int relatedIndex = -1;
    DownloadQuery downloadManager;
    private AppUpdateObserver cursorContentObserver;
    private AppInstallObserver cursorDataObserver;
    private Cursor cursor;
    protected ArrayList<String> pendingPkgs;
    /**
     * Packages that have a download row, kept without duplicates by contains checks before each
     * add.
     */
    ArrayList<String> downloadingIds;
    private PackageChangeReceiver packageReceiver;
    private RefreshReceiver nowInstallingReceiver;
    private DownloadCompleteReceiver downloadCompleteReceiver;
    private InstallReceiver storageListener;
    /**
     * Lets only the first scheduleRelatedFocus call send the extra relatedListWhat message.
     */
    private boolean firstFocus = true;
    boolean firstLoad = true;
    /**
     * 统计
     */
    private String from;
    String filmId;
    String filmvId;
    String filmvName;

    @Override
    protected void loadXML() {
        // A missing extras bundle leaves all four ids null, and TextUtils.isEmpty treats null the
        // same as "".
        Bundle b = getIntent().getExtras();
        if (null != b) {
            filmId = b.getString("filmId", "");
            filmvId = b.getString("filmvId", "");
            filmvName = b.getString("filmvName", "");
            from = b.getString("from", "");
        }
        // A detail request needs at least one of the two ids, so the screen closes when both are
        // empty.
        if (TextUtils.isEmpty(filmId) && TextUtils.isEmpty(filmvId)) {
            finish();
        }
        setContentView(R.layout.activity_detail_film);
        activity = this;
    }

    @Override
    protected void initSelfView() {
        scoreProgress = (MyRoundProgressBar) this.findViewById(R.id.rpb_score);
        scoreText = (TextView) this.findViewById(R.id.tv_score);

        posterView = (AsyncImageView) this.findViewById(R.id.aiv_pic);
        nameView = (TextView) this.findViewById(R.id.tv_name);
        timeView = (TextView) this.findViewById(R.id.tv_time);
        typeView = (TextView) this.findViewById(R.id.tv_type);
        directorView = (TextView) this.findViewById(R.id.tv_director);
        descView = (TextView) this.findViewById(R.id.tv_desc);

        playerLayout = (RelativeLayout) this.findViewById(R.id.rl_player);
        playerList = (CustomRecyclerView) this.findViewById(R.id.rcv_player);
        playerList.setHasFixedSize(true);
        CustomLinearLayoutManager playerLM = new CustomLinearLayoutManager(this, 1, 0, false);
        playerList.setLayoutManager(playerLM);
        playerList.setItemAnimator(new DefaultItemAnimator());

        relatedLayout = (RelativeLayout) this.findViewById(R.id.rl_related_film);
        relatedList = (CustomRecyclerView) this.findViewById(R.id.rcv_related_film);
        relatedList.setHasFixedSize(true);
        CustomLinearLayoutManager relatedLM = new CustomLinearLayoutManager(this, 1, 0, false);
        relatedList.setLayoutManager(relatedLM);
        relatedList.setItemAnimator(new DefaultItemAnimator());

        performerLayout = (RelativeLayout) this.findViewById(R.id.rl_performer);
        performerList = (CustomRecyclerView) this.findViewById(R.id.rcv_performer);
        performerList.setHasFixedSize(true);
        CustomLinearLayoutManager performerLM = new CustomLinearLayoutManager(this, 1, 0, false);
        performerList.setLayoutManager(performerLM);
        performerList.setItemAnimator(new DefaultItemAnimator());

        playerMetro = (MetroView) this.findViewById(R.id.mv_player);
        relatedMetro = (MetroView) this.findViewById(R.id.mv_related_film);

        playerTab = (TextView) this.findViewById(R.id.tv_player);
        relatedTab = (TextView) this.findViewById(R.id.tv_related_film);

        playerArrow = (TextView) this.findViewById(R.id.tv_arrow_player);
        relatedArrow = (TextView) this.findViewById(R.id.tv_arrow_related_film);

        hideView = this.findViewById(R.id.hideView);

        // Pointing next-focus at the view itself keeps focus on the related tab when Right is
        // pressed, and on the player tab when Left is pressed, instead of letting it leave the tab
        // row.
        relatedMetro.setNextFocusRightId(relatedMetro.getId());
        playerMetro.setNextFocusLeftId(playerMetro.getId());
    }

    @Override
    protected void doSelf() {
        relatedFilms = new ArrayList<>();
        players = new ArrayList<>();
        playerListener = new PlayerItemClickListener(this, (byte) 0);
        relatedClickListener = new RelatedItemClickListener(this, (byte) 0);

        downloadedMap = new HashMap<>();
        downloadingIds = new ArrayList<>();
        pendingPkgs = new ArrayList<>();

        HashMap<String, String> map = new HashMap<>();
        // The analytics id falls back to filmvId when filmId is empty, which is the reverse of
        // loadDetail's order (filmvId first).
        map.put("filmId", TextUtils.isEmpty(filmId) ? filmvId : filmId);
        map.put("filmvName", filmvName);
        map.put("from", from);
        MobclickAgent.onEvent(this, "u_detail_film_click", map);
        // Any Throwable from this statistics call is caught, so the download and receiver setup
        // below still runs.
        try {
            Statis.onEvent("u_detail_film_click", map);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        /*下载*/
        downloadHelper = DownloadHelper.getInstance(activity);
        downloadManager = downloadHelper.getDownloadManager();
        DownloadQuery2 baseQuery = new DownloadQuery2();
        // An unfiltered query over all downloads; startManagingCursor ties the cursor's lifecycle
        // to the activity, and the two observers registered on it are removed again in onDestroy.
        cursor = downloadHelper.getDownloadManager().query(baseQuery);
        startManagingCursor(cursor);
        //观察者
        cursorDataObserver = new AppInstallObserver(this, (byte) 0);
        cursorContentObserver = new AppUpdateObserver(this);
        //注册
        cursor.registerContentObserver(cursorContentObserver);
        cursor.registerDataSetObserver(cursorDataObserver);

        // 注册下载完成的广播
        downloadCompleteReceiver = new DownloadCompleteReceiver(this);
        registerReceiver(downloadCompleteReceiver, new IntentFilter("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE"));
        // 注册应用包变化广播
        packageReceiver = new PackageChangeReceiver(this);
        IntentFilter pkgIntentFilter = new IntentFilter();
        pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        pkgIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added, replaced and removed broadcasts carry a package: data URI, so the filter
        // matches them only when this scheme is declared.
        pkgIntentFilter.addDataScheme("package");
        activity.registerReceiver(packageReceiver, pkgIntentFilter);
        //监听软件安装情况广播
        storageListener = new InstallReceiver(this, (byte) 0);
        InstallManager.getInstance().registerInstallReceiver(activity, storageListener);
        nowInstallingReceiver = new RefreshReceiver(this);
        LocalBroadcastManager.getInstance(activity).registerReceiver(nowInstallingReceiver, new IntentFilter("com.nortator.tvos.appstore.nowinstalling"));
    }

    @Override
    protected void initListener() {
        playerMetro.setOnFocusChangeListener(new PlayerTabFocusListener(this));
        relatedMetro.setOnFocusChangeListener(new RelatedTabFocusListener(this));

        playerMetro.setOnKeyListener(new FocusKeyListener(this));
        relatedMetro.setOnKeyListener(new MoveDownKeyListener(this));
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Detail data is fetched again on every resume, not only the first time.
        loadDetail();
        if (selectedTab == 0) {
            // When the player tab is the selected one, download rows are queried again so that
            // progress changes made while the screen was paused show up.
            DownloadQuery2 baseQuery = new DownloadQuery2().setFilterByStatus(15);
            downloadManager.queryAsync(baseQuery, new DownloadQueryCallback(this));
            // Both branches pass playerIndex; after a one second delay, the runnable receives that
            // position.
            int position = playerIndex;
            if (selectedTab != 1)
                handler.postDelayed(new PlayerFocusRunnable(this, position), 1000);
        } else if (selectedTab == 1) {
            int position = playerIndex;
            if (selectedTab != 0)
                handler.postDelayed(new RelatedFocusRunnable(this, position), 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Focus is parked on the hidden view while paused; the focus helpers later make hideView
        // unfocusable again before they move focus back to a list item or a tab.
        hideView.setFocusable(true);
        hideView.setFocusableInTouchMode(true);
        hideView.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if it was created, which matters when loadXML called
        // finish before doSelf ran.
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
        if (nowInstallingReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(nowInstallingReceiver);
        }
        InstallManager.getInstance().unregisterInstallReceiver(activity, storageListener);
        if (downloadCompleteReceiver != null) {
            unregisterReceiver(downloadCompleteReceiver);
        }
        // Observers are removed before the reference is dropped, so cursor changes after destroy
        // no longer reach this activity.
        if (cursor != null) {
            //注销注册的观察者
            cursor.unregisterContentObserver(cursorContentObserver);
            cursor.unregisterDataSetObserver(cursorDataObserver);
            cursor = null;
        }
        // Clears the poster image and hides the adapters' icons before teardown.
        refreshAdapters();
        // Removing every code this activity sends stops delayed messages from calling fillDetail,
        // refreshAdapters or the focus helpers on a destroyed activity.
        if (handler != null) {
            handler.removeMessages(556677);
            handler.removeMessages(112233);
            handler.removeMessages(334455);
            handler.removeMessages(relatedFocusWhat);
            handler.removeMessages(playerFocusWhat);
            handler.removeMessages(relatedListWhat);
        }
        System.gc();
    }

    /**
     * 更新下载状态，稍后刷新列表
     */
    void updateDownloadStatus(String pkgName, int status) {
        // Only packages already in downloadedMap are updated; for any other package the call does
        // nothing.
        if (downloadedMap != null && downloadedMap.containsKey(pkgName)) {
            downloadedMap.get(pkgName).status = status;
            Message message = new Message();
            message.obj = pkgName;
            message.what = 334455;
            // Three seconds later, the handler drops the entry from downloadedMap and
            // downloadingIds, moves the package to the end of pendingPkgs and refreshes the
            // matching player row.
            handler.sendMessageDelayed(message, 3000);
        }
    }

    /**
     * 查询下载任务
     */
    void queryDownloads() {
        // Uses the same status filter and callback as onResume.
        DownloadQuery2 baseQuery = new DownloadQuery2().setFilterByStatus(15);
        downloadManager.queryAsync(baseQuery, new DownloadQueryCallback(this));
    }

    final void refreshAdapters() {
        // Each adapter may still be null if fillDetail never got a detail, hence the null checks.
        if (posterView != null) {
            posterView.resetImage(null, null);
        }
        if (playerAdapter != null) {
            playerAdapter.hideIcons(true);
            playerAdapter.notifyDataSetChanged();
        }
        if (relatedAdapter != null) {
            relatedAdapter.hideIcons(true);
            relatedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载数据
     */
    final void loadDetail() {
        // When a film is already cached from an earlier load, the views are rebound from it at
        // once through message 112233 while the new request is in flight.
        if (null != film) {
            handler.sendEmptyMessage(112233);
        }
        int type = 0;
        String id = "";
        // filmvId takes priority and is sent as type 1; otherwise filmId is sent as type 0.
        if (!TextUtils.isEmpty(filmvId)) {
            id = filmvId;
            type = 1;
        } else {
            id = filmId;
            type = 0;
        }
        // The type token tells FilmDetailCallback which model type to parse the response into.
        RequestDao.getDetailFilmData(this, type, id, new FilmDetailCallback(this, this, new FilmDetailTypeToken(DetailFilmActivity.this).getType()));
    }

    /**
     * 填充数据
     */
    protected final void fillDetail() {
        if (null != film) {
            // relatedFilms is replaced even when detailInfo is null, but the adapters are rebuilt
            // only further down, after the null check.
            detailInfo = film.getDetail();
            relatedFilms = film.getRelated();
            if (detailInfo != null) {
                players = detailInfo.getApps();
            }
            DetailInfoModel info = detailInfo;
            if (info == null) {
                return;
            }
            posterView.showImageWithPlaceholder(info.getPoster(), R.drawable.icon_default);
            nameView.setText(info.getName());
            timeView.setText(info.getShowTime() + "年");

            String typeStr = SubtypeFormatter.format(info.getSubtype());
            // An empty subtype string is shown as a single space rather than "".
            typeView.setText(TextUtils.isEmpty(typeStr) ? " " : typeStr);

            if (TextUtils.isEmpty(info.getDirector())) {
                directorView.setVisibility(View.INVISIBLE);
            } else {
                directorView.setText(info.getDirector());
                directorView.setVisibility(View.VISIBLE);
            }
            descView.setText("简介：" + (TextUtils.isEmpty(info.getIntr()) ? "" : info.getIntr()));

            // The integer part is taken from the string form rather than by a cast, e.g. 7.5 *
            // 10.0 becomes "75.0" and is cut to 75.
            String str = info.getScore() * 10.0 + "";
            score = Integer.parseInt(str.substring(0, str.indexOf(".")));
            scoreProgress.setProgress(score);

            String t = info.getScore() + "";
            SpannableString spannableString = null;
            // With a two-digit integer part the text has no decimals, e.g. 10.0 becomes "10分",
            // where "10" is large and bold italic and "分" is small.
            if (!TextUtils.isEmpty(t) && t.substring(0, t.indexOf(".")).length() > 1) {
                spannableString = new SpannableString(t.substring(0, t.indexOf(".")) + "分");
                spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_53)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_20)), 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // The fixed span offsets assume one digit, a dot and one decimal, e.g. "7.5分": "7"
                // gets sp_53, ".5" gets sp_40, "分" gets sp_20, and 0..3 is bold italic.
                spannableString = new SpannableString((t + "分"));
                spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_53)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_40)), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_20)), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            scoreText.setText(spannableString, TextView.BufferType.SPANNABLE);

            // New adapters are built on every fill; the player adapter shares downloadedMap, so
            // progress already collected is shown at bind time.
            playerAdapter = new PlayerAdapter(this, players, downloadedMap);
            playerAdapter.setItemListener(playerListener);
            playerList.setAdapter(playerAdapter);

            relatedAdapter = new RelatedAdapter(this, relatedFilms, R.layout.item_related_film);
            relatedAdapter.setItemListener(relatedClickListener);
            relatedList.setAdapter(relatedAdapter);
        }
    }

    public final void requestPlayerFocus() {
        playerMetro.requestFocus();
    }

    public final void requestRelatedFocus() {
        relatedMetro.requestFocus();
    }

    public final void focusLastPlayer() {
        // With no laid-out rows, focus falls back to the player tab; otherwise it goes to the last
        // visible child, which is not necessarily the last item in the data.
        if(playerList.getChildCount() <=0){
            hideView.setFocusable(false);
            hideView.setFocusableInTouchMode(false);
            playerMetro.requestFocus();
        }else{
            hideView.setFocusable(false);
            hideView.setFocusableInTouchMode(false);
            // hideView was made unfocusable just above, so it cannot win focus back from this
            // child.
            View focusView = playerList.getChildAt(playerList.getChildCount() - 1);
            if(focusView!=null){
                focusView.requestFocus();
            }
        }
    }

    public final void focusFirstPlayer() {
        // Same fallback as focusLastPlayer, but the first visible row is the target.
        if(playerList.getChildCount() <=0){
            hideView.setFocusable(false);
            hideView.setFocusableInTouchMode(false);
            playerMetro.requestFocus();
        }else{
            hideView.setFocusable(false);
            hideView.setFocusableInTouchMode(false);
            View focusView = playerList.getChildAt(0);
            if(focusView!=null){
                focusView.requestFocus();
            }
        }
    }

    public final void focusFirstRelated() {
        // Falls back to the related tab when the related list has no children yet.
        if(relatedList.getChildCount() <=0){
            hideView.setFocusable(false);
            hideView.setFocusableInTouchMode(false);
            relatedMetro.requestFocus();
        }else{
            hideView.setFocusable(false);
            hideView.setFocusableInTouchMode(false);
            View focusView = relatedList.getChildAt(0);
            if(focusView!=null){
                focusView.requestFocus();
            }
        }
    }

    public final void schedulePlayerFocus() {
        // Focus is parked on hideView first; 100 ms later, the handler switches to the player tab
        // and calls focusLastPlayer.
        hideView.setFocusable(true);
        hideView.setFocusableInTouchMode(true);
        hideView.requestFocus();
        handler.sendEmptyMessageDelayed(playerFocusWhat, 100);
    }

    public final void scheduleRelatedFocus() {
        hideView.setFocusable(true);
        hideView.setFocusableInTouchMode(true);
        hideView.requestFocus();
        handler.sendEmptyMessageDelayed(relatedFocusWhat, 100);
        // On the first call only, focusFirstRelated runs a second time at 150 ms, 50 ms after the
        // 100 ms tab switch.
        if (firstFocus) {
            handler.sendEmptyMessageDelayed(relatedListWhat, 150);
            firstFocus = false;
        }
    }

}

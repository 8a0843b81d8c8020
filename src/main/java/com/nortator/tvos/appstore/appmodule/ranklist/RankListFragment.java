/*
 * Shows three rank rows, each a grid of at most five apps with a "more" layout that opens the full
 * ranking for category 1, 2 or 3. Data comes from RankListCallback into listOne to listThree and
 * is bound by RankListHandler messages 6001 to 6003, which are posted again from the cached lists
 * when the page is shown again. Focus moves between this page and others through local broadcasts:
 * items and "more" layouts send skip-up and skip-down intents, and registered receivers react to
 * skip up, down and right. Per-row scroll listeners keep focus offsets that, together with
 * selectedPosition, decide which item regains focus.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseFragment;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListAppModel;
import com.nortator.tvos.appstore.callback.PageChangeListener;
import com.nortator.tvos.appstore.widget.MetroGridView;
import com.nortator.tvos.appstore.widget.OffsetScrollView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 排行榜
 */
public class RankListFragment extends BaseFragment implements View.OnGenericMotionListener, View.OnKeyListener {

    /**
     * 切换tab
     */
    PageChangeListener hostActivity;

    /**
     * 接收切换tab的广播
     */
    private RankListSwitchReceiver verticalReceiver;

    /**
     * 接收向右跳
     */
    private RightSkipReceiver rightReceiver;

    // 排行1
    MetroGridView gridOne;
    private OffsetScrollView scrollOne;
    RelativeLayout moreOne;

    // 排行2
    MetroGridView gridTwo;
    private OffsetScrollView scrollTwo;
    RelativeLayout moreTwo;

    // 排行3
    MetroGridView gridThree;
    private OffsetScrollView scrollThree;
    RelativeLayout moreThree;

    /**
     * Null until the first successful response for that category, then kept across onShow calls so
     * the row is rebound without a new request.
     */
    List<RankListAppModel> listOne; // 加载数据1
    List<RankListAppModel> listTwo; // 加载数据2
    List<RankListAppModel> listThree; // 加载数据3

    RankListAdapter adapterOne;
    RankListAdapter adapterTwo;
    RankListAdapter adapterThree;

    int baseIndex;
    /**
     * Each offset is lowered when its row's scroll starts and raised when it finishes, so it stays
     * 0 while every scroll start has a matching finish.
     */
    int focusOffsetOne = 0; // 第一行排行表的offset
    int focusOffsetTwo = 0; // 第二行排行表的offset
    int focusOffsetThree = 0; // 第三行排行表的offset

    /**
     * Shared by all three rows: whichever item last gained focus, in any row, sets it.
     */
    int selectedPosition = 0; // 选中的排行榜position
    /**
     * Used in each adapter's view-id base and passed with each rank request.
     */
    int columnCount = 5; // 每行item个数

    /**
     * These must equal the codes RankListCallback sends and RankListHandler switches on.
     */
    private final int msgLoadOne = 6001; // 加载第一个表格数据
    private final int msgLoadTwo = 6002; // 加载第二个表格数据
    private final int msgLoadThree = 6003; // 加载第三个表格数据

    /**
     * Bound to the looper of the thread that constructs the fragment; adapters are built and set
     * on that thread.
     */
    Handler handler = new RankListHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranklist, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement PageChangeListener, or this cast throws ClassCastException.
        hostActivity = (PageChangeListener) activity;
    }

    @Override
    public final void onShow() {
        super.onShow();
        // Each row either rebinds its cached list through the handler or requests it. The
        // arguments 3 and 1 reach the callback as page and page size, which a retry reuses.
        if (getActivity() != null) {
            if (listOne != null) {
                handler.sendEmptyMessage(msgLoadOne);
            } else {
                loadRankList(1, 3, 1);
            }
            if (listTwo != null) {
                handler.sendEmptyMessage(msgLoadTwo);
            } else {
                loadRankList(2, 3, 1);
            }
            if (listThree != null) {
                handler.sendEmptyMessage(msgLoadThree);
            } else {
                loadRankList(3, 3, 1);
            }
        }
    }

    /**
     * 请求数据
     */
    final void loadRankList(int category, int row, int column) {
        // The response is parsed with the type captured by RankListResponseType and delivered to a
        // callback that remembers these arguments for a retry.
        RequestDao.getRankListRequest(getActivity(), category, row, column,
                columnCount, new RankListCallback(this, getActivity(), new RankListResponseType(this).getType(), category, row, column));
    }

    /**
     * 聚焦表格1
     */
    public final void focusGridOne(int offset) {
        // offset is added to focusOffsetOne to get the item index; nothing happens if the grid is
        // missing or has no view at that index.
        if (gridOne != null) {
            if (gridOne.getItemView(focusOffsetOne + offset) != null) {
                gridOne.getItemView(focusOffsetOne + offset).requestFocus();
            }
        }
    }

    /**
     * 聚焦表格2
     */
    public final void focusGridTwo(int offset) {
        // Same as focusGridOne, using row two's offset.
        if (gridTwo != null) {
            if (gridTwo.getItemView(focusOffsetTwo + offset) != null) {
                gridTwo.getItemView(focusOffsetTwo + offset).requestFocus();
            }
        }
    }

    /**
     * 聚焦表格3
     */
    public final void focusGridThree(int offset) {
        if (gridThree != null) {
            if (gridThree.getItemView(focusOffsetThree + offset) != null) {
                gridThree.getItemView(focusOffsetThree + offset).requestFocus();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered and cleared on its own, so a failure with one still lets
        // the other be removed; a failed one is printed and keeps its reference.
        if (verticalReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(verticalReceiver);
                verticalReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (rightReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(rightReceiver);
                rightReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    protected final void initListener() {
        // Needs the views found in initSelfView; if they are still null, these calls throw.
        scrollOne.setStateListener(new ScrollOffsetOneListener(this));
        scrollTwo.setStateListener(new ScrollOffsetTwoListener(this));
        scrollThree.setStateListener(new ScrollOffsetThreeListener(this));

        // Routing generic motion here lets onGenericMotion consume scroll events for all three
        // rows.
        scrollOne.setOnGenericMotionListener(this);
        scrollTwo.setOnGenericMotionListener(this);
        scrollThree.setOnGenericMotionListener(this);

        moreOne.setOnClickListener(this);
        moreTwo.setOnClickListener(this);
        moreThree.setOnClickListener(this);

        moreOne.setOnKeyListener(this);
        moreTwo.setOnKeyListener(this);
        moreThree.setOnKeyListener(this);

        // Only row one links left, to the main rank tab, matching the left link the adapter gives
        // rank-1 items.
        moreOne.setNextFocusLeftId(R.id.rl_main_tab_rank);
    }

    @Override
    protected final void initSelfView(View fragmentView) {
        gridOne = (MetroGridView) fragmentView.findViewById(R.id.mg_fragment_ranklist_frame_one);
        scrollOne = (OffsetScrollView) fragmentView.findViewById(R.id.offscroll_fragment_ranklist_one);
        moreOne = (RelativeLayout) fragmentView.findViewById(R.id.rel_one_more);

        gridTwo = (MetroGridView) fragmentView.findViewById(R.id.mg_fragment_ranklist_frame_two);
        scrollTwo = (OffsetScrollView) fragmentView.findViewById(R.id.offscroll_fragment_ranklist_two);
        moreTwo = (RelativeLayout) fragmentView.findViewById(R.id.rel_two_more);

        gridThree = (MetroGridView) fragmentView.findViewById(R.id.mg_fragment_ranklist_frame_thr);
        scrollThree = (OffsetScrollView) fragmentView.findViewById(R.id.offscroll_fragment_ranklist_thr);
        moreThree = (RelativeLayout) fragmentView.findViewById(R.id.rel_thr_more);

    }

    @Override
    protected final void doSelf() {
        // The switch receiver listens for both skip-up and skip-down, including the skip-up
        // intents sent by this page's own first items.
        verticalReceiver = new RankListSwitchReceiver(this);
        IntentFilter verticalFilter = new IntentFilter();
        verticalFilter.addAction("com.nortator.tvos.appstore.skip.up");
        verticalFilter.addAction("com.nortator.tvos.appstore.skip.down");

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(verticalReceiver, verticalFilter);

        rightReceiver = new RightSkipReceiver(this);
        IntentFilter rightFilter = new IntentFilter();
        rightFilter.addAction("com.nortator.tvos.appstore.skip.right");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(rightReceiver, rightFilter);
    }

    @Override
    public final void onClickEvent(View v) {
        // Each "more" layout logs an event to both analytics libraries and then opens
        // AppRankActivity with its category 1, 2 or 3. Statis failures are printed and do not stop
        // the launch.
        switch (v.getId()) {
            case R.id.rel_one_more:
                Intent intent = new Intent(getActivity(), AppRankActivity.class);
                intent.putExtra("category", 1);
                MobclickAgent.onEvent(getActivity(), "u_rank_click_video_more");
                try {
                    Statis.onEvent("u_rank_click_video_more");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                startActivity(intent);
                break;
            case R.id.rel_two_more:
                Intent intentTwo = new Intent(getActivity(), AppRankActivity.class);
                intentTwo.putExtra("category", 2);
                MobclickAgent.onEvent(getActivity(), "u_rank_click_apps_more");
                try {
                    Statis.onEvent("u_rank_click_apps_more");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                startActivity(intentTwo);
                break;
            case R.id.rel_thr_more:
                Intent intentThf = new Intent(getActivity(), AppRankActivity.class);
                intentThf.putExtra("category", 3);
                MobclickAgent.onEvent(getActivity(), "u_rank_click_game_more");
                try {
                    Statis.onEvent("u_rank_click_game_more");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                startActivity(intentThf);
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // D-pad down on a "more" layout broadcasts skip-down with tab_type 107 and a column_type
        // of 302, 303 or 304 for rows one to three.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            switch (v.getId()) {
                case R.id.rel_one_more:
                case R.id.rel_two_more:
                case R.id.rel_thr_more:
                    Intent bottomIntent = new Intent("com.nortator.tvos.appstore.skip.down");
                    bottomIntent.putExtra("tab_type", 107);
                    switch (v.getId()) {
                        case R.id.rel_one_more:
                            bottomIntent.putExtra("column_type", 302);
                            break;
                        case R.id.rel_two_more:
                            bottomIntent.putExtra("column_type", 303);
                            break;
                        case R.id.rel_thr_more:
                            bottomIntent.putExtra("column_type", 304);
                            break;
                    }
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(bottomIntent);
                    break;
            }
        }
        // Always false, so the normal focus search still runs after the broadcast.
        return false;
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        boolean handle = false;
        // ACTION_SCROLL is consumed so the scroll views' own generic-motion handling does not run;
        // the axis value is read but not used.
        switch (event.getAction()) {
            case MotionEvent.ACTION_SCROLL:
                event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                handle = true;
                break;
        }
        return handle;
    }

    public final int getSelectedRowOne(){
        // Returns selectedPosition minus the row's offset, or 0 if that is negative. Example:
        // selectedPosition 3 with offset -1 gives 4; passed to focusGridOne, the index becomes -1
        // + 4 = 3, the selected item again.
        return selectedPosition - focusOffsetOne >= 0 ? selectedPosition - focusOffsetOne : 0;
    }
    public final int getSelectedRowTwo(){
        // Row-two version of getSelectedRowOne.
        return selectedPosition - focusOffsetTwo >= 0 ? selectedPosition - focusOffsetTwo : 0;
    }
    /**
     * Row-three version of getSelectedRowOne.
     */
    public final int getSelectedRowThree(){
        return selectedPosition - focusOffsetThree >= 0 ? selectedPosition - focusOffsetThree : 0;
    }
}

/*
 * Shows recently added items in a four-column grid with three tabs: all, video and app. doSelf
 * sends the request, NewArrivalCallback stores the parsed model and posts MSG_SHOW_DATA, and
 * NewArrivalHandler fills the three lists and calls loadTab(0). When focus lands on a tab header,
 * loadTab switches the adapter. A right key on a header posts MSG_SELECT_ROW to move into the
 * grid, and each item selection updates a row counter. onPause and onResume switch the adapter's
 * icon skipping on and off through a delayed MSG_RESUME_FOCUS.
 */
package com.nortator.tvos.appstore.appmodule.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.app.newarrival.NewArrivalAdapter;
import com.nortator.tvos.appstore.appmodule.app.model.NewArrivalModel;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.widget.BackButton;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新品到站
 */
public class NewArrivalActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnKeyListener, RecyclerItemListener {

    private static final String TAG = NewArrivalActivity.class.getSimpleName();
    private Context context;

    private BackButton backButton;
    private TextView currentRowText;

    private RelativeLayout allLayout = null;
    TextView allNumText;
    private RelativeLayout videoLayout = null;
    TextView videoNumText;
    private RelativeLayout appLayout = null;
    TextView appNumText;


    private VerticalCustomRecyclerView recyclerView = null;

    NewArrivalModel model;
    NewArrivalAdapter adapter;

    /**
     * Page size sent with each request for recent items.
     */
    int pageSize = 150;

    /**
     * allList holds the app items followed by the video items; appList and videoList hold each
     * kind alone. The handler appends to all three when data arrives, and onDestroy clears and
     * nulls them.
     */
    List<AppDetailsModel> allList = new ArrayList<AppDetailsModel>();
    List<AppDetailsModel> appList = new ArrayList<AppDetailsModel>();
    List<AppDetailsModel> videoList = new ArrayList<AppDetailsModel>();

    /**
     * currentTab is the tab whose list the adapter shows (0 all, 1 video, 2 app). pendingTab is
     * the header that last lost focus, or -1 while a header has focus. onResume uses it to decide
     * whether to restore the grid selection.
     */
    private int currentTab = 0;
    private int pendingTab = -1;
    /**
     * Adapter position of the selected grid item. loadTab resets it to 0, and it drives the row
     * counter and the restored selection.
     */
    int currentPosition = 0;

    /**
     * Takes focus while an item click opens DetailActivity, pulling focus off the grid.
     * onItemSelected makes it unfocusable again.
     */
    private View hideView;

    /**
     * NewArrivalHandler switches on these same literal values, so changing a code here requires
     * changing it there too.
     */
    private final int MSG_SHOW_DATA = 5678;
    private final int MSG_RESUME_FOCUS = 6789;
    private final int MSG_SELECT_ROW = 7890;

    /**
     * Created during activity construction on the main thread, so it uses the main looper.
     * onDestroy removes its pending messages and nulls it.
     */
    Handler handler = new NewArrivalHandler(this);

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void loadXML() {
        setContentView(R.layout.activity_new_arrival);
        context = this;
    }

    @Override
    protected void doSelf() {
        // Logs the page view to both analytics libraries. A Throwable from Statis is caught and
        // printed, so the request below still runs.
        MobclickAgent.onEvent(this, "u_new_arrival_show");
        try {
            Statis.onEvent("u_new_arrival_show");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Requests items of focus type "app"; the type token supplies IResponse<NewArrivalModel>
        // to the callback.
        RequestDao.getRecentAppByFocusType(this, "app", pageSize,
                new NewArrivalCallback(this, this, new NewArrivalTypeToken(this).getType()));
    }

    /**
     * Repeats the request made in doSelf with the same arguments. The lists are not cleared, so
     * the handler appends a new response to the existing items.
     */
    void requestData() {
        RequestDao.getRecentAppByFocusType(this, "app", pageSize,
                new NewArrivalCallback(this, this, new NewArrivalTypeToken(this).getType()));
    }

    @Override
    protected void initSelfView() {
        backButton = (BackButton) findViewById(R.id.bb_backbutton);
        backButton.setTitleResource(R.string.new_arrival);

        currentRowText = (TextView) findViewById(R.id.tv_current_row);

        allLayout = (RelativeLayout) findViewById(R.id.rel_newarrival_all);
        allNumText = (TextView) findViewById(R.id.tv_all_num);
        videoLayout = (RelativeLayout) findViewById(R.id.rel_newarrival_video);
        videoNumText = (TextView) findViewById(R.id.tv_video_num);
        appLayout = (RelativeLayout) findViewById(R.id.rel_newarrival_app);
        appNumText = (TextView) findViewById(R.id.tv_app_num);
        recyclerView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_data);

        // Sized for four columns: four times (dp_227 + dp_20) plus dp_60, which matches the span
        // count 4 of the layout manager below.
        recyclerView.getLayoutParams().width = (getResources().getDimensionPixelOffset(R.dimen.dp_227) +
                getResources().getDimensionPixelOffset(R.dimen.dp_20)) * 4 +
                getResources().getDimensionPixelOffset(R.dimen.dp_60);
        recyclerView.setHasFixedSize(true);

        // updateRowText's row arithmetic also assumes this span count of 4.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(context, 4,
                GridLayoutManager.VERTICAL);
        layoutManager.setScrollOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        hideView = findViewById(R.id.hideView);
    }

    @Override
    protected void initListener() {
        // Only the three tab headers get focus and key listeners; grid items report through the
        // RecyclerItemListener callbacks that loadTab registers.
        allLayout.setOnFocusChangeListener(this);
        videoLayout.setOnFocusChangeListener(this);
        appLayout.setOnFocusChangeListener(this);

        allLayout.setOnKeyListener(this);
        videoLayout.setOnKeyListener(this);
        appLayout.setOnKeyListener(this);
    }

    @Override
    protected void onDestroy() {
        // Empties the adapter and recycled views, then drops the model and lists. Removing the
        // three message codes keeps queued messages, including the delayed one from onPause, from
        // running after destruction.
        super.onDestroy();
        if (adapter != null) {
            adapter.clear();
            recyclerView.stopScroll();
            recyclerView.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
        }

        if (model != null) {
            model = null;
        }

        if (allList != null) {
            allList.clear();
            allList = null;
        }
        if (appList != null) {
            appList.clear();
            appList = null;
        }
        if (videoList != null) {
            videoList.clear();
            videoList = null;
        }

        if (handler != null) {
            handler.removeMessages(MSG_SHOW_DATA);
            handler.removeMessages(MSG_RESUME_FOCUS);
            handler.removeMessages(MSG_SELECT_ROW);
            handler = null;
        }
    }

    //注意：下面的焦点监听器不对Item的焦点做处理。
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When a header gains focus, this logs an event, reloads the grid only if the tab changed,
        // and clears pendingTab. When a header loses focus, it records that header in pendingTab.
        // For example, moving from the all header to the video header sets pendingTab to 0, then
        // calls loadTab(1), sets currentTab to 1 and sets pendingTab to -1.
        switch (v.getId()) {
            case R.id.rel_newarrival_all:
                if (hasFocus) {
                    MobclickAgent.onEvent(this, "u_new_arrival_new");
                    try {
                        Statis.onEvent("u_new_arrival_new");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Skipping loadTab when the same tab regains focus keeps the existing adapter
                    // and its selection.
                    if (currentTab != 0) {
                        loadTab(0);
                    }
                    currentTab = 0;
                    pendingTab = -1;
                } else {
                    pendingTab = 0;
                }
                break;
            case R.id.rel_newarrival_video:
                if (hasFocus) {
                    MobclickAgent.onEvent(this, "u_new_arrival_video");
                    try {
                        Statis.onEvent("u_new_arrival_video");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (currentTab != 1) {
                        loadTab(1);
                    }
                    currentTab = 1;
                    pendingTab = -1;
                } else {
                    pendingTab = 1;
                }
                break;
            case R.id.rel_newarrival_app:
                if (hasFocus) {
                    MobclickAgent.onEvent(this, "u_new_arrival_app");
                    try {
                        Statis.onEvent("u_new_arrival_app");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (currentTab != 2) {
                        loadTab(2);
                    }
                    currentTab = 2;
                    pendingTab = -1;
                } else {
                    pendingTab = 2;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object bean) {
        // Null beans are ignored. Focus is parked on hideView before DetailActivity starts. The
        // analytics value is the package and name joined with "--".
        AppDetailsModel appModel = (AppDetailsModel) bean;
        if (appModel != null) {
            hideView.setFocusable(true);
            hideView.setFocusableInTouchMode(true);
            hideView.requestFocus();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("app", appModel.pkg + "--" + appModel.name);
            MobclickAgent.onEvent(NewArrivalActivity.this, "u_new_arrival_click_app", map);
            try {
                Statis.onEvent("u_new_arrival_click_app", map);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("pkg", appModel.pkg);
            intent.putExtra("from", "from_category");
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(View view, Object bean, int position) {
        // A selected grid item makes hideView unfocusable again, and the row counter is recomputed
        // from the current tab's list.
        currentPosition = position;
        hideView.setFocusable(false);
        hideView.setFocusableInTouchMode(false);
        switch (currentTab) {
            case 0:
                updateRowText(allList);
                break;
            case 1:
                updateRowText(videoList);
                break;
            case 2:
                updateRowText(appList);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only key-down events are handled. DPAD_RIGHT on any header is consumed and posts
        // MSG_SELECT_ROW, so the handler selects currentPosition in the grid. Other keys return
        // false and keep the default focus movement.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.rel_newarrival_all:
                case R.id.rel_newarrival_video:
                case R.id.rel_newarrival_app:
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        handler.sendEmptyMessage(MSG_SELECT_ROW);
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Builds a new adapter over the chosen list, passes in the count returned by padAppDetailsList
     * as pad, and resets the selection to the first item. swapAdapter with true removes and
     * recycles the grid's existing views.
     */
    void loadTab(int position) {
        currentPosition = 0;
        switch (position) {
            case 0:
                int pad = CommonUtils.padAppDetailsList(allList);
                adapter = new NewArrivalAdapter(context, allList, position, pad);
                updateRowText(allList);
                break;
            case 1:
                pad = CommonUtils.padAppDetailsList(videoList);
                adapter = new NewArrivalAdapter(context, videoList, position, pad);
                updateRowText(videoList);
                break;
            case 2:
                pad = CommonUtils.padAppDetailsList(appList);
                adapter = new NewArrivalAdapter(context, appList, position, pad);
                updateRowText(appList);
                break;
        }
        adapter.setItemListener(this);
        recyclerView.swapAdapter(adapter, true);
    }

    private void updateRowText(List<AppDetailsModel> list) {
        if (list != null && list.size() > 0) {
            // Rows are 1-based and rounded up over 4 columns. For example, position 5 gives row 2
            // and 10 items give 3 rows, so the text reads 2/3 followed by the data_row string. A
            // null or empty list clears the text.
            int current = (currentPosition + 1) % 4 == 0 ? (currentPosition + 1) / 4 : (currentPosition + 1) / 4 + 1;
            int all = list.size() % 4 == 0 ? list.size() / 4 : list.size() / 4 + 1;
            currentRowText.setText(current + "/" + all + getResources().getString(R.string.data_row));
        } else {
            currentRowText.setText("");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes the adapter skip icons 500 ms after a pause. onResume cancels this message, so a
        // shorter pause never reaches it.
        handler.sendEmptyMessageDelayed(MSG_RESUME_FOCUS, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns icon loading back on and redraws the grid. If a header last lost focus (pendingTab
        // not -1), the selection is restored to currentPosition.
        handler.removeMessages(MSG_RESUME_FOCUS);
        if (adapter != null) {
            adapter.setSkipIcons(false);
            adapter.notifyDataSetChanged();
            if (pendingTab != -1) {
                adapter.setSelectedPosition(currentPosition);
            }
        }
    }
}

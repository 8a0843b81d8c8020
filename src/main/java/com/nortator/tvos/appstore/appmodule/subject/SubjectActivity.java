/*
 * Lists topics in a three-column vertical grid. doSelf logs an open event and requests page 1
 * through RequestDao. SubjectCallback stores the SubjectModel and posts 2233;
 * SubjectActivityHandler then pads the item list and builds the SubjectItemAdapter. Selecting a
 * tile records its position, and clicking one opens SubjectDetailActivity and closes this screen.
 * A pause that lasts more than 500 ms hides the tile icons through message 5566, and resuming
 * shows them again and restores the selection.
 */
package com.nortator.tvos.appstore.appmodule.subject;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.appmodule.subject.adapter.SubjectItemAdapter;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectItemModel;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectModel;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.BackButton;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SubjectActivity extends BaseActivity implements RecyclerItemListener {

    AsyncImageView backgroundView;

    BackButton backButton;

    VerticalCustomRecyclerView recyclerView;
    SubjectItemAdapter adapter;
    /**
     * Page number sent with the list request; it stays 1 here, and SubjectErrorListener reads it
     * when retrying.
     */
    int page = 1;
    /**
     * Filled from SubjectModel.getCount() on each successful response.
     */
    int count;
    SubjectModel model;

    /**
     * Focus sink: it becomes focusable when a tile is clicked, so focus leaves the grid before the
     * next screen starts. It becomes unfocusable again when a tile is selected.
     */
    View hiddenView;

    Handler handler = new SubjectActivityHandler(this);
    /**
     * Last selected adapter position, reapplied when the adapter is built and on every resume, so
     * focus returns to the same tile; starts at 0.
     */
    int focusedPosition = 0;

    @Override
    protected void loadXML() {
        setContentView(R.layout.activity_wonderful_topic);
    }

    @Override
    protected void initSelfView() {
        backgroundView = (AsyncImageView) findViewById(R.id.iv_main_bg);
        backButton = (BackButton) findViewById(R.id.bb_backbutton);
        backButton.setTitleResource(R.string.subject_title);
        recyclerView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_topic);
        ViewGroup.LayoutParams recyclerViewParams = recyclerView.getLayoutParams();
        // Width is three times the sum of the first two offsets, plus the third. For example,
        // offsets of 300, 20 and 80 px give (300+20)*3+80 = 1040 px. The factor 3 must stay equal
        // to the span count given to the layout manager below.
        recyclerViewParams.width = ((int) getResources().getDimensionPixelOffset(
                R.dimen.dp_373) + (int) getResources().getDimensionPixelOffset(
                R.dimen.dp_27))
                * 3 + (int) getResources().getDimensionPixelOffset(R.dimen.dp_106);

        // The width is fixed above, so adapter updates need not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        CustomGridLayoutManager layoutManger = new CustomGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManger);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        hiddenView = findViewById(R.id.hideView);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void doSelf() {
        //友盟统计  --进入专题页面
        MobclickAgent.onEvent(this, "u_zt_show");
        // Statis calls catch Throwable, so any failure there, even an Error, is only logged and
        // the screen carries on.
        try {
            Statis.onEvent("u_zt_show");
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        // The page and the fixed 1 go to RequestDao; the callback takes its parse type from
        // SubjectResponseType.
        RequestDao.getSubjectRequest(this, page, 1, new SubjectCallback(this, this, new SubjectResponseType(this).getType()));
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.bb_backbutton:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundView != null) {
            backgroundView.setImageDrawable(null);
        }

        if (model != null) {
            model = null;
        }

        // Removes pending 2233 and 5566 messages so neither runs against a destroyed screen, then
        // clears the field.
        if (handler != null) {
            handler.removeMessages(2233);
            handler.removeMessages(5566);
            handler = null;
        }
        System.gc();
    }

    @Override
    public void onItemSelected(View v, Object item, int position) {
        focusedPosition = position;
        // A selection means the grid holds focus again, so the hidden view stops accepting focus.
        hiddenView.setFocusable(false);
        hiddenView.setFocusableInTouchMode(false);
    }

    @Override
    public void onItemClick(View v, Object item) {
        SubjectItemModel subModel = (SubjectItemModel) item;
        // A null item (the cast passes null through) makes the click do nothing.
        if (subModel != null) {
            hiddenView.setFocusable(true);
            hiddenView.setFocusableInTouchMode(true);
            // Moves focus off the grid before the detail screen starts.
            hiddenView.requestFocus();
            Intent intent = new Intent(this, SubjectDetailActivity.class);
            intent.putExtra("subjectId", subModel.getSubjectId());
            intent.putExtra("subjectName", subModel.getName());
            // The detail screen logs this origin in its open event.
            intent.putExtra("from", "from_subject_list");

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("subjectId", subModel.getSubjectId());
            data.put("subjectName", subModel.getName());
            MobclickAgent.onEvent(this, "u_zt_click", data);
            try {
                Statis.onEvent("u_zt_click", data);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            startActivity(intent);
            // Finishing here means the detail screen replaces the list; the detail screen's
            // null-item click opens a new list.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Delayed by 500 ms, and onResume cancels it, so a quick pause and resume leaves the icons
        // visible.
        handler.sendEmptyMessageDelayed(5566, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cancels a pending hide, then redraws the icons and restores the remembered selection;
        // adapter is null until the data has loaded.
        handler.removeMessages(5566);
        if (adapter != null) {
            adapter.setHideIcons(false);
            adapter.notifyDataSetChanged();
            adapter.setSelectedPosition(focusedPosition);
        }
    }

}

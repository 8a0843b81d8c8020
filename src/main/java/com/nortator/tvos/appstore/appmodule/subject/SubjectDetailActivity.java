/*
 * Shows one topic's apps in a single-row horizontal grid over a topic background. doSelf reads
 * subjectId, subjectName and from from the intent, logs an open event with the origin and requests
 * the topic. SubjectDetailCallback stores the model and posts 5433; SubjectDetailHandler then sets
 * the background and builds the adapter. Clicking an app opens DetailActivity, while a click with
 * a null item opens the topic list and closes this screen. Pause and resume hide and restore the
 * icons through message 5566, as SubjectActivity does.
 */
package com.nortator.tvos.appstore.appmodule.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.subject.adapter.SubjectDetailAdapter;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectDetailAppInfo;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectDetailModel;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.CustomRecyclerView;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SubjectDetailActivity extends BaseActivity implements
        RecyclerItemListener {

    AsyncImageView backgroundView;

    CustomRecyclerView recyclerView;

    private String subjectId = null;
    private String subjectName = null;
    SubjectDetailModel model;
    Context context;

    /**
     * These values must match the literal 5433 posted by SubjectDetailCallback and the cases in
     * SubjectDetailHandler.
     */
    private final int loadMessage = 5433;
    private final int refreshMessage = 5566;

    SubjectDetailAdapter adapter;
    Handler handler = new SubjectDetailHandler(this);

    View hiddenView;

    /**
     * Last selected position, reapplied when the adapter is built and on resume; starts at 0.
     */
    int focusedPosition = 0;

    @Override
    protected void loadXML() {
        setFullScreen(true);
        setContentView(R.layout.activity_subject_detail);
        context = this;
    }

    @Override
    protected void initSelfView() {
        backgroundView = (AsyncImageView) findViewById(R.id.iv_subject_detail_background);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview_subjectdetail);
        recyclerView.setHasFixedSize(true);
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(
                context, 1, GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        hiddenView = findViewById(R.id.hideView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void doSelf() {
        subjectId = getIntent().getStringExtra("subjectId");
        subjectName = getIntent().getStringExtra("subjectName");
        //友盟统计  --进入专题详情页面
        String from = getIntent().getStringExtra("from");
        HashMap<String, String> data = new HashMap<String, String>();
        // A missing origin is logged as an empty string rather than null.
        data.put("from", from == null ? "" : from);
        MobclickAgent.onEvent(context, "u_zt_detail_show", data);
        try {
            Statis.onEvent("u_zt_detail_show", data);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        // The callback keeps subjectId as well, so a retry from the reload dialog can repeat the
        // same request.
        RequestDao.getSubjectDetailRequest(this, subjectId, new SubjectDetailCallback(this, this, new SubjectDetailResponseType(this).getType(), subjectId));
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundView != null) {
            backgroundView.setImageDrawable(null);
        }

        if (handler != null) {
            // Removes pending load and icon-hide messages; unlike SubjectActivity, this keeps the
            // handler field set.
            handler.removeMessages(loadMessage);
            handler.removeMessages(refreshMessage);
        }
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
        // A null item takes the else branch, which opens the topic list instead of an app.
        SubjectDetailAppInfo info = (SubjectDetailAppInfo) item;
        if (info != null) {
            hiddenView.setFocusable(true);
            hiddenView.setFocusableInTouchMode(true);
            hiddenView.requestFocus();
            HashMap<String, String> data = new HashMap<String, String>();
            // The id and name are joined with "--"; a null name becomes empty, while a null id is
            // printed as "null" by string concatenation.
            data.put("sub", subjectId + "--" + (subjectName == null ? "" : subjectName));
            data.put("app", info.getPkg() + "--" + info.getName());
            MobclickAgent.onEvent(context, "u_zt_click_app", data);
            try {
                Statis.onEvent("u_zt_click_app", data);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Intent it = new Intent(context, DetailActivity.class);
            it.putExtra("pkg", info.getPkg());
            it.putExtra("from", "from_subject");
            it.putExtra("subjectId", subjectId);
            // DetailActivity receives the package together with the origin tag and the topic id
            // and name.
            it.putExtra("subCatgName", (subjectName == null ? "" : subjectName));
            startActivity(it);
        } else {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("sub", subjectId + "--" + (subjectName == null ? "" : subjectName));
            MobclickAgent.onEvent(context, "u_zt_click_more", data);
            try {
                Statis.onEvent("u_zt_click_more", data);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Opens a new list and finishes, so the list and detail screens replace each other
            // rather than stacking.
            startActivity(new Intent(context, SubjectActivity.class));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Icons are hidden only if the pause lasts more than 500 ms, because onResume cancels this
        // message.
        handler.sendEmptyMessageDelayed(refreshMessage, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeMessages(refreshMessage);
        // adapter stays null until a model with a non-null app list has loaded.
        if (adapter != null) {
            adapter.setHideIcons(false);
            adapter.notifyDataSetChanged();
            adapter.setSelectedPosition(focusedPosition);
        }
    }
}

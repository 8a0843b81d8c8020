/*
 * Lists film subjects in a three-column vertical grid under a back button titled film_subject.
 * doSelf logs a show event and requests page pageNumber, starting at 1, with a fixed second
 * argument of 2. showSubjectList passes the items through SubjectListUtil.arrangeItems, binds them
 * to a SubjectListAdapter and restores focus to selectedPosition. A click opens
 * FilmSubjectDetailActivity and finishes this screen, and the detail screen does the same in
 * reverse for its null item, so the two screens replace each other instead of stacking.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.SubjectListUtil;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectItemModel;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectModel;
import com.nortator.tvos.appstore.appmodule.vedio.adapter.SubjectListAdapter;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.BackButton;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Description:精彩专题榜单
 */
public class FilmSubjectListActivity extends BaseActivity implements RecyclerItemListener {

    private Context context;

    /**
     * 背景图片
     */
    private AsyncImageView bgImage;
    /**
     * 返回按钮
     */
    private BackButton backButton;
    /**
     * 海报列表
     */
    VerticalCustomRecyclerView recyclerView;
    /**
     * 海报适配器
     */
    SubjectListAdapter adapter;
    /**
     * 隐藏的焦点
     */
    private View hideView;

    SubjectModel subjectModel;
    /**
     * pageNumber is sent with every request; selectedPosition is the last selected item, used to
     * restore focus on load and on resume.
     */
    int pageNumber = 1, selectedPosition = 0, itemIndex;

    /**
     * Receives the message codes 5566 and 2233 used below; onDestroy removes both and then sets it
     * to null.
     */
    Handler handler = new FilmSubjectListHandler(this);

    @Override
    protected void loadXML() {
        setContentView(R.layout.activity_film_subject_list);
        context = FilmSubjectListActivity.this;
    }

    @Override
    protected void initSelfView() {
        bgImage = (AsyncImageView) findViewById(R.id.iv_main_bg);
        backButton = (BackButton) findViewById(R.id.bb_backbutton);
        backButton.setTitleResource(R.string.film_subject);
        recyclerView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_topic);
        //列表宽度:三列海报及间距,再加两侧留白
        int width = (getResources().getDimensionPixelOffset(R.dimen.dp_373)
                + getResources().getDimensionPixelOffset(R.dimen.dp_27)) * 3
                + getResources().getDimensionPixelOffset(R.dimen.dp_106);
        // The width is set on the layout params before layout runs. For example, if dp_373, dp_27
        // and dp_106 were 373, 27 and 106 px, the width would be (373 + 27) * 3 + 106 = 1306 px.
        recyclerView.getLayoutParams().width = width;
        recyclerView.setHasFixedSize(true);

        // Three spans; the third argument is 1 here, where the single-row horizontal lists in this
        // package pass 0.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 3, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        hideView = findViewById(R.id.hideView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    protected void doSelf() {
        MobclickAgent.onEvent(context, "u_film_subject_show");
        try {
            Statis.onEvent("u_film_subject_show");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The same request as requestSubjectList, issued once when the screen starts.
        RequestDao.getSubjectRequest(this, pageNumber, 2,
                new FilmSubjectListCallback(this, this, new FilmSubjectListTypeToken(this).getType()));

    }

    /**
     * 数据加载完成后创建海报适配器
     */
    static void showSubjectList(FilmSubjectListActivity activity) {
        // Binding is skipped when the model or its items are null or empty, and any earlier
        // adapter is left in place. The list is passed through arrangeItems, and that same list
        // then goes to the adapter.
        if (activity.subjectModel != null && activity.subjectModel.getItems() != null
                && activity.subjectModel.getItems().size() > 0) {
            SubjectListUtil.arrangeItems(activity.subjectModel.getItems());
            activity.adapter = new SubjectListAdapter(activity, activity.subjectModel.getItems());
            activity.adapter.setItemListener(activity);
            activity.recyclerView.setAdapter(activity.adapter);
            // Focus goes to selectedPosition, which is 0 on the first load.
            activity.adapter.focusItem(activity.selectedPosition);
        }
    }

    /**
     * Repeats the request for the current pageNumber with a new callback and type token.
     */
    static void requestSubjectList(FilmSubjectListActivity activity) {
        RequestDao.getSubjectRequest(activity, activity.pageNumber, 2,
                new FilmSubjectListCallback(activity, activity, new FilmSubjectListTypeToken(activity).getType()));
    }

    @Override
    public void onItemClick(View view, Object obj) {
        // Null data is ignored. Otherwise focus is parked on hideView, the subject's id and name
        // are logged, and the detail screen opens with from_subject_list as its origin. This
        // screen then finishes.
        SubjectItemModel subjectItemModel = (SubjectItemModel) obj;
        if (subjectItemModel != null) {
            hideView.setFocusable(true);
            hideView.setFocusableInTouchMode(true);
            hideView.requestFocus();
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("subjectId", subjectItemModel.getSubjectId());
            map.put("subjectName", subjectItemModel.getName());
            MobclickAgent.onEvent(context, "u_film_subject_click",map);
            try {
                Statis.onEvent("u_film_subject_click",map);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(this, FilmSubjectDetailActivity.class);
            intent.putExtra("subjectId", subjectItemModel.getSubjectId());
            intent.putExtra("from", "from_subject_list");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onItemSelected(View view, Object obj, int position) {
        // Kept for onResume and showSubjectList; the focus holder is disarmed so it cannot take
        // D-pad focus while the user browses.
        this.selectedPosition = position;
        hideView.setFocusable(false);
        hideView.setFocusableInTouchMode(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 5566 is the pause message here: it is queued with a 500 ms delay and removed in onResume
        // if the screen returns first.
        handler.sendEmptyMessageDelayed(5566, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels a pending pause message, shows the posters again, rebinds them and puts focus
        // back on the last selected item.
        handler.removeMessages(5566);
        if (adapter != null) {
            adapter.setPosterHidden(false);
            adapter.notifyDataSetChanged();
            adapter.focusItem(selectedPosition);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the background drawable and the model, removes both message codes before nulling
        // the handler, then calls System.gc.
        super.onDestroy();
        if (bgImage != null) {
            bgImage.setImageDrawable(null);
        }
        if (subjectModel != null) {
            subjectModel = null;
        }
        if (handler != null) {
            handler.removeMessages(5566);
            handler.removeMessages(2233);
            handler = null;
        }
        System.gc();
    }

}

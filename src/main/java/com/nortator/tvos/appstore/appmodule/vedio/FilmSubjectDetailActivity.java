/*
 * Shows the posters of one subject in a single horizontal row over a background image. doSelf
 * reads subjectId and from, logs a show event and requests the subject's detail. showSubjectDetail
 * builds a FilmSubjectAdapter from detailModel's media list, focuses the first poster and loads
 * the subject's background. Selecting a poster swaps the background for that item's image. A click
 * opens the film detail screen, or for a null item replaces this screen with the subject list.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;
import com.nortator.tvos.appstore.appmodule.vedio.adapter.FilmSubjectAdapter;
import com.nortator.tvos.appstore.appmodule.vedio.model.FilmSubjectDetailModel;
import com.nortator.tvos.appstore.appmodule.vedio.model.MediaInfoModel;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.CustomRecyclerView;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Description:专题详情
 */
public class FilmSubjectDetailActivity extends BaseActivity implements RecyclerItemListener {

    /**
     * 背景图片
     */
    AsyncImageView bgImage;

    Context context;
    /**
     * 海报列表
     */
    CustomRecyclerView recyclerView;
    /**
     * 海报适配器
     */
    FilmSubjectAdapter adapter;

    FilmSubjectDetailModel detailModel;

    /**
     * 隐藏的焦点
     */
    private View hideView;

    private int selectedPosition = 0;
    /**
     * msgPause is sent after onPause and removed in onResume; onDestroy removes both codes.
     */
    private final int msgLoad = 8001, msgPause = 8002;

    /**
     * Receives the pause message; onDestroy removes its messages and then sets it to null.
     */
    Handler handler = new FilmSubjectDetailHandler(this);

    @Override
    protected void loadXML() {
        setContentView(R.layout.activity_film_subject_detail);
        // context must be set before initSelfView passes it to the layout manager.
        context = FilmSubjectDetailActivity.this;
    }

    @Override
    protected void initSelfView() {
        bgImage = (AsyncImageView) findViewById(R.id.aiv_film_subject_bg);

        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview_data);
        //配置RecyclerView相关内容
        recyclerView.setHasFixedSize(true);
        //配置RecyclerView布局:单行横向
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(context, 1,
                0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A focus holder: onItemClick makes it focusable and gives it focus, and onItemSelected
        // makes it unfocusable again.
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
        // subjectId is passed unchanged to both the request and its callback; from is logged
        // exactly as it arrives.
        String subjectId = getIntent().getStringExtra("subjectId");
        String from = getIntent().getStringExtra("from");
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("from",from);
        MobclickAgent.onEvent(context, "u_film_subject_detail_show",map);
        try {
            Statis.onEvent("u_film_subject_detail_show",map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        RequestDao.getFilmSubjectDetailRequest(this, subjectId,
                new FilmSubjectDetailCallback(this, this, new FilmSubjectDetailTypeToken(this).getType(), subjectId));
    }

    /**
     * 数据加载完成后创建海报适配器并显示背景
     */
    static void showSubjectDetail(FilmSubjectDetailActivity activity) {
        // Does nothing while detailModel is null. The subject's background loads only for a
        // non-empty URL, and a later poster selection with its own image replaces it.
        if (activity.detailModel != null) {
            activity.adapter = new FilmSubjectAdapter(activity.context, activity.detailModel.getMedias());
            activity.adapter.setItemListener(activity);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.adapter.focusItem(0);
            activity.recyclerView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(activity.detailModel.getBackImgUrl())) {
                activity.bgImage.showWebpImage(activity.detailModel.getBackImgUrl());
            }
        }
    }

    /**
     * Sends the same detail request as doSelf for the given subject id.
     */
    static void requestSubjectDetail(FilmSubjectDetailActivity activity, String subjectId) {
        RequestDao.getFilmSubjectDetailRequest(activity, subjectId,
                new FilmSubjectDetailCallback(activity, activity, new FilmSubjectDetailTypeToken(activity).getType(), subjectId));
    }

    /**
     * Records the position for onResume and disarms the focus holder. The background changes only
     * for a non-null item with a non-empty bgImg, so otherwise the previous image stays.
     */
    @Override
    public void onItemSelected(View view, Object data, int position) {
        MediaInfoModel important = (MediaInfoModel) data;
        this.selectedPosition = position;
        hideView.setFocusable(false);
        hideView.setFocusableInTouchMode(false);
        if (important != null && !TextUtils.isEmpty(important.getBgImg())) {
            bgImage.showWebpImage(important.getBgImg());
        }
    }

    /**
     * A non-null item parks focus on hideView, logs its name and opens DetailFilmActivity with its
     * vid under filmvId. A null item is logged as a click-more event instead;
     * FilmSubjectListActivity is then started and this screen finishes.
     */
    @Override
    public void onItemClick(View view, Object data) {
        MediaInfoModel important = (MediaInfoModel) data;
        if (important != null) {
            hideView.setFocusable(true);
            hideView.setFocusableInTouchMode(true);
            hideView.requestFocus();
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("filmvName", important.getName());
            MobclickAgent.onEvent(context, "u_film_subject_detail_click",map);
            try {
                Statis.onEvent("u_film_subject_detail_click",map);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(context, DetailFilmActivity.class);
            intent.putExtra("filmvId", important.getVid());
            startActivity(intent);
        }else{
            MobclickAgent.onEvent(context, "u_film_subject_detail_click_more");
            try {
                Statis.onEvent("u_film_subject_detail_click_more");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            startActivity(new Intent(context,FilmSubjectListActivity.class));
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
        // Cancels a pending pause message, shows the posters again, rebinds them and restores
        // focus to the last selected poster.
        handler.removeMessages(msgPause);
        if (adapter != null) {
            adapter.setPosterHidden(false);
            adapter.notifyDataSetChanged();
            adapter.focusItem(selectedPosition);
        }
    }

    /**
     * Drops the background drawable and the model, removes both message codes before nulling the
     * handler, then calls System.gc.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bgImage != null) {
            bgImage.setImageDrawable(null);
        }
        if (detailModel != null) {
            detailModel = null;
        }
        if (handler != null) {
            handler.removeMessages(msgLoad);
            handler.removeMessages(msgPause);
            handler = null;
        }
        System.gc();
    }
}

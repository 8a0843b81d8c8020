/*
 * Shows one app's promotion page. doSelf reads the "pkg" intent extra and asks RequestDao for that
 * app's info. SingleAppCallback stores the result in model and signals SingleAppHandler, which
 * paints the background image. A failed request opens a reload dialog, and its retry calls
 * requestAppInfo again.
 */
package com.nortator.tvos.appstore.appmodule.singleapp;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.appmodule.singleapp.model.SingleAppModel;
import com.nortator.tvos.appstore.widget.AsyncImageView;

public class SingleAppActivity extends BaseActivity {

    AsyncImageView backgroundView;

    private Context context;
    private String pkg;
    private final int requestTimeout = 7000;

    SingleAppModel model;

    Handler handler = new SingleAppHandler(this);

    @Override
    protected void loadXML() {
        setContentView(R.layout.activity_single_app_active);
        context = SingleAppActivity.this;
    }

    @Override
    protected void initSelfView() {
        backgroundView = (AsyncImageView) findViewById(R.id.aiv_bg);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void doSelf() {
        // getStringExtra returns null when the extra is absent, and that null goes to the request
        // unchanged.
        pkg = getIntent().getStringExtra("pkg");
        requestAppInfo();
    }

    /**
     * Package-private so SingleAppErrorListener can retry; each call builds a new callback and a
     * new response type.
     */
    final void requestAppInfo() {
        RequestDao.getSingleAppInfoRequest(context, pkg, new SingleAppCallback(this, context, (new SingleAppResponseType(this).getType())));
    }

    @Override
    public void onClickEvent(View v) {
    }

}

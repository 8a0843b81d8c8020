/*
 * Fetches a redeem code for the winning time given to the constructor as soon as the dialog is
 * created. A reply's entity is stored in model, and an INIT_CODE message to mHandler then copies
 * the code and award info into the two text views. A failed request does nothing, so the views
 * keep their layout text.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.appmodule.lottery.model.RedeemCodeModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RedeemCodeDialog extends Dialog {
    private Context context;

    private TextView tv_code;
    private TextView tv_noteinfo;

    RedeemCodeModel model;
    private String winningTime;

    /**
     * This is an instance constant; the handler below is its only reader.
     */
    private final int INIT_CODE = 4567;

    /**
     * Bound to the looper of the thread that builds the dialog, so initData runs on that thread's
     * message queue.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case INIT_CODE:
                initData();
                break;
            default:
                break;
            }
        }

    };

    public RedeemCodeDialog(Context context, int theme, String winningTime) {
        super(context, theme);
        this.context = context;
        this.winningTime = winningTime;
    }

    private void getRedeemCode() {
        Type type = new TypeToken<IResponse<RedeemCodeModel>>() {
        }.getType();

        RequestDao.getLotteryConvertCodeRequest(context, winningTime, new RequestHttpCallback<RedeemCodeModel>(context, type) {

            @Override
            public void responseSuccess(IResponse<RedeemCodeModel> response) {
                // A null response leaves model as it was and posts no message.
                if (response != null) {
                    model = response.getEntity();
                    mHandler.sendEmptyMessage(INIT_CODE);
                }

            }

            // Failures are ignored: no retry, message or dismissal.
            @Override
            public void onFailure(String msg, int code, String cur_type) {

            }
        });
    }

    /**
     * Each view is set only when its field is non-empty, so an empty code or award info keeps the
     * text already in that view.
     */
    final void initData() {
        if (model != null) {
            if (tv_code != null && (!TextUtils.isEmpty(model.getConvert_code()))) {
                tv_code.setText(model.getConvert_code());
            }
            if (tv_noteinfo != null && !TextUtils.isEmpty(model.getAward_info())) {
                tv_noteinfo.setText(model.getAward_info());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_redeem_code_dialog);

        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_noteinfo = (TextView) findViewById(R.id.tv_noteinfo);

        // Each onCreate issues one request, after both views are bound, so initData later finds
        // them non-null.
        getRedeemCode();
    }

}

/*
 * Shows the lottery rule text fetched from the server. The BaseActivity hooks set the layout
 * (loadXML), find the text view (initSelfView) and start the request (doSelf). A successful reply
 * is stored in ruleModel and then applied by posting INIT_RULE to mHandler, which calls initData.
 * A failure shows a ReloadDialog: the left button refetches, and the right button or back closes
 * the activity.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryRuleModel;
import com.nortator.tvos.appstore.widget.BackPressListener;
import com.nortator.tvos.appstore.widget.ReloadDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LotteryRuleActivity extends BaseActivity {
    /**
     * This message code's only use is to send mHandler to initData.
     */
    private final static int INIT_RULE = 2000;

    LotteryRuleModel ruleModel;
    TextView tv_rule;

    /**
     * A Handler built without a Looper uses the looper of the constructing thread. Because this is
     * a field initializer of the activity, initData runs on that thread's queue.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case INIT_RULE:
                initData();
                break;
            default:
                break;
            }
        }

    };

    /**
     * The text is set only once both the view and a model exist. A reply with a null entity leaves
     * the current text as it is.
     */
    private void initData() {
        if (tv_rule != null && ruleModel != null) {
            tv_rule.setText(ruleModel.getRule());
        }
    }

    private void getLotteryRuleModel() {
        Type type = new TypeToken<IResponse<LotteryRuleModel>>() {
        }.getType();
        RequestDao.getLotteryRuleRequest(this, new RequestHttpCallback<LotteryRuleModel>(this, type) {

            @Override
            public void responseSuccess(IResponse<LotteryRuleModel> response) {
                // The result is stored and applied only while the activity is not finishing, but
                // the progress dialog is dismissed in every case.
                if (LotteryRuleActivity.this != null && !LotteryRuleActivity.this.isFinishing()) {
                    // A null response leaves ruleModel unchanged and posts no message.
                    if (response != null) {
                        ruleModel = response.getEntity();
                        mHandler.sendEmptyMessage(INIT_RULE);
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg, int code, String cur_type) {
                // The progress dialog is dismissed first, so it is not left behind under the
                // reload dialog.
                dismissProgressDialog();
                if (LotteryRuleActivity.this != null && !LotteryRuleActivity.this.isFinishing()) {
                    ReloadDialog rl = ReloadDialog.create(LotteryRuleActivity.this, msg, new BackPressListener() {

                        @Override
                        public void onLeftClickListenEvent() {
                            if (LotteryRuleActivity.this != null) {
                                // Retrying runs the same request again, and each new failure
                                // builds another ReloadDialog.
                                getLotteryRuleModel();
                            }
                        }

                        public void onRightClickListenEvent() {
                            if (LotteryRuleActivity.this != null) {
                                // Both the right button and back close the activity, because
                                // without the rule there is nothing to show.
                                finish();
                            }

                        }

                        @Override
                        public void onBackPress() {
                            if (LotteryRuleActivity.this != null) {
                                finish();
                            }
                        }
                    });

                    try {
                        rl.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    protected void loadXML() {
        setContentView(R.layout.activity_lottery_rule);
    }

    @Override
    protected void initSelfView() {
        tv_rule=(TextView) findViewById(R.id.tv_rule);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void doSelf() {
        // The text appears only later, when the response posts INIT_RULE.
        getLotteryRuleModel();
    }

    @Override
    public void onClickEvent(View mView) {

    }
}

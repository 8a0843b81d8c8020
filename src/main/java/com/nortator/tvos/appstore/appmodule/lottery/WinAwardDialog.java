/*
 * Announces a won award. It shows the award image from the model's picture URL and a
 * congratulation text formatted with the lottery name. Its receive button records an analytics
 * event with two libraries, opens LotteryMyAwardActivity and then closes the dialog. The content
 * views read from model in onCreate, which the three-argument constructor supplies.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAwardModel;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.MetroView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

public class WinAwardDialog extends Dialog {
    Context mContext;
    private LotteryAwardModel model;
    private TextView tv_msg;
    private AsyncImageView iv_award;

    private MetroView mv_btn_receive;

    public WinAwardDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public WinAwardDialog(Context context, int theme, LotteryAwardModel awardModel) {
        super(context, theme);
        this.mContext = context;
        this.model = awardModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_lottery_win_dialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With centre gravity, a y of -90 moves the window 90 pixels above the centre of the
        // screen.
        lp.y = -90;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        iv_award = (AsyncImageView) findViewById(R.id.iv_award);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        mv_btn_receive = (MetroView) findViewById(R.id.mv_btn_receive);
        iv_award.showWebpImage(model.getPicUrl());

        // The lottery name fills the placeholder in the dialog_lottery_congratulation string
        // resource.
        tv_msg.setText(String.format(mContext.getString(R.string.dialog_lottery_congratulation),model.getLottery_name()));

        mv_btn_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "u_lottery_receive_award");
                // Any Throwable from the Statis call is printed, so it cannot stop the navigation
                // below. The MobclickAgent call above has no such guard.
                try {
                    Statis.onEvent("u_lottery_receive_award");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The activity is started from the dialog's own context, and the dialog is
                // dismissed only after startActivity returns.
                Intent n = new Intent(mContext, LotteryMyAwardActivity.class);
                mContext.startActivity(n);
                dismiss();
            }
        });


    }

}

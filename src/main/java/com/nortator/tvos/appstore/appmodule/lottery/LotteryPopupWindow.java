/*
 * Builds a wrap-content popup that shows a message and a gold amount for one lottery app model.
 * Both the text and which gold field to show depend on the model's gaingoldstatus and, in one
 * case, on whether the app's package is installed.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAppModel;

public class LotteryPopupWindow extends PopupWindow {
    private View mView;
    private TextView msgTV;
    private ImageView happyballIV;
    private TextView goldnumTV;
    private Context context;
    private LotteryAppModel model;

    public LotteryPopupWindow(Context con, LotteryAppModel model) {
        super(con);
        this.context = con;
        this.model = model;
        mView = LayoutInflater.from(context).inflate(R.layout.view_lottery_popupwindow, null);
        setContentView(mView);

        msgTV = (TextView) mView.findViewById(R.id.tv_msg);
        happyballIV = (ImageView) mView.findViewById(R.id.iv_happyball);
        goldnumTV = (TextView) mView.findViewById(R.id.tv_goldnum);

        // With a null model, the message and the visibility of the ball and gold views stay as the
        // layout defines them.
        if (model != null) {
            // Cases: an empty status shows the install text with goldnum. A status of "1" shows
            // the download text with goldnumrepeat. Any other status, such as "2", shows the open
            // text with goldnum if the package is installed, or the install text with goldNumDown
            // if not.
            if (TextUtils.isEmpty(model.getGaingoldstatus())) {
                msgTV.setText(con.getString(R.string.lottery_install_app));
                goldnumTV.setText(model.getGoldnum() + "");
            } else if (model.getGaingoldstatus().equals("1")) {
                msgTV.setText(con.getString(R.string.lottery_download_app));
                goldnumTV.setText(model.getGoldnumrepeat() + "");
            } else {
                if (CommonUtils.isPackageInstalled(context, model.getPkg())) {
                    msgTV.setText(con.getString(R.string.lottery_open_app));
                    goldnumTV.setText(model.getGoldnum() + "");
                } else {
                    msgTV.setText(con.getString(R.string.lottery_install_app));
                    goldnumTV.setText(model.getGoldNumDown() + "");
                }
            }
            // The ball and gold views are made visible only when a model exists, whatever branch
            // ran above.
            happyballIV.setVisibility(View.VISIBLE);
            goldnumTV.setVisibility(View.VISIBLE);
        }

        setBackgroundDrawable(new BitmapDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}

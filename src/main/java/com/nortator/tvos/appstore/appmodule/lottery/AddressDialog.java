/*
 * Collects a winner's name, phone number and address, and posts them to the server together with
 * the time string passed to the constructor. The confirm button checks the fields and then calls
 * reportAddressInfo, which sends the request through RequestDao. On success the dialog closes and
 * a local broadcast with a fixed action string is sent. On failure a ReloadDialog appears, and its
 * left button calls reportAddressInfo again, so a retry sends whatever the fields hold at that
 * moment.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.appmodule.lottery.model.UserInfoModel;
import com.nortator.tvos.appstore.widget.BackPressListener;
import com.nortator.tvos.appstore.widget.MetroView;
import com.nortator.tvos.appstore.widget.ReloadDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AddressDialog extends Dialog {
    Context mContext;
    private MetroView mv_btn_confirm;
    EditText et_name;
    EditText et_phonenum;
    EditText et_address;
    /**
     * Given by the caller and sent unchanged with each address request, including retries.
     */
    private String time;

    public AddressDialog(Context context, int theme,String time) {
        super(context, theme);
        this.mContext = context;
        this.time=time;
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_lottery_address_dialog);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phonenum = (EditText) findViewById(R.id.et_phonenum);
        et_address = (EditText) findViewById(R.id.et_address);
        mv_btn_confirm = (MetroView) findViewById(R.id.mv_btn_confirm);
        mv_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in the order name, phone, address. The first empty field shows
                // its toast and ends the click, so at most one message appears per press.
                if(TextUtils.isEmpty(et_name.getText().toString())){
                    Toast.makeText(mContext, R.string.dialog_input_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(et_phonenum.getText().toString())){
                    Toast.makeText(mContext, R.string.dialog_input_phonenum, Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(et_address.getText().toString())){
                    Toast.makeText(mContext, R.string.dialog_input_address, Toast.LENGTH_SHORT).show();
                    return;
                }
                reportAddressInfo();
                
            }
        });
        
    }
    final void reportAddressInfo() {
        // reportAddressInfo is also reached from the reload dialog's retry button, so it checks
        // the fields itself. Here an empty field returns silently, with no toast.
        if(TextUtils.isEmpty(et_name.getText().toString())||TextUtils.isEmpty(et_phonenum.getText().toString())||TextUtils.isEmpty(et_address.getText().toString())){
            return;
        }
        // The anonymous TypeToken subclass keeps the generic argument UserInfoModel, which a plain
        // class literal would lose, so the callback can parse the reply as
        // IResponse<UserInfoModel>.
        Type type = new TypeToken<IResponse<UserInfoModel>>() {
        }.getType();
        RequestDao.getLotteryAddressRequest(mContext, et_name.getText().toString(), et_phonenum.getText().toString(),et_address.getText().toString(), time, new RequestHttpCallback<UserInfoModel>(mContext, type) {

            @Override
            public void responseSuccess(IResponse<UserInfoModel> response) {
                // The dialog is closed only while it is still showing. The response entity is not
                // read here.
                if (mContext != null && isShowing()) {
                    dismiss();
                }
                // The broadcast goes through the application-wide LocalBroadcastManager, so only
                // receivers in this process that registered this exact action string get it.
                LocalBroadcastManager.getInstance(AndroidApplication.instance).sendBroadcast(new Intent("com.nortator.tvos.appstore.appmodule.lottery.LotteryMyAwardActivity.refresh"));

                
            }

            @Override
            public void onFailure(String msg, int code, String cur_type) {
                if (mContext != null) {
                    // A new ReloadDialog is built on each failure. Only the left button does
                    // anything, and it resubmits; the right-button and back handlers are empty.
                    ReloadDialog rl = ReloadDialog.create(mContext, msg, new BackPressListener() {

                        @Override
                        public void onLeftClickListenEvent() {
                            if (mContext != null) {
                                reportAddressInfo();
                            }
                        }

                        public void onRightClickListenEvent() {

                        }

                        @Override
                        public void onBackPress() {
                        }
                    });

                    // Any exception from show is printed and swallowed, so the failure callback
                    // cannot crash the caller.
                    try {
                        rl.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}

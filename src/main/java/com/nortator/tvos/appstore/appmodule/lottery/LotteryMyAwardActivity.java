package com.nortator.tvos.appstore.appmodule.lottery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.lottery.model.UserInfoModel;
import com.nortator.tvos.appstore.appmodule.lottery.model.WinningRecordModel;
import com.nortator.tvos.appstore.appmodule.lottery.service.ReportAddressHttpService;
import com.nortator.tvos.appstore.config.StoreConfig;
import com.nortator.tvos.appstore.widget.MetroView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 我的奖品: the user's prizes (/api/lottery/macuseraward). A prize of type "code" opens
 * RedeemCodeDialog; a prize of type "goods" opens AddressDialog and shows a QR code of the address
 * page that ReportAddressHttpService serves, so the address can also be filled in on a phone.
 */
public class LotteryMyAwardActivity extends BaseActivity {
    static final String ACTION_REFRESH = "com.nortator.tvos.appstore.appmodule.lottery.LotteryMyAwardActivity.refresh";
    static final String ACTION_SCAN = "com.nortator.tvos.appstore.phone.scan.address";
    static final String ACTION_REPORT = "com.nortator.tvos.appstore.phone.report.address";

    Context mContext;
    private LinearLayout ll_award_list;
    private TextView tv_empty;
    private ImageView iv_qrcode;
    private TextView tv_qrcode_tip;
    List<WinningRecordModel> recordList;
    private BroadcastReceiver awardReceiver;

    @Override
    protected void loadXML() {
        setContentView(R.layout.activity_lottery_my_award);
        mContext = this;
    }

    @Override
    protected void initSelfView() {
        ll_award_list = (LinearLayout) findViewById(R.id.ll_award_list);
        tv_empty = (TextView) findViewById(R.id.tv_award_empty);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tv_qrcode_tip = (TextView) findViewById(R.id.tv_qrcode_tip);

        // 启动地址上报服务，手机扫码后在此页面收到上报的地址
        startService(new Intent(mContext, ReportAddressHttpService.class));
        awardReceiver = new AwardReceiver();
        IntentFilter filter = new IntentFilter(ACTION_REFRESH);
        filter.addAction(ACTION_SCAN);
        filter.addAction(ACTION_REPORT);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(awardReceiver, filter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void doSelf() {
        getLotteryRecordModel();
    }

    @Override
    public void onClickEvent(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof WinningRecordModel)) {
            return;
        }
        WinningRecordModel record = (WinningRecordModel) tag;
        if ("code".equals(record.getType())) {
            new RedeemCodeDialog(mContext, R.style.PushDialog, record.getWinningTime()).show();
        } else if ("goods".equals(record.getType())) {
            showAddressQrCode(record.getWinningTime());
            new AddressDialog(mContext, R.style.PushDialog, record.getWinningTime()).show();
        }
    }

    private void getLotteryRecordModel() {
        RequestDao.getLotteryRecordRequest(this, new RequestDao.MyHttpResponseHandler<List<WinningRecordModel>>(this,
                new TypeToken<List<WinningRecordModel>>() {
                }.getType()) {
            @Override
            public void onSuccess(List<WinningRecordModel> result) {
                recordList = result;
                if (!isFinishing()) {
                    initRecordData();
                }
            }
        });
    }

    final void initRecordData() {
        List<WinningRecordModel> list = recordList == null ? Collections.<WinningRecordModel>emptyList() : recordList;
        ll_award_list.removeAllViews();
        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (WinningRecordModel record : list) {
            View row = inflater.inflate(R.layout.item_lottery_my_award, ll_award_list, false);
            ((TextView) row.findViewById(R.id.tv_award_name)).setText(record.getLottery_name());
            ((TextView) row.findViewById(R.id.tv_award_time)).setText(formatTime(record.getWinningTime()));
            ((TextView) row.findViewById(R.id.tv_award_status)).setText(statusText(record));
            MetroView item = (MetroView) row.findViewById(R.id.mv_award_item);
            item.setTag(record);
            item.setOnClickListener(this);
            ll_award_list.addView(row);
        }
        if (ll_award_list.getChildCount() > 0) {
            ll_award_list.getChildAt(0).findViewById(R.id.mv_award_item).requestFocus();
        }
    }

    private String statusText(WinningRecordModel record) {
        if ("code".equals(record.getType())) {
            return getString(R.string.lottery_award_get_code);
        }
        if ("goods".equals(record.getType())) {
            return "1".equals(record.getStatus()) ? String.format(getString(R.string.lottery_award_address),
                    record.getReal_name(), record.getReal_phonenum(), record.getReal_address())
                    : getString(R.string.lottery_award_fill_address);
        }
        return getString(R.string.lottery_award_received);
    }

    private static String formatTime(String winningTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(winningTime)));
        } catch (Exception e) {
            return winningTime;
        }
    }

    /** The page of ReportAddressHttpService for this prize, as a QR code for the phone. */
    private void showAddressQrCode(String winningTime) {
        String url = "http://" + CommonUtils.getLocalIpAddress() + ":" + StoreConfig.httpPort + "/address.html?winningTime=" + winningTime;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            iv_qrcode.setImageBitmap(bitmap);
            iv_qrcode.setVisibility(View.VISIBLE);
            tv_qrcode_tip.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The address a phone reported through the address page, posted for its prize. */
    final void reportPhoneAddress(String name, String phone, String address, String winningTime) {
        RequestDao.getLotteryAddressRequest(mContext, name, phone, address, winningTime,
                new RequestDao.MyHttpResponseHandler<UserInfoModel>(mContext, UserInfoModel.class) {
                    @Override
                    public void onSuccess(UserInfoModel result) {
                        Toast.makeText(mContext, R.string.lottery_award_address_saved, Toast.LENGTH_SHORT).show();
                        getLotteryRecordModel();
                    }
                });
    }

    class AwardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_REFRESH.equals(intent.getAction())) {
                getLotteryRecordModel();
            } else if (ACTION_SCAN.equals(intent.getAction())) {
                Toast.makeText(mContext, R.string.lottery_award_phone_scanned, Toast.LENGTH_SHORT).show();
            } else if (ACTION_REPORT.equals(intent.getAction())) {
                reportPhoneAddress(intent.getStringExtra("real_name"), intent.getStringExtra("real_phonenum"),
                        intent.getStringExtra("real_address"), intent.getStringExtra("winningTime"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (awardReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(awardReceiver);
            awardReceiver = null;
        }
        stopService(new Intent(mContext, ReportAddressHttpService.class));
    }
}

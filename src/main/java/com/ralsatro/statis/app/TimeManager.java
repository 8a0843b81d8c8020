/*
 * Keeps a singleton offset between the device clock and the report server's clock. init registers
 * a receiver for time, date and connectivity broadcasts, and when a network is up the receiver
 * calls proofTime. proofTime posts the request built by RequestHelper.getProofTimeRequest; on a
 * successful reply it stores the difference through resetProofTime, which notifies the listener.
 * mState moves from unproofed to proofing to proofed, and a failed reply returns it to unproofed
 * so the next connectivity broadcast retries.
 */
package com.ralsatro.statis.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ralsatro.statis.http.AsyncHttpCallback;
import com.ralsatro.statis.http.AsyncHttpRequest;
import com.ralsatro.statis.http.AsyncHttpResponse;
import com.ralsatro.statis.http.AsyncHttpRunner;
import com.ralsatro.statis.util.Common;
import com.ralsatro.statis.util.Logger;
import com.ralsatro.statis.util.NetworkUtil;

public final class TimeManager {

    private static final int STATE_TIME_UNPROOFED = 0;
    private static final int STATE_TIME_PROOFING = 1;
    private static final int STATE_TIME_PROOFED = 2;

    private static final TimeManager sInstance = new TimeManager();

    /**
     * 设备的当前时间
     * @return 当前时间（毫秒）
     */
    public long currentTimeMillis(){
        // Returns the raw device clock with no offset; currentProofedTimeMillis gives the
        // corrected value.
        return System.currentTimeMillis();
    }

    public static TimeManager get() {
        return sInstance;
    }

    public interface TimeProofListener {
        void onTimeProofed(long timeDiff);
    }

    private BroadcastReceiver mTimeReceiver;
    private int mState;
    private long mProofedDiff;
    private TimeProofListener mProofListener;

    private TimeManager() {
        mState = STATE_TIME_UNPROOFED;
        mProofedDiff = 0;
    }

    /**
     * 注册全局广播接收者
     *
     * @param appContext
     */
    public void init(Context appContext) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);// 监听设备时间修改广播
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);// 监听日期修改广播
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 监听网络修改广播

        //创建
        mTimeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // A clock or date change redoes proofing whenever a network is connected, even if
                // already proofed, because the stored difference was measured against the old
                // device time.
                if (action.equals(Intent.ACTION_TIME_CHANGED)
                        || action.equals(Intent.ACTION_DATE_CHANGED)) {//用户修改设备时间/日期 来进行校准

                    if (NetworkUtil.isConnected()) {//网络连接开启，则开始校准
                        proofTime();
                    }
                } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // Connectivity changes trigger proofing only while unproofed, so network
                    // changes after a success or during a pending request send no repeat request.
                    if (mState == STATE_TIME_UNPROOFED && NetworkUtil.isConnected()) {
                        proofTime();
                    }
                }
            }
        };

        //注册广播
        try {
            appContext.registerReceiver(mTimeReceiver, intentFilter);
        } catch (Exception e) {
            Logger.e("register time receiver failed: " + e);
        }
    }

    /**
     * 取消注册的全局广播接收者
     *
     * @param appContext
     */
    public void deinit(Context appContext) {
        // Clearing mTimeReceiver makes a second deinit, or one without init, do nothing.
        if (appContext != null && mTimeReceiver != null) {
                appContext.unregisterReceiver(mTimeReceiver);
                mTimeReceiver = null;
            }
    }

    /**
     * 返回校准后的当前时间，未校准时返回0
     *
     * @return
     */
    public long currentProofedTimeMillis() {
        // Returns 0 while unproofed, and also during a re-proof after a clock change, since
        // proofTime sets the state to proofing before the reply arrives.
        return mState == STATE_TIME_PROOFED ? System.currentTimeMillis() + mProofedDiff : 0;
    }

    /**
     * 获取与服务器时间的差值
     *
     * @return
     */
    public long proofedTimeDiff() {
        return mProofedDiff;
    }

    /**
     * 设置 TimeProofListener 监听器 （传值至TimeManager）
     *
     * @param timeProofListener
     */
    public void setTimeProofListener(TimeProofListener timeProofListener) {
        mProofListener = timeProofListener;
    }

    private void resetProofTime(long serverTime, long localTime) {
        long timeDifrence = serverTime - localTime;
        // Differences under 30 minutes (1,800,000 ms) count as zero. A server 10 minutes ahead
        // (600,000) stores 0, while one 45 minutes ahead stores 2,700,000, which
        // currentProofedTimeMillis then adds to the device clock.
        if (Math.abs(timeDifrence) < 30 * 60 * 1000) {
            mProofedDiff = 0;
        } else {
            mProofedDiff = timeDifrence;
        }

        if (mProofListener != null) {
            mProofListener.onTimeProofed(mProofedDiff);
        }
    }

    private void proofTime() {
        // The state is set before the request goes out, so connectivity broadcasts that arrive
        // meanwhile skip proofing.
        mState = STATE_TIME_PROOFING;

        //通过异步发出proofTime请求
        String mac =  Common.common_macAdd;
        String sid =  Common.common_sessionId;
        AsyncHttpRequest proofTimeRequest = RequestHelper.getProofTimeRequest(mac, sid);

        AsyncHttpRunner.getInstance().run(proofTimeRequest, new AsyncHttpCallback() {

            @Override
            public void onRequestCompleted(AsyncHttpResponse resp) {
                if (resp != null && resp.getStatus() == AsyncHttpResponse.Status.OKAY) {
                    ProofTimeModel proofTimeModel = (ProofTimeModel) resp.getEntity();
                    // A successful reply with no parsed model still marks the state proofed and
                    // keeps whatever difference was stored before.
                    if (proofTimeModel != null) {
                        resetProofTime(proofTimeModel.getCurrentTime(), System.currentTimeMillis());
                    }
                    Logger.i("时间校准成功");
                    mState = STATE_TIME_PROOFED;
                } else {
                    Logger.i("时间校准失败");
                    mState = STATE_TIME_UNPROOFED;
                }
            }
        });
    }
}

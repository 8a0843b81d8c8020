/*
 * Runs the lottery page of the app store: a three-wheel slot machine, a strip of prizes, a
 * rotating wall of winners, the player's name and gold, and a list of promoted apps to download or
 * launch. Each server request stores its answer in a field and posts a message code to mHandler,
 * which builds the matching views on the main thread. A draw checks the gold, spins the wheels
 * through three timers and asks the server for the outcome; that answer cancels the timers, lines
 * the wheels up on the won prize and hands off to updateStatus. Download and install progress is
 * kept in downloadedMap and installPackageNames, which a download cursor observer and several
 * broadcast receivers update before they refresh the app list. onDestroy releases the sound
 * players, cancels the timers, clears mHandler and unregisters every receiver and observer.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.appmodule.lottery.adapter.AwardRecyclerAdapter;
import com.nortator.tvos.appstore.appmodule.lottery.adapter.LotteryRecyclerAdapter;
import com.nortator.tvos.appstore.appmodule.lottery.adapter.LotteryViewHolder;
import com.nortator.tvos.appstore.appmodule.lottery.adapter.TigerMachineAdapter;
import com.nortator.tvos.appstore.appmodule.lottery.adapter.WinUserRecyclerAdapter;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAppModel;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAwardModel;
import com.nortator.tvos.appstore.appmodule.lottery.model.UserInfoModel;
import com.nortator.tvos.appstore.appmodule.lottery.model.WinnerInfoModel;
import com.nortator.tvos.appstore.appmodule.lottery.view.OnWheelChangedListener;
import com.nortator.tvos.appstore.appmodule.lottery.view.OnWheelScrollListener;
import com.nortator.tvos.appstore.appmodule.lottery.view.WheelView;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.MetroView;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.CustomRecyclerView;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQuery2;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LotteryCenterActivity extends BaseActivity implements RecyclerItemListener<LotteryAppModel> {
    String TAG = LotteryCenterActivity.class.getSimpleName();
    /**
     * Set in loadXML and used by nearly every method, so loadXML has to run before the views are
     * built or any request answers.
     */
    Context mContext;

    private VerticalCustomRecyclerView mAppRecyclerView;
    private CustomRecyclerView mAwardRecyclerView;

    private AnimationDrawable animation1, animation2;   //小灯炮左右动画
    private MediaPlayer startPlayer, winPlayer;   //开始，中奖音乐
    MediaPlayer stopPlayer, rotatePlayer2, rotatePlayer;   //停止，转动音乐
    private MetroView mv_btn_rule, mv_btn_lottery, mv_btn_myaward, mv_akey_install;  //规则，抽奖，我的奖品，一键安装按钮
    private TextView tv_lottery, tv_goldnum, userinfoTV;
    private CustomRecyclerView winuserRecyclerView;
    /**
     * All three adapters wrap the same mAwardList, so an item index on any wheel equals the
     * prize's index in that list.
     */
    private TigerMachineAdapter item1Adapter, item2Adapter, item3Adapter;
    /**
     * Replaced by each app-list response, sorted by gold in descending order, and pruned by
     * setInstallingModelsStatus; cleared and nulled in onDestroy.
     */
    List<LotteryAppModel> mAppList;
    /**
     * The order of this list fixes the wheel positions; the draw finds the won prize with indexOf,
     * which relies on LotteryAwardModel.equals.
     */
    List<LotteryAwardModel> mAwardList;
    List<WinnerInfoModel> winnerList;
    /**
     * Type of the last draw's prize: 0 to 4 open the win dialog in updateStatus, and 5 means no
     * prize. It is set to 5 when the server's prize is null or not in mAwardList.
     */
    int currentType = 5;
    /**
     * The prize returned by the last draw; it is handed to WinAwardDialog.
     */
    LotteryAwardModel currentAward;

    /**
     * Message codes that mHandler dispatches; each one maps to a single init, refresh or
     * wheel-mixing step.
     */
    private static final int ITEM_1 = 1001;
    private static final int ITEM_2 = 1002;
    private static final int ITEM_3 = 1003;
    private static final int INIT_AWARD = 1006;
    private static final int INIT_APP = 1004;
    private static final int REFRESH_APP = 1005;
    private static final int INIT_USERINFO = 1008;
    private static final int INIT_WINNER = 1007;
    private static final int INIT_TIGERMACHINE = 1009;
    /**
     * Mirrors user_gold from the latest user info. It stays 0 until that answer arrives, so a draw
     * is refused until then.
     */
    private int goldnum = 0;
    /**
     * The only gold check done locally. After every draw the balance is reloaded from the server
     * through getLotteryUserInfoModel.
     */
    private final int useGold = 10;
    private WinUserRecyclerAdapter winuserAdapter;
    /**
     * Winner-wall paging: for example, with 12 winners and 5 per page, pages show items 0-4, 5-9
     * and 10-11, and the cycle then restarts at page 1.
     */
    private int winnerSize = 5;//每页的数量
    private int winnerPage = 1;//当前第几页
    /**
     * Delay in milliseconds before initWinnerData shows the next winner page.
     */
    private long switchTime = 10000;//切换时间
    private ImageView iv_light_left, iv_light_right;
    private WinAwardDialog winDialog;
    private LotteryPopupWindow lpw;
    /**
     * Raised in onPause so that onResume reloads the app list only when the user comes back to the
     * page, not on the first resume.
     */
    private boolean pauseFlag = false;

    LotteryRecyclerAdapter appAdapter;
    /**
     * Last row index reported by onItemSelected, reselected whenever initAppData builds a new
     * adapter; -1 means no row.
     */
    int appIndex = -1;

    /**
     * Download state per package name; the status codes 1, 3, 4 and 5 are read by notifyHolder and
     * setInstallingModelsStatus.
     */
    Map<String, Downloaded> downloadedMap;

    /**
     * Package names that have a tracked download task, kept without duplicates by
     * addDownloadingTaskToMapCollection.
     */
    private List<String> installPackageNames;
    /**
     * A subList view of winnerList for the current winner page, so it is backed by that list.
     */
    private List<WinnerInfoModel> showList;

    private AppInstallDataSetObserver appInstallDataSetObserver;
    private AppUpdateContentObserver appUpdateContentObserver;
    /**
     * Download cursor whose change notifications drive the two observer classes at the end of this
     * class.
     */
    private Cursor appUpdateDownloadCursor;

    /**
     * Fire-and-forget report to the server; the response is ignored.
     */
    private void reportLotteryAppInstall(String pkg) {
        //上报应用市场安装奖励
        RequestDao.getLotteryInstallRequest(this, pkg, new RequestDao.MyHttpResponseHandler<String>(this,
                new TypeToken<String>() {
                }.getType()) {
            @Override
            public void onSuccess(String result) {
            }
        });
    }

    /**
     * Once the server accepts the launch report, the user info is reloaded so the gold shown
     * reflects any reward.
     */
    private void reportLotteryAppGoldRequest(String pkg) {
        //上报应用市场启动应用奖励
        RequestDao.getLotteryAppGoldRequest(this, pkg, new RequestDao.MyHttpResponseHandler<String>(this,
                new TypeToken<String>() {
                }.getType()) {
            @Override
            public void onSuccess(String result) {
                getLotteryUserInfoModel();
            }
        });
    }

    /**
     * Stores the prize list, then INIT_AWARD leads to initAwardData, which in turn schedules the
     * slot machine setup. The mHandler check skips this after onDestroy has nulled it.
     */
    private void getLotteryAwardModel() {
        RequestDao.getLotteryAwardRequest(this, new RequestDao.MyHttpResponseHandler<List<LotteryAwardModel>>(this,
                new TypeToken<List<LotteryAwardModel>>() {
                }.getType()) {
            @Override
            public void onSuccess(List<LotteryAwardModel> result) {
                mAwardList = result;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(INIT_AWARD);
                }
            }
        });
    }

    /**
     * Also runs on resume and after REFRESH_APP. Sorting and pruning happen before INIT_APP, so
     * initAppData always builds its adapter from the final list.
     */
    private void getLotteryAppModel() {
        RequestDao.getLotteryAppRequest(this, new RequestDao.MyHttpResponseHandler<List<LotteryAppModel>>(this,
                new TypeToken<List<LotteryAppModel>>() {
                }.getType()) {
            @Override
            public void onSuccess(List<LotteryAppModel> result) {
                mAppList = result;
                if (mAppList != null && mAppList.size() > 0) {
                    sortLotteyAppListByGoldNum(mAppList);
                    setInstallingModelsStatus();
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(INIT_APP);
                }
            }
        });
    }

    /**
     * Fetches the outcome of a draw while the wheels are still spinning; both success and failure
     * end the spin.
     */
    private void getLotteryGainModel() {
        RequestDao.getLotteryGainRequest(this, new RequestDao.MyHttpResponseHandler<LotteryAwardModel>(this,
                new TypeToken<LotteryAwardModel>() {
                }.getType()) {
            @Override
            public void onSuccess(LotteryAwardModel result) {
                // After onDestroy the players are released and the views are gone.
                if (mHandler == null) {
                    return;
                }
                currentAward = result;
                // For example, with six prizes and a result equal to the third one, position is 2
                // and currentType becomes that prize's type; a null or unknown result gives -1 and
                // type 5.
                final int position = (result != null && mAwardList != null) ? mAwardList.indexOf(result) : -1;
                currentType = position >= 0 ? result.getType() : 5;
                // Cancelling the timers stops further mixWheel calls; the last scroll started can
                // still run for up to 1000 ms, which is why the stop below is delayed.
                if (timer1 != null) {
                    timer1.cancel();
                }
                if (timer2 != null) {
                    timer2.cancel();
                }
                if (timer3 != null) {
                    timer3.cancel();
                }
                if (rotatePlayer != null && rotatePlayer.isPlaying()) {
                    rotatePlayer.pause();
                }
                if (stopPlayer != null) {
                    stopPlayer.start();
                }
                if (mHandler != null) {
                    // 等最后一次转动结束后再停在抽中的奖品上
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Putting all three wheels on the same index makes test() true in
                            // updateStatus. With -1 the wheels stay where the spin left them, and
                            // because currentType is 5, even a chance match shows the no-prize
                            // toast.
                            if (position >= 0) {
                                wheelview_1.setCurrentItem(position);
                                wheelview_2.setCurrentItem(position);
                                wheelview_3.setCurrentItem(position);
                            }
                            updateStatus();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(String url, int errorNo, String strMsg) {
                super.onFailure(url, errorNo, strMsg);
                // A refused or failed draw stops the wheels as one without a prize does.
                onSuccess((LotteryAwardModel) null);
            }
        });
    }

    /**
     * The first INIT_WINNER starts the winner-wall rotation, which initWinnerData then keeps
     * rescheduling on its own.
     */
    private void getLotteryWinInfoModel() {
        RequestDao.getLotteryWinningListRequest(this, new RequestDao.MyHttpResponseHandler<List<WinnerInfoModel>>(this,
                new TypeToken<List<WinnerInfoModel>>() {
                }.getType()) {
            @Override
            public void onSuccess(List<WinnerInfoModel> result) {
                winnerList = result;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(INIT_WINNER);
                }
            }
        });
    }

    /**
     * Called after signing in, after a launch report and after each draw; the result feeds goldnum
     * through INIT_USERINFO.
     */
    private void getLotteryUserInfoModel() {
        RequestDao.getLotteryUserInfoRequest(this, new RequestDao.MyHttpResponseHandler<UserInfoModel>(this,
                new TypeToken<UserInfoModel>() {
                }.getType()) {
            @Override
            public void onSuccess(UserInfoModel result) {
                userinfoModel = result;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(INIT_USERINFO);
                }
            }
        });
    }

    /**
     * Once the sign request succeeds, the user info is reloaded so the balance shown comes from
     * the server.
     */
    private void getLotteryUserSignModel() {
        RequestDao.getLotteryUserSignRequest(this, new RequestDao.MyHttpResponseHandler<String>(this,
                new TypeToken<String>() {
                }.getType()) {
            @Override
            public void onSuccess(String result) {
                getLotteryUserInfoModel();
            }
        });
    }

    /**
     * 初始化成就墙数据
     */
    final void initWinnerData() {
        // An empty or missing list shows nothing and schedules no next page, so the rotation
        // stops.
        if (winnerList != null && winnerList.size() > 0) {
            // A full page ends at winnerSize * winnerPage; the last, shorter page ends at the list
            // size instead.
            if (winnerList.size() > winnerSize * winnerPage) {
                showList = winnerList.subList((winnerPage - 1) * winnerSize,
                        winnerSize * winnerPage);
            } else {
                showList = winnerList.subList((winnerPage - 1) * winnerSize,
                        winnerList.size());
            }

            // Width is (dp_80 + dp_20) per shown winner, so the horizontal strip is exactly as
            // wide as the current page.
            winuserRecyclerView.getLayoutParams().width = (this.getResources()
                    .getDimensionPixelOffset(
                            R.dimen.dp_80)
                    + this.getResources().getDimensionPixelOffset(
                    R.dimen.dp_20))
                    * showList.size();
            winuserAdapter = new WinUserRecyclerAdapter(mContext, showList);
            winuserRecyclerView.setAdapter(winuserAdapter);
            winuserRecyclerView.setVisibility(View.VISIBLE);

            // The fly-in layout animation starts each item 0.4 of the animation's length after the
            // previous one, in list order.
            Animation animation = AnimationUtils.loadAnimation(
                    LotteryCenterActivity.this, R.anim.listview_flyinto_anim);
            LayoutAnimationController controller = new LayoutAnimationController(
                    animation);
            controller.setDelay(0.4f);
            controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
            winuserRecyclerView.setLayoutAnimation(controller);

            winnerPage += 1;

            // The page count is the ceiling of size / winnerSize: with 12 winners it is 3, so
            // after page 3 winnerPage becomes 4 and wraps to 1.
            if (winnerPage > ((winnerList.size() % winnerSize == 0) ? winnerList
                    .size() / winnerSize : winnerList.size() / winnerSize + 1)) {
                winnerPage = 1;
            }
            // Reschedules itself; the chain ends only when onDestroy removes the messages.
            mHandler.sendEmptyMessageDelayed(INIT_WINNER, switchTime);
        }
    }

    /**
     * 初始化老虎机
     */

    final void initTigerMachine() {
        // Each wheel starts on a random index in [0, size) because Math.random() * size is
        // truncated; for example, with 6 prizes it is 0 to 5.
        if (mAwardList != null && mAwardList.size() > 0) {
            index1 = (int) (Math.random() * mAwardList.size());
            item1Adapter = new TigerMachineAdapter(LotteryCenterActivity.this, mAwardList);
            wheelview_1.setViewAdapter(item1Adapter);
            wheelview_1.setCurrentItem(index1);
            wheelview_1.addChangingListener(changedListener);
            wheelview_1.addScrollingListener(scrolledListener);
            wheelview_1.setCyclic(true);
            // The wheels are cyclic and disabled; in this class they move only through scroll and
            // setCurrentItem calls.
            wheelview_1.setEnabled(false);
            wheelview_1.setVisibility(View.VISIBLE);

            index2 = (int) (Math.random() * mAwardList.size());
            item2Adapter = new TigerMachineAdapter(LotteryCenterActivity.this, mAwardList);
            wheelview_2.setViewAdapter(item2Adapter);
            wheelview_2.setCurrentItem(index2);
            wheelview_2.addChangingListener(changedListener);
            wheelview_2.addScrollingListener(scrolledListener);
            wheelview_2.setCyclic(true);
            wheelview_2.setEnabled(false);
            wheelview_2.setVisibility(View.VISIBLE);

            index3 = (int) (Math.random() * mAwardList.size());
            item3Adapter = new TigerMachineAdapter(LotteryCenterActivity.this, mAwardList);
            wheelview_3.setViewAdapter(item3Adapter);
            wheelview_3.setCurrentItem(index3);
            wheelview_3.addChangingListener(changedListener);
            wheelview_3.addScrollingListener(scrolledListener);
            wheelview_3.setCyclic(true);
            wheelview_3.setEnabled(false);
            wheelview_3.setVisibility(View.VISIBLE);

            Log.i(TAG, "index1:" + index1 + "\tindex2:" + index2 + "\tindex3:" + index3);
        }
    }

    private AwardRecyclerAdapter awardAdapter;

    final void initAwardData() {
        if (mAwardList != null && mAwardList.size() > 0) {
            // Width is (dp_100 + dp_20) per prize, so the horizontal strip fits every prize.
            mAwardRecyclerView.getLayoutParams().width = (this.getResources()
                    .getDimensionPixelOffset(
                            R.dimen.dp_100)
                    + this.getResources().getDimensionPixelOffset(
                    R.dimen.dp_20))
                    * mAwardList.size();
            awardAdapter = new AwardRecyclerAdapter(mContext, mAwardList);
            mAwardRecyclerView.setAdapter(awardAdapter);
            mAwardRecyclerView.setVisibility(View.VISIBLE);
        }
        //初始化拉霸老虎机
        mHandler.sendEmptyMessageDelayed(INIT_TIGERMACHINE, 500);
    }

    /**
     * 初始化活动应用
     */

    final void initAppData() {
        if (mAppList != null && mAppList.size() > 0) {

            // Height is (dp_174 + dp_20) per app, so the vertical list shows every row at once.
            mAppRecyclerView.getLayoutParams().height = (this.getResources()
                    .getDimensionPixelOffset(R.dimen.dp_174)
                    + this.getResources().getDimensionPixelOffset(R.dimen.dp_20))
                    * mAppList.size();
            // A new adapter is built on every response, sharing mAppList and downloadedMap with
            // this activity; the selected row is then restored from appIndex.
            appAdapter = new LotteryRecyclerAdapter(mContext, mAppList, downloadedMap);
            appAdapter.setOnItemListener(this);
            mAppRecyclerView.setAdapter(appAdapter);
            mAppRecyclerView.setVisibility(View.VISIBLE);

            appAdapter.setPositionItemSelected(appIndex);
        }
    }

    /**
     * 初始化玩家信息
     */

    final void initUserInfo() {
        // A null answer leaves goldnum and the labels unchanged.
        if (userinfoModel != null) {
            if (userinfoTV != null) {
                userinfoTV.setText(String.format(mContext.getString(R.string.lottery_user_id), userinfoModel.getUser_name()));
            }
            if (tv_goldnum != null) {
                tv_goldnum.setText(String.format(mContext.getString(R.string.lottery_goldnum), "" + userinfoModel.getUser_gold()));
            }
            goldnum = userinfoModel.getUser_gold();
        }
    }

    /**
     * Each player is stopped and then released. An exception is printed and skips the players that
     * follow it in this sequence.
     */
    private void releaseResource() {
        try {
            if (rotatePlayer != null) {
                rotatePlayer.stop();
                rotatePlayer.release();
            }
            if (rotatePlayer2 != null) {
                rotatePlayer2.stop();
                rotatePlayer2.release();
            }

            if (winPlayer != null) {
                winPlayer.stop();
                winPlayer.release();
            }

            if (startPlayer != null) {
                startPlayer.stop();
                startPlayer.release();
            }

            if (stopPlayer != null) {
                stopPlayer.stop();
                stopPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created as a field, so it is bound to the main thread's looper; network callbacks post here
     * so that views are only touched on that thread. It is set to null in onDestroy, and callers
     * check for that.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case INIT_WINNER:
                    initWinnerData();
                    break;
                case INIT_USERINFO:
                    initUserInfo();
                    break;
                case INIT_APP:
                    initAppData();
                    break;
                case REFRESH_APP:
                    // Sent by setAppInstallSuccessAndFailedStatus 3 s after an install; the
                    // package is dropped from tracking and the app list is fetched again.
                    if (msg.obj != null) {
                        String pkg = (String) msg.obj;
                        if (pkg != null) {
                            removePageNameFromContainedCollection(pkg);
                            getLotteryAppModel();
                        }
                    }
                    break;
                case INIT_AWARD:
                    initAwardData();
                    break;
                case ITEM_1:
                    mixWheel(R.id.wheelview_1);
                    break;
                case ITEM_2:
                    mixWheel(R.id.wheelview_2);
                    break;
                case ITEM_3:
                    mixWheel(R.id.wheelview_3);
                    break;
                case INIT_TIGERMACHINE:
                    initTigerMachine();
                    break;
                default:
                    break;
            }
        }


    };

    private boolean isWin;

    /**
     * Sorts in place by gold, highest first: golds [5, 20, 10] become [20, 10, 5]. A null element
     * counts as -1, and equal golds keep their order because Collections.sort is stable.
     */
    private void sortLotteyAppListByGoldNum(List<LotteryAppModel> list) {
        if (list != null) {
            try {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(list, new Comparator<LotteryAppModel>() {

                    @Override
                    public int compare(LotteryAppModel o1, LotteryAppModel o2) {
                        int og1 = -1, og2 = -1;
                        if (o1 != null) {
                            og1 = o1.getGoldnum();
                        }
                        if (o2 != null) {
                            og2 = o2.getGoldnum();
                        }
                        if (og1 == og2) {
                            return 0;
                        } else if (og1 > og2) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the two light animations that startLightAnimation started; it is called when a draw
     * ends.
     */
    private void stopLightAnimation() {
        if (animation1 != null && animation1.isRunning()) {
            animation1.stop();
        }
        if (animation2 != null && animation2.isRunning()) {
            animation2.stop();
        }
    }

    private void handlerProgressBar() {
        getDataModels();
    }

    /**
     * The light drawable is set again before each start, and the cast to AnimationDrawable is
     * caught in case the resource is not an animation; nothing starts on a finishing page.
     */
    private void startLightAnimation() {
        if (this == null || this.isFinishing()) return;
        iv_light_left.setImageResource(R.drawable.light_animation);
        iv_light_right.setImageResource(R.drawable.light_animation);
        try {
            animation1 = (AnimationDrawable) iv_light_left.getDrawable();
            animation1.start();
            animation2 = (AnimationDrawable) iv_light_right.getDrawable();
            animation2.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 抽奖
     */

    private void startLottery() {
        // Too little gold only shows a toast; otherwise the button stays disabled until
        // updateStatus enables it again, so draws cannot overlap.
        if (goldnum < useGold) {
            Toast.makeText(mContext, R.string.lottery_lack_gold, Toast.LENGTH_SHORT).show();
        } else {
            mv_btn_lottery.setEnabled(false);
            tv_lottery.setText(LotteryCenterActivity.this.getString(R.string.lottery_being));

            // The rotate sound is rewound to 0 when already playing and then loops until the draw
            // result pauses it.
            if (startPlayer != null) {
                startPlayer.start();
                if (rotatePlayer.isPlaying()) {
                    rotatePlayer.pause();
                    rotatePlayer.seekTo(0);
                }
                rotatePlayer.setLooping(true);
                rotatePlayer.start();
            }

            WheelView wv = getWheel(R.id.wheelview_1);
            if (wv != null) {
                // Each wheel gets a distance from -350 to -301, since Math.random() * 50 truncates
                // to 0 to 49, spread over 1000 ms.
                wv.scroll(-350 + (int) (Math.random() * 50), 1000);
            }
            WheelView wv2 = getWheel(R.id.wheelview_2);
            if (wv2 != null) {
                wv2.scroll(-350 + (int) (Math.random() * 50), 1000);
            }
            WheelView wv3 = getWheel(R.id.wheelview_3);
            if (wv3 != null) {
                wv3.scroll(-350 + (int) (Math.random() * 50), 1000);
            }

            // Every draw creates new timers; they start at once and keep remixing each wheel every
            // second until getLotteryGainModel or onDestroy cancels them.
            timer1 = new Timer();
            doLooperMixWheel(timer1, R.id.wheelview_1);
            timer2 = new Timer();
            doLooperMixWheel(timer2, R.id.wheelview_2);
            timer3 = new Timer();
            doLooperMixWheel(timer3, R.id.wheelview_3);

            // The outcome is requested only after the spin has started; its answer stops the
            // wheels.
            getLotteryGainModel();
            startLightAnimation();
        }

    }

    /**
     * Looks the wheel up by view id; this returns the same views held in wheelview_1 to
     * wheelview_3.
     */
    final WheelView getWheel(int id) {
        return (WheelView) findViewById(id);
    }

    /**
     * One spin step, the same random scroll startLottery uses; a missing wheel is skipped.
     */
    private void mixWheel(int id) {
        WheelView wv = getWheel(id);

        if (wv != null) {
            wv.scroll(-350 + (int) (Math.random() * 50), 1000);
        }

    }

    Timer timer1, timer2, timer3;

    private void doLooperMixWheel(Timer timer, final int id) {
        // Runs mixWheel on the main thread at once and then every 1000 ms, so the wheels keep
        // spinning until the timer is cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the wheel scroll is posted to the
                // main thread, where views may be changed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mixWheel(id);
                    }
                });
            }
        }, 0, 1000);
    }

    private WheelView wheelview_1, wheelview_2, wheelview_3;
    int index1, index2, index3;

    /**
     * True only when all three wheels show the same item index; updateStatus uses it to decide a
     * win.
     */
    private boolean test() {
        return wheelview_2.getCurrentItem() == wheelview_1.getCurrentItem() && wheelview_3.getCurrentItem() == wheelview_1.getCurrentItem();


    }

    /**
     * Shared by all three wheels, so the flag follows whichever wheel last started or finished
     * scrolling.
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled = true;
        }

        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled = false;
        }
    };

    /**
     * Keeps index1 to index3 equal to each wheel's current item, matched by view id.
     */
    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            switch (wheel.getId()) {
                case R.id.wheelview_1:
                    index1 = newValue;
                    break;
                case R.id.wheelview_2:
                    index2 = newValue;
                    break;
                case R.id.wheelview_3:
                    index3 = newValue;
                    break;
            }
        }
    };

    boolean wheelScrolled;

    /**
     * 判断是否中奖
     */

    final void updateStatus() {
        // For example, a type-2 prize at index 3 puts every wheel on 3, test() is true and the
        // dialog opens. Without a match the no-prize toast shows whatever the type; a match with a
        // type outside 0 to 5 sets isWin and shows nothing.
        stopLightAnimation();
        if (test()) {
            isWin = true;
            if (winPlayer != null) {
                winPlayer.start();
            }
            switch (currentType) {
                case 0:
                    showWinDialog();
                    break;
                case 1:
                    showWinDialog();
                    break;
                case 2:
                    showWinDialog();
                    break;
                case 3:
                    showWinDialog();
                    break;
                case 4:
                    showWinDialog();
                    break;
                case 5:
                    Toast.makeText(mContext, R.string.lottery_not_win_prize, Toast.LENGTH_SHORT).show();
                    break;

            }
        } else {
            isWin = false;
            Toast.makeText(mContext, R.string.lottery_not_win_prize, Toast.LENGTH_SHORT).show();
        }
        // The button and its label are reset here, ending the lock set in startLottery.
        if (mv_btn_lottery != null) {
            mv_btn_lottery.setEnabled(true);
        }
        if (tv_lottery != null) {
            tv_lottery.setText(LotteryCenterActivity.this.getString(R.string.lottery_immediately));
        }

        // The balance is reloaded from the server after each draw.
        getLotteryUserInfoModel();
    }

    /**
     * Any open win dialog is dismissed first, so only one shows; exceptions from showing it are
     * printed.
     */
    private void showWinDialog() {
        try {
            if (winDialog != null && winDialog.isShowing()) {
                winDialog.dismiss();
            }
            winDialog = new WinAwardDialog(mContext, R.style.PushDialog,
                    currentAward);
            winDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseFlag = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pauseFlag) {
            pauseFlag = false;
            //刷新应用下载状态
            getLotteryAppModel();
        }
    }

    /**
     * The map is swapped for a new empty one before the async query, so until its rows arrive the
     * download state looks empty. The query needs downloadManager, which registerCursorObserver
     * creates.
     */
    final void getDataModels() {
        downloadedMap = new HashMap<String, Downloaded>();
        DownloadQuery2 query = new DownloadQuery2();
        query.setFilterByStatus(15);
        // DownloadQueryResultListener turns the rows into Downloaded entries of downloadedMap
        // (addDownloadingTaskToMapCollection also records the package in installPackageNames).
        downloadManager.queryAsync(query, new DownloadQueryResultListener(this));
    }

    /**
     * For each app that is not installed: a download starts only when the package is not already
     * tracked, and it is marked status "1". The install report is sent for every uninstalled app,
     * including those already downloading.
     */
    private void addAllToDownloadList() {
        if (mAppList != null && mAppList.size() > 0) {

            for (LotteryAppModel model : mAppList) {
                if (!CommonUtils.isPackageInstalled(mContext, model.getPkg())) {
                    if (downloadedMap != null && !downloadedMap.containsKey(model.getPkg())) {
                        DownloadHelper.getInstance(mContext).startDownload(mContext, model.getPkg(), model.getName(),
                                model.getDownloadUrl(), model.getVersionName(), model.getVersionCode(), model.getMd5(),
                                "from_lotterycenter", null, null);
                        model.setStatus("1");
                    }
                    reportLotteryAppInstall(model.getPkg());
                }
            }

        }
    }

    /**
     * 注册app下载观察者
     */
    private void registerCursorObserver() {
        // Creates downloadManager, which getDataModels later depends on. A content change
        // requeries the cursor, the requery fires AppInstallDataSetObserver, and that reloads
        // downloadedMap and refreshes the list.
        downloadManager = new DownloadQuery(
                mContext.getContentResolver(),
                mContext.getPackageName());
        DownloadQuery2 query = new DownloadQuery2().setFilterByStatus(3);
        appUpdateDownloadCursor = downloadManager.query(query);
        // The activity manages this cursor's lifecycle.
        startManagingCursor(appUpdateDownloadCursor);

        appInstallDataSetObserver = new AppInstallDataSetObserver();
        appUpdateContentObserver = new AppUpdateContentObserver();
        appUpdateDownloadCursor.registerContentObserver(appUpdateContentObserver);
        appUpdateDownloadCursor.registerDataSetObserver(appInstallDataSetObserver);
    }

    DownloadQuery downloadManager;

    private LotteryCenterActivity.QuietInstallReceiver quietInstallReceiver;
    private InstallingReceiver installingReceiver;
    private AppUninstallOrUpdateOrAddBroadcastReceiver appUninstallOrUpdateOrAddBroadcastReceiver;


    /**
     * The package actions are broadcast with a "package:" data URI, so the filter needs the
     * package scheme to match them.
     */
    private void registAppUpdateAndUninstallAndAddBroadcast() {
        // 注册应用安装、更新、卸载广播
        appUninstallOrUpdateOrAddBroadcastReceiver = new AppUninstallOrUpdateOrAddBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        mContext.registerReceiver(appUninstallOrUpdateOrAddBroadcastReceiver, filter);

        //注册静默安装和正在安装广播
        quietInstallReceiver = new QuietInstallReceiver();
        InstallManager.getInstance().registerInstallReceiver(mContext, quietInstallReceiver);
        installingReceiver = new InstallingReceiver();
        LocalBroadcastManager mLocalBoradcastManager = LocalBroadcastManager.getInstance(mContext);
        // The installing notice comes through LocalBroadcastManager, so it is unregistered through
        // that manager in onDestroy.
        mLocalBoradcastManager.registerReceiver(installingReceiver, new IntentFilter("com.nortator.tvos.appstore.nowinstalling"));
    }


    UserInfoModel userinfoModel;
    private DownLoadingReceiver downLoadingReceiver;

    @Override
    protected void initListener() {
        // Uses views found in initSelfView, which therefore has to run first. The lottery button
        // takes the initial focus.
        mv_btn_lottery.requestFocus();
        mv_btn_rule.setOnClickListener(this);
        mv_btn_lottery.setOnClickListener(this);
        mv_btn_myaward.setOnClickListener(this);
        mv_akey_install.setOnClickListener(this);
        // Focus swaps the button text between white and black.
        mv_btn_rule.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mv_btn_rule.setFocusTextColor(Color.WHITE);
                } else {
                    mv_btn_rule.setFocusTextColor(Color.BLACK);
                }
            }
        });
        mv_btn_lottery.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mv_btn_lottery.setFocusTextColor(Color.WHITE);
                } else {
                    mv_btn_lottery.setFocusTextColor(Color.BLACK);
                }
            }
        });
        mv_akey_install.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mv_akey_install.setFocusTextColor(Color.WHITE);
                } else {
                    mv_akey_install.setFocusTextColor(Color.BLACK);
                }
            }
        });
    }

    @Override
    protected void doSelf() {
        // The event is sent to both analytics services; a failure of the second is caught so the
        // page still loads.
        MobclickAgent.onEvent(mContext, "u_lottery_show");
        try {
            Statis.onEvent("u_lottery_show");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The five requests run independently and in any order. Each answer is handed to the main
        // thread through mHandler.
        getLotteryAwardModel();
        getLotteryAppModel();
        getLotteryWinInfoModel();
        getLotteryUserInfoModel();
        getLotteryUserSignModel();

    }

    /**
     * Requires installPackageNames, which initSelfView creates. A repeated package keeps one name
     * and its map entry is replaced.
     */
    final void addDownloadingTaskToMapCollection(String loadkey, Downloaded model) {
        if (!installPackageNames.contains(loadkey)) {
            installPackageNames.add(loadkey);
        }

        if (downloadedMap != null) {
            downloadedMap.put(loadkey, model);
        }

    }

    @Override
    protected void initSelfView() {
        // Each CustomGridLayoutManager has a span of 1, so it acts as a single column or single
        // row list.
        mv_akey_install = (MetroView) findViewById(R.id.mv_akey_install);
        mAppRecyclerView = (VerticalCustomRecyclerView) findViewById(R.id.recyclerview_app);
        mAppRecyclerView.setHasFixedSize(true);
        CustomGridLayoutManager mgr = new CustomGridLayoutManager(this, 1, GridLayoutManager.VERTICAL);
        mAppRecyclerView.setLayoutManager(mgr);
        mAppRecyclerView.setItemAnimator(new DefaultItemAnimator());

        wheelview_1 = (WheelView) findViewById(R.id.wheelview_1);
        wheelview_2 = (WheelView) findViewById(R.id.wheelview_2);
        wheelview_3 = (WheelView) findViewById(R.id.wheelview_3);
        iv_light_left = (ImageView) findViewById(R.id.iv_light_left);
        iv_light_right = (ImageView) findViewById(R.id.iv_light_right);


        mv_btn_rule = (MetroView) findViewById(R.id.mv_btn_rule);
        mv_btn_lottery = (MetroView) findViewById(R.id.mv_btn_lottery);
        mv_btn_myaward = (MetroView) findViewById(R.id.mv_btn_myaward);
        tv_lottery = (TextView) findViewById(R.id.tv_lottery);
        tv_goldnum = (TextView) findViewById(R.id.tv_goldnum);

        winuserRecyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview_winuser);
        winuserRecyclerView.setHasFixedSize(true);
        CustomGridLayoutManager gm2 = new CustomGridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL);
        winuserRecyclerView.setLayoutManager(gm2);
        winuserRecyclerView.setItemAnimator(new DefaultItemAnimator());

        userinfoTV = (TextView) findViewById(R.id.tv_user_info);
        mAwardRecyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview_award);
        mAwardRecyclerView.setHasFixedSize(true);
        CustomGridLayoutManager gm = new CustomGridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL);
        mAwardRecyclerView.setLayoutManager(gm);
        mAwardRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // MediaPlayer.create returns null when it fails, which is why the players are checked for
        // null before they are used.
        startPlayer = MediaPlayer.create(this, R.raw.start);
        stopPlayer = MediaPlayer.create(this, R.raw.stop);
        rotatePlayer2 = MediaPlayer.create(this, R.raw.rotate2);
        rotatePlayer = MediaPlayer.create(this, R.raw.rotate);
        winPlayer = MediaPlayer.create(this, R.raw.win);

        // The collections are created before registerCursorObserver, because the observer
        // callbacks read them.
        downloadedMap = new HashMap<String, Downloaded>();
        installPackageNames = new ArrayList<String>();
        registerCursorObserver();

        registAppUpdateAndUninstallAndAddBroadcast();

        downLoadingReceiver = new DownLoadingReceiver();

        registerReceiver(downLoadingReceiver, new IntentFilter("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE"));


    }

    @Override
    protected void loadXML() {
        // Sets the layout and mContext; every later step depends on both.
        setContentView(R.layout.activity_lottery_center);
        mContext = this;
    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.mv_akey_install:
                MobclickAgent.onEvent(mContext, "u_lottery_akey_install");
                try {
                    Statis.onEvent("u_lottery_akey_install");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                addAllToDownloadList();
                break;

            case R.id.mv_btn_rule:
                MobclickAgent.onEvent(mContext, "u_lottery_rule");
                try {
                    Statis.onEvent("u_lottery_rule");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(mContext, LotteryRuleActivity.class);
                startActivity(intent);
                break;
            case R.id.mv_btn_lottery:

                MobclickAgent.onEvent(mContext, "u_lottery_gain");
                try {
                    Statis.onEvent("u_lottery_gain");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // getActiveNetworkInfo returns null with no network, so that case counts as
                // offline and no draw starts.
                ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

                boolean isCheckOk = (manager.getActiveNetworkInfo() != null) && manager.getActiveNetworkInfo().isAvailable();

                if (!isCheckOk) {
                    Toast.makeText(mContext, R.string.network_failure, Toast.LENGTH_SHORT).show();
                } else {
                    startLottery();
                }
                break;
            case R.id.mv_btn_myaward:
                MobclickAgent.onEvent(mContext, "u_lottery_myaward");
                try {
                    Statis.onEvent("u_lottery_myaward");
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                Intent intent2 = new Intent(mContext, LotteryMyAwardActivity.class);
                startActivity(intent2);
                break;

            default:
                break;
        }
    }

    /**
     * After the superclass has handled the install result, a package that is now installed is
     * marked status 5 and given a delayed refresh.
     */
    class QuietInstallReceiver extends InstallManager.InstallBroadcastReceiver {

        @Override
        public void doOtherAction(final String filePath, String packageName, String action, int resultCode) {
            super.doOtherAction(filePath, packageName, action, resultCode);

            if (InstallManager.isPackageInstalled(mContext, packageName)) {
                setAppInstallSuccessAndFailedStatus(packageName, 5);
            }
        }

    }

    /**
     * Prunes finished entries and redraws the app list whenever the installing notice arrives.
     */
    class InstallingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            setInstallingModelsStatus();
            notifyAdapter();
        }
    }

    /**
     * Only tracked packages are handled. The shared Downloaded object is changed in place, so the
     * adapter sees status 5 at once, and REFRESH_APP removes the package 3 s later and reloads the
     * list.
     */
    final void setAppInstallSuccessAndFailedStatus(String pkg, int status) {
        Log.i(TAG, "pkg:" + pkg);
        if (downloadedMap != null && downloadedMap.containsKey(pkg)) {
            final Downloaded model = downloadedMap.get(pkg);
            model.status = status;

            Message msg = new Message();
            msg.obj = pkg;
            msg.what = REFRESH_APP;
            mHandler.sendMessageDelayed(msg, 3000);
        }
    }


    /**
     * Drops entries with status 4 whose package is not pending install. For example, if "a" has
     * status 4 and the pending keys are ["b"], "a" leaves downloadedMap, installPackageNames and
     * mAppList. A null key list drops every status-4 entry.
     */
    final void setInstallingModelsStatus() {
        List<String> list = InstallManager.getInstance().getPendingTaskKeys();

        if (downloadedMap != null && downloadedMap.size() > 0) {
            Iterator<Map.Entry<String, Downloaded>> it = downloadedMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Downloaded> entry = it.next();

                // 状态为4但已不在待安装任务中的应用从缓存和列表中去除
                if (entry.getValue().status == 4 && (list == null || (list != null && !list.contains(entry.getKey())))) {
                    if (installPackageNames.contains(entry.getKey())) {
                        installPackageNames.remove(entry.getKey());
                    }

                    LotteryAppModel model = getModelByPackageName(entry.getKey());
                    if (model != null) {
                        mAppList.remove(model);
                    }
                    // Removing through the iterator keeps the loop going over the map it changes.
                    it.remove();
                }
            }
        }
    }

    /**
     * Returns the first app whose package equals pkg, or null when the list is missing or has no
     * match.
     */
    private LotteryAppModel getModelByPackageName(String pkg) {
        if (mAppList != null) {
            for (LotteryAppModel model : mAppList) {
                if (model.getPkg().equals(pkg)) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * The filter also takes replace and remove actions, but only an added package is handled: its
     * entry is dropped from downloadedMap and the list is redrawn.
     */
    class AppUninstallOrUpdateOrAddBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {

            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                Toast.makeText(mContext, R.string.app_installer_installed, Toast.LENGTH_SHORT).show();

                if (downloadedMap != null && downloadedMap.size() > 0) {
                    Iterator<String> keySetIterator = downloadedMap.keySet().iterator();
                    while (keySetIterator.hasNext()) {
                        String key = keySetIterator.next();
                        // getSchemeSpecificPart of a "package:" URI is the package name.
                        if (key.equals(intent.getData().getSchemeSpecificPart())) {
                            keySetIterator.remove();
                            break;
                        }
                    }
                    notifyAdapter();
                }
            }
        }
    }

    class DownLoadingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Only the download-complete action is handled; it updates the rows in place without
            // rebuilding the adapter.
            if (intent.getAction().equals("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE")) {
                notifyHolder();
            }

        }
    }

    /**
     * Only rows that are currently laid out are updated, through the LotteryViewHolder stored as a
     * tag on their child views. Status 1 shows an empty bar, 3 shows the progress, 4 shows a full
     * bar, and 5 hides the bar once installed.
     */
    final void notifyHolder() {
        for (int i = 0; i < mAppRecyclerView.getChildCount(); i++) {
            View view = mAppRecyclerView.getChildAt(i);
            if (view != null && view instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) view;

                for (int j = 0; j < rl.getChildCount(); j++) {
                    View mv = rl.getChildAt(j);
                    if (mv.getVisibility() == View.VISIBLE) {
                        Object obj = mv.getTag();
                        if (obj != null && obj instanceof LotteryViewHolder) {
                            LotteryViewHolder holder = (LotteryViewHolder) obj;

                            if (CommonUtils.isPackageInstalled(mContext, holder.appInfo.getPkg())) {
                                holder.tv_lottery_item_install_status.setVisibility(View.VISIBLE);
                            } else {
                                holder.tv_lottery_item_install_status.setVisibility(View.GONE);
                            }

                            // The holder takes the shared Downloaded object, and the bar's tag
                            // holds its download id.
                            if (downloadedMap != null && downloadedMap.containsKey(holder.appInfo.getPkg())) {
                                holder.downloadedModel = downloadedMap.get(holder.appInfo.getPkg());
                                holder.progressbar_download.setVisibility(View.VISIBLE);

                                holder.progressbar_download.setTag(holder.downloadedModel.downloadId);
                                switch (holder.downloadedModel.status) {
                                    case 1:
                                        holder.progressbar_download.setVisibility(View.VISIBLE);
                                        holder.progressbar_download.setMax(holder.downloadedModel.max);
                                        holder.progressbar_download.setProgress(0);
                                        break;

                                    case 3:
                                        holder.progressbar_download.setVisibility(View.VISIBLE);
                                        holder.progressbar_download.setMax(holder.downloadedModel.max);
                                        holder.progressbar_download.setProgress(holder.downloadedModel.progress);
                                        break;

                                    case 4:
                                        holder.progressbar_download.setVisibility(View.VISIBLE);
                                        holder.progressbar_download.setMax(holder.downloadedModel.max);
                                        holder.progressbar_download.setProgress(holder.downloadedModel.max);
                                        break;

                                    case 5:
                                        if (InstallManager.isPackageInstalled(mContext, holder.appInfo.getPkg())) {
                                            holder.progressbar_download.setVisibility(View.GONE);
                                            holder.tv_lottery_item_install_status.setVisibility(View.VISIBLE);
                                        } else {
                                            holder.tv_lottery_item_install_status.setVisibility(View.GONE);
                                        }
                                        break;

                                    default:
                                        break;
                                }

                            } else {
                                // An untracked package only hides the bar, and only when the
                                // package is installed.
                                if (InstallManager.isPackageInstalled(mContext, holder.appInfo.getPkg())) {
                                    holder.progressbar_download.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pushes the current list and map into the adapter and redraws every row; before initAppData
     * has built the adapter this does nothing.
     */
    private void notifyAdapter() {
        if (appAdapter != null) {
            appAdapter.refreshModel(mAppList, downloadedMap);
            appAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the package from both tracking collections; a missing name is only logged in debug
     * builds.
     */
    final void removePageNameFromContainedCollection(String pageName) {
        if (pageName != null) {
            if (downloadedMap != null && downloadedMap.containsKey(pageName)) {
                downloadedMap.remove(pageName);
            }
            if (installPackageNames != null && installPackageNames.contains(pageName)) {
                if (AppConstants.isDebug) {
                    Log.i(TAG, "移除数据.........." + pageName);
                }
                installPackageNames.remove(pageName);
            } else {
                if (AppConstants.isDebug) {
                    Log.i(TAG, "移除的数据不在集合中.........." + pageName);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The players are released before the timers are cancelled; a timer task that is already
        // queued still posts a mixWheel.
        releaseResource();
        // The spin timers of a running draw stop with the page.
        if (timer1 != null) {
            timer1.cancel();
        }
        if (timer2 != null) {
            timer2.cancel();
        }
        if (timer3 != null) {
            timer3.cancel();
        }
        if (mHandler != null) {
            mHandler.removeMessages(ITEM_1);
            mHandler.removeMessages(ITEM_2);
            mHandler.removeMessages(ITEM_3);
            mHandler.removeMessages(INIT_AWARD);
            mHandler.removeMessages(REFRESH_APP);
            mHandler.removeMessages(INIT_APP);
            mHandler.removeMessages(INIT_TIGERMACHINE);
            mHandler.removeMessages(INIT_USERINFO);
            mHandler.removeMessages(INIT_WINNER);
            // This also drops the draw's delayed stop on the prize.
            mHandler.removeCallbacksAndMessages(null);
            // Nulling the handler makes the network callbacks that check for it skip their view
            // updates.
            mHandler=null;
        }

        if (winuserRecyclerView != null) {
            winuserRecyclerView.clearAnimation();
        }
        if (mAppList != null) {
            mAppList.clear();
            mAppList = null;
        }
        if (mAwardList != null) {
            mAwardList.clear();
            mAwardList = null;
        }
        if (winnerList != null) {
            winnerList.clear();
            winnerList = null;
        }

        // Only the observers are removed here; the cursor itself was handed to
        // startManagingCursor.
        if (appUpdateDownloadCursor != null) {
            if (appUpdateContentObserver != null) {
                appUpdateDownloadCursor.unregisterContentObserver(appUpdateContentObserver);
            }
            if (appInstallDataSetObserver != null) {
                appUpdateDownloadCursor.unregisterDataSetObserver(appInstallDataSetObserver);
            }
        }

        if (downLoadingReceiver != null) {
            mContext.unregisterReceiver(downLoadingReceiver);
        }
        if (appUninstallOrUpdateOrAddBroadcastReceiver != null) {
            mContext.unregisterReceiver(appUninstallOrUpdateOrAddBroadcastReceiver);
            appUninstallOrUpdateOrAddBroadcastReceiver = null;
        }

        if (quietInstallReceiver != null) {
            InstallManager.getInstance().unregisterInstallReceiver(mContext, quietInstallReceiver);
            quietInstallReceiver = null;
        }

        if (installingReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(installingReceiver);
                installingReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * An installed app with status "2" takes the download path, unless it is already tracked; any
     * other installed app gets a launch report and is started. An app that is not installed starts
     * downloading when untracked and is reported for install.
     */
    @Override
    public void onItemClick(View view, LotteryAppModel model) {

        if (CommonUtils.isPackageInstalled(mContext, model.getPkg())) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("packageName", model.getPkg());
            map.put("name", model.getName());

            if (!TextUtils.isEmpty(model.getStatus()) && model.getStatus().equals("2")) {
                if (downloadedMap != null && downloadedMap.containsKey(model.getPkg())) {
                    Toast.makeText(mContext, R.string.lottery_downloading, Toast.LENGTH_SHORT).show();
                } else {
                    MobclickAgent.onEvent(mContext, "u_lottery_download_app", map);
                    try {
                        Statis.onEvent("u_lottery_download_app", map);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    DownloadHelper.getInstance(mContext).startDownload(mContext, model.getPkg(), model.getName(),
                            model.getDownloadUrl(), model.getVersionName(), model.getVersionCode(), model.getMd5(),
                            "from_lotterycenter", null, null);
                    model.setStatus("1");
                }
                reportLotteryAppInstall(model.getPkg());
            } else {
                MobclickAgent.onEvent(mContext, "u_lottery_start_app", map);
                try {
                    Statis.onEvent("u_lottery_start_app", map);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                reportLotteryAppGoldRequest(model.getPkg());
                InstallManager.getInstance().launchApp(mContext, model.getPkg());
            }
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("packageName", model.getPkg());
            map.put("name", model.getName());
            MobclickAgent.onEvent(mContext, "u_lottery_download_app", map);
            try {

                Statis.onEvent("u_lottery_download_app", map);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (!InstallManager.isPackageInstalled(mContext, model.getPkg())) {
                if (downloadedMap != null && downloadedMap.containsKey(model.getPkg())) {
                    Toast.makeText(mContext, R.string.lottery_downloading, Toast.LENGTH_SHORT).show();
                } else {
                    MobclickAgent.onEvent(mContext, "u_lottery_download_app", map);
                    try {
                        Statis.onEvent("u_lottery_download_app", map);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    DownloadHelper.getInstance(mContext).startDownload(mContext, model.getPkg(), model.getName(),
                            model.getDownloadUrl(), model.getVersionName(), model.getVersionCode(), model.getMd5(),
                            "from_lotterycenter", null, null);
                    model.setStatus("1");
                }
                reportLotteryAppInstall(model.getPkg());
            }
        }
    }

    /**
     * An index of -1 only closes the popup. Otherwise the index is saved, and a new popup opens
     * dp_520 left of and dp_40 above the row's position on screen.
     */
    @Override
    public void onItemSelected(View view, LotteryAppModel model, int appIndex) {
        if (model != null) {
            if (appIndex == -1) {
                if (lpw != null && lpw.isShowing()) {
                    lpw.dismiss();
                }
                return;
            }

            this.appIndex = appIndex;
            lpw = new LotteryPopupWindow(mContext, model);
            int[] location = new int[2];
            //获取在整个屏幕内的绝对坐标
            view.getLocationOnScreen(location);
            lpw.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.TOP,
                    location[0] - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_520),
                    location[1] - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_40));
        }
    }

    /**
     * Fired when the download cursor requeries: the download state is reloaded and the list
     * redrawn.
     */
    class AppInstallDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            if (AppConstants.isDebug) {
                Log.i(TAG, "dataset changed observer");
            }
            getDataModels();
            notifyAdapter();

        }

    }

    class AppUpdateContentObserver extends ContentObserver {

        /**
         * The Handler is created on the thread that builds this observer, the main thread in
         * registerCursorObserver, so onChange runs there.
         */
        public AppUpdateContentObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // The requery refreshes the cursor and in turn notifies AppInstallDataSetObserver.
            appUpdateDownloadCursor.requery();
        }

    }
}

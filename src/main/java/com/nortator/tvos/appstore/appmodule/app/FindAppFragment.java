/*
 * Drives a D-pad page of eight promotional image tiles in three groups: slots 1–2 come from the
 * function positions, slots 3–5 from the big recommend positions, and slots 6–8 from the recommend
 * positions of one GoodAppModel. showData and its two helpers fill each slot's fields and post
 * that slot's handler message, which is 4002 for slot 1 up to 4009 for slot 8. The showFocusN
 * methods draw the slot's current item, and when carousel is on they advance a per-slot index,
 * fade the image out and repost the same message after the slot's interval. Clicks reach
 * handleItemClick, which logs analytics and opens a detail, subject, ad or built-in page according
 * to the slot's type. D-pad up and down on edge tiles are rebroadcast as local intents, onShow
 * loads data, and onDestroy unregisters receivers, drops references and cancels the slot messages.
 */
package com.nortator.tvos.appstore.appmodule.app;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseFragment;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.category.AppCategoryActivity;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.good.AdActivity;
import com.nortator.tvos.appstore.appmodule.good.model.FocusPosModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppDetailModel;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppModel;
import com.nortator.tvos.appstore.appmodule.installnece.InstallNecessaryAssortActivity;
import com.nortator.tvos.appstore.appmodule.lottery.LotteryCenterActivity;
import com.nortator.tvos.appstore.appmodule.setting.AccelerateActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectDetailActivity;
import com.nortator.tvos.appstore.callback.PageChangeListener;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnKeyListener so onKey can turn D-pad up and down presses on certain tiles into
 * local broadcasts. Clicks on all eight tiles are handled by view id in onClickEvent, and each
 * maps to a slot number from 1 to 8 that indexes the numbered field groups below.
 */
public class FindAppFragment extends BaseFragment implements View.OnKeyListener {

    /**
     * List from homeData.getFunction(). Only its first two entries are used, feeding slot 1
     * (leftLayout1) and slot 2 (leftLayout2). It is cleared and nulled in onDestroy.
     */
    List<FocusPosModel>             functionPositions;
    
    /**
     * List from homeData.getBigRecommend(). Only its first three entries are used, feeding slots 3
     * to 5 (adLayout1 to adLayout3) through setBigRecommendItem.
     */
    List<FocusPosModel>             bigRecommendPositions;

    /**
     * List from homeData.getRecommend(). Only its first three entries are used, feeding slots 6 to
     * 8 (hotLayout1 to hotLayout3) through setRecommendItem.
     */
    List<FocusPosModel>             recommendPositions;
   
    /**
     * Registered in doSelf for both the skip.up and skip.down actions, which are the same actions
     * onKey broadcasts. onDestroy unregisters it and sets it to null.
     */
    private SkipTabReceiver         skipUpDownReceiver;

    /**
     * Registered in doSelf for the skip.right action only. It is unregistered and nulled in
     * onDestroy alongside skipUpDownReceiver.
     */
    private SkipRightReceiver       skipRightReceiver;

    /**
     * Slot 1 tile. A click routes to handleItemClick(focusType1, 1), D-pad up sends skip.up with
     * column_type 302, and left focus goes to the main tab view.
     */
    RelativeLayout                  leftLayout1;

    /**
     * Image view of slot 1. showFocus1 fills it using the default_298_260 placeholder. onDestroy
     * nulls it, which is why clearImages checks it for null.
     */
    AsyncImageView                  leftImage1;

    /**
     * Copied from the slot's FocusPosModel. When it is false, showFocus1 draws one image and never
     * reposts message 4002, so the tile stays still.
     */
    boolean                         carouselFlag1;

    /**
     * Delay in milliseconds before the next rotation of slot 1. After showData it is never below
     * minCarouselTime, so a server value of 2000 becomes 5000.
     */
    long                            carouselTime1;

    //新的推荐应用封装类型
    String                          focusType1;

    /**
     * All items of slot 1 as received. For a non-"app" slot, the carousel rotates over this whole
     * list. For an "app" slot, only its first five entries are sorted into the installed and
     * uninstalled lists.
     */
    List<GoodFocusAppModel>         focuses1;

    /**
     * The item that a click on slot 1 acts on and whose image showFocus1 draws. It stays null, or
     * keeps its earlier value, when the slot's focus list is null or empty.
     */
    GoodFocusAppModel               focusApp1;
    
    /**
     * For an "app" slot, the entries among the first five whose package isCheckPackageInstalled
     * reports as not installed. This is the only list an "app" carousel rotates through, and its
     * first entry is the preferred initial focusApp1.
     */
    List<GoodFocusAppModel>         uninstalledApps1;

    /**
     * The remaining entries among the first five. They are read only as a fallback: focusApp1
     * becomes installedApps1.get(0) when no entry is uninstalled.
     */
    List<GoodFocusAppModel>         installedApps1;

    /**
     * Position within whichever list showFocus1 rotates. It starts at the field default 0, and
     * showData does not reset it, so a reload continues from the old index.
     */
    int                             focusIndex1;

    /**
     * Slot 2 fields mirror slot 1 one for one. They are filled from functionPositions entry 1,
     * drawn by showFocus2 with the default_298_260 placeholder, and driven by message 4003. This
     * tile gets no key listener in initListener.
     */
    private RelativeLayout          leftLayout2;

    AsyncImageView                  leftImage2;

    boolean                         carouselFlag2;

    long                            carouselTime2;

    //新的推荐应用封装类型
    String                          focusType2;

    List<GoodFocusAppModel>         focuses2;

    GoodFocusAppModel               focusApp2;
    
    List<GoodFocusAppModel>         uninstalledApps2;

    List<GoodFocusAppModel>         installedApps2;

    int                             focusIndex2;

    /**
     * Slot 3 fields, filled from bigRecommendPositions entry 0 by setBigRecommendItem. They are
     * drawn by showFocus3 with the default_394_540 placeholder and driven by message 4004. D-pad
     * up on adLayout1 sends column_type 303.
     */
    RelativeLayout                  adLayout1;

    AsyncImageView                  adImage1;

    boolean                         carouselFlag3;

    long                            carouselTime3;

    //新的推荐应用封装类型
    String                          focusType3;

    List<GoodFocusAppModel>         focuses3;

    GoodFocusAppModel               focusApp3;
    
    List<GoodFocusAppModel>         uninstalledApps3;

    private List<GoodFocusAppModel> installedApps3;

    int                             focusIndex3;

    /**
     * Slot 4 fields, filled from bigRecommendPositions entry 1. They are drawn by showFocus4 into
     * adImage2 and driven by message 4005. D-pad up on adLayout2 sends column_type 304.
     */
    RelativeLayout                  adLayout2;

    AsyncImageView                  adImage2;

    boolean                         carouselFlag4;

    long                            carouselTime4;

    //新的推荐应用封装类型
    String                          focusType4;

    List<GoodFocusAppModel>         focuses4;

    GoodFocusAppModel               focusApp4;
    
    List<GoodFocusAppModel>         uninstalledApps4;

    private List<GoodFocusAppModel> installedApps4;

    int                             focusIndex4;

    /**
     * Slot 5 fields, filled from bigRecommendPositions entry 2. They are drawn by showFocus5 into
     * adImage3 and driven by message 4006. D-pad up on adLayout3 sends column_type 305.
     */
    RelativeLayout                  adLayout3;

    AsyncImageView                  adImage3;

    boolean                         carouselFlag5;

    long                            carouselTime5;

    //新的推荐应用封装类型
    String                          focusType5;

    List<GoodFocusAppModel>         focuses5;

    GoodFocusAppModel               focusApp5;
    
    List<GoodFocusAppModel>         uninstalledApps5;

    private List<GoodFocusAppModel> installedApps5;

    int                             focusIndex5;

    /**
     * Slot 6 fields, filled from recommendPositions entry 0 by setRecommendItem. They are drawn by
     * showFocus6 with the default_500_250 placeholder and driven by message 4007. D-pad down on
     * hotLayout1 sends column_type 302, and left focus goes to the main tab.
     */
    RelativeLayout                  hotLayout1;

    AsyncImageView                  hotImage1;

    boolean                         carouselFlag6;

    long                            carouselTime6;

    //新的推荐应用封装类型
    String                          focusType6;

    List<GoodFocusAppModel>         focuses6;

    GoodFocusAppModel               focusApp6;
    
    List<GoodFocusAppModel>         uninstalledApps6;

    private List<GoodFocusAppModel> installedApps6;

    int                             focusIndex6;

    /**
     * Slot 7 fields, filled from recommendPositions entry 1. They are drawn by showFocus7 into
     * hotImage2 and driven by message 4008. D-pad down on hotLayout2 sends column_type 303.
     */
    RelativeLayout                  hotLayout2;

    AsyncImageView                  hotImage2;

    boolean                         carouselFlag7;

    long                            carouselTime7;

    //新的推荐应用封装类型
    String                          focusType7;

    List<GoodFocusAppModel>         focuses7;

    GoodFocusAppModel               focusApp7;
    
    List<GoodFocusAppModel>         uninstalledApps7;

    private List<GoodFocusAppModel> installedApps7;

    int                             focusIndex7;

    /**
     * Slot 8 fields, filled from recommendPositions entry 2. They are drawn by showFocus8 into
     * hotImage3 and driven by message 4009. D-pad down on hotLayout3 sends column_type 304.
     */
    RelativeLayout                  hotLayout3;

    AsyncImageView                  hotImage3;

    boolean                         carouselFlag8;

    long                            carouselTime8;

    //新的推荐应用封装类型
    String                          focusType8;

    List<GoodFocusAppModel>         focuses8;

    GoodFocusAppModel               focusApp8;
    
    List<GoodFocusAppModel>         uninstalledApps8;

    private List<GoodFocusAppModel> installedApps8;

    int                             focusIndex8;

    /** 最多显示5条 */
    private final int               maxAppCount      = 5;

    /** 最小5秒 */
    private final long              minCarouselTime  = 5 * 1000;

    /**
     * The parsed page data. When it is non-null, loadData skips the network request and posts 4001
     * at once. onDestroy sets it to null, so the next load after recreation fetches again.
     */
    GoodAppModel                    homeData;

    int                             pageSequence;

    /**
     * The host activity cast to PageChangeListener in onAttach. Attaching to an activity that does
     * not implement that interface throws ClassCastException there.
     */
    PageChangeListener              hostCallback;

    /**
     * Handles the slot message codes 4002 to 4009 posted by showData and the showFocusN methods,
     * plus 4001 from loadData and 5000 from onHide. onDestroy removes codes 4001 to 4009 and then
     * nulls this field.
     */
    Handler                         messageHandler   = new FindAppHandler(this);

    /** 淡出动画 */
    private void fadeOut(final ImageView iv) {
        // Fades the image from fully opaque to transparent over 500 ms. Because fill-after keeps
        // the final alpha applied, the view stays invisible once the animation ends until another
        // animation or redraw changes it. An ImageAnimationListener holding this fragment and the
        // view is attached to react to the animation.
        final AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(500);
        alpha.setFillAfter(true);
        iv.startAnimation(alpha);
        alpha.setAnimationListener(new ImageAnimationListener(this, iv));
    }

    /** 分发应用页数据：功能位最多2个，大推荐位和推荐位最多各3个 */
    static void showData(FindAppFragment fragment) {
        // A null homeData leaves every slot field as it was, and no message is posted.
        if (fragment.homeData != null) {
            fragment.functionPositions = fragment.homeData.getFunction();
            if (fragment.functionPositions != null && fragment.functionPositions.size() > 0) {
                // Caps the function slots at two. With four function positions only entries 0 and
                // 1 are used, and with one position only slot 1 is touched, so slot 2 keeps any
                // earlier state.
                int functionCount = fragment.functionPositions.size() > 2 ? 2 : fragment.functionPositions.size();
                for (int position = 0; position < functionCount; position++) {
                    FocusPosModel positionItem = fragment.functionPositions.get(position);
                    // Position 0 fills slot 1 and posts 4002, and position 1 fills slot 2 and
                    // posts 4003. Both cases run the same steps on their own numbered fields.
                    switch (position) {
                    case 0:
                        fragment.carouselFlag1 = positionItem.isCarouselFlag();
                        fragment.carouselTime1 = positionItem.getCarouselTime();
                        // Enforces the five-second floor. A carouselTime of 3000 becomes 5000, and
                        // 8000 stays 8000. A missing value that reads as 0 also becomes 5000.
                        if (fragment.carouselTime1 < fragment.minCarouselTime) {
                            fragment.carouselTime1 = fragment.minCarouselTime;
                        }

                        fragment.focusType1 = positionItem.getType();
                        fragment.focuses1 = positionItem.getFocuses();
                        // Writing the literal first makes a null type fall into the non-"app"
                        // branch instead of throwing.
                        if ("app".equals(fragment.focusType1)) {
                            // Fresh lists on every call mean a reload replaces the old split
                            // rather than adding to it.
                            fragment.installedApps1 = new ArrayList<GoodFocusAppModel>();
                            fragment.uninstalledApps1 = new ArrayList<GoodFocusAppModel>();
                            // Classifies at most five entries. Seven focuses give 5, three give 3,
                            // and a null list gives 0, so the loop never runs.
                            int installCount = fragment.focuses1 == null ? 0
                                    : (fragment.focuses1.size() > 5 ? 5 : fragment.focuses1.size());
                            for (int i = 0; i < installCount; i++) {
                                GoodFocusAppModel focus = fragment.focuses1.get(i);
                                // A null entry or null detail passes a null package name. Whatever
                                // CommonUtils.isPackageInstalled returns for it decides the list,
                                // so every examined entry lands in exactly one of the two lists.
                                if (CommonUtils.isPackageInstalled(fragment.getActivity(),
                                        focus == null ? null : (focus.getDetail() == null ? null
                                                : focus.getDetail().getPkg()))) {
                                    fragment.installedApps1.add(fragment.focuses1.get(i));
                                } else {
                                    fragment.uninstalledApps1.add(fragment.focuses1.get(i));
                                }
                            }
                            // A non-empty focuses1 makes installCount at least 1, so one of the
                            // two lists has an entry and get(0) cannot fail. For example, with A
                            // installed, B not installed and C installed, uninstalled is [B],
                            // installed is [A, C], and focusApp1 is B.
                            if (fragment.focuses1 != null && fragment.focuses1.size() > 0) {
                                if (fragment.uninstalledApps1.size() == 0) {
                                    fragment.focusApp1 = fragment.installedApps1.get(0);
                                } else {
                                    fragment.focusApp1 = fragment.uninstalledApps1.get(0);
                                }
                                // Posted with no delay, so the first image of the slot is drawn by
                                // the handler right away. Later rotations are the delayed reposts
                                // made in showFocus1.
                                fragment.messageHandler.sendEmptyMessage(4002);
                            }
                        } else {
                            //非app类型
                            if (fragment.focuses1 != null && fragment.focuses1.size() > 0) {
                                // A non-"app" slot skips the installed check and starts on the
                                // list's first entry, whatever it is.
                                fragment.focusApp1 = fragment.focuses1.get(0);
                                fragment.messageHandler.sendEmptyMessage(4002);
                            }
                        }
                        break;
                    // Same steps as case 0, applied to the slot 2 fields and message 4003.
                    case 1:
                        fragment.carouselFlag2 = positionItem.isCarouselFlag();
                        fragment.carouselTime2 = positionItem.getCarouselTime();
                        if (fragment.carouselTime2 < fragment.minCarouselTime) {
                            fragment.carouselTime2 = fragment.minCarouselTime;
                        }

                        fragment.focusType2 = positionItem.getType();
                        fragment.focuses2 = positionItem.getFocuses();
                        if ("app".equals(fragment.focusType2)) {
                            fragment.installedApps2 = new ArrayList<GoodFocusAppModel>();
                            fragment.uninstalledApps2 = new ArrayList<GoodFocusAppModel>();
                            int installCount = fragment.focuses2 == null ? 0
                                    : (fragment.focuses2.size() > 5 ? 5 : fragment.focuses2.size());
                            for (int i = 0; i < installCount; i++) {
                                GoodFocusAppModel focus = fragment.focuses2.get(i);
                                if (CommonUtils.isPackageInstalled(fragment.getActivity(),
                                        focus == null ? null : (focus.getDetail() == null ? null
                                                : focus.getDetail().getPkg()))) {
                                    fragment.installedApps2.add(fragment.focuses2.get(i));
                                } else {
                                    fragment.uninstalledApps2.add(fragment.focuses2.get(i));
                                }
                            }
                            if (fragment.focuses2 != null && fragment.focuses2.size() > 0) {
                                if (fragment.uninstalledApps2.size() == 0) {
                                    fragment.focusApp2 = fragment.installedApps2.get(0);
                                } else {
                                    fragment.focusApp2 = fragment.uninstalledApps2.get(0);
                                }
                                fragment.messageHandler.sendEmptyMessage(4003);
                            }
                        } else {
                            //非app类型
                            if (fragment.focuses2 != null && fragment.focuses2.size() > 0) {
                                fragment.focusApp2 = fragment.focuses2.get(0);
                                fragment.messageHandler.sendEmptyMessage(4003);
                            }
                        }
                        break;
                    }
                }
            }

            fragment.bigRecommendPositions = fragment.homeData.getBigRecommend();
            // Null or empty big recommend data leaves slots 3 to 5 as they were.
            if (fragment.bigRecommendPositions != null && fragment.bigRecommendPositions.size() > 0) {
                int bigRecommendCount = fragment.bigRecommendPositions.size() > 3 ? 3
                        : fragment.bigRecommendPositions.size();
                // Positions 0, 1 and 2 become slots 3, 4 and 5. A fourth entry, if present, is
                // ignored.
                for (int position = 0; position < bigRecommendCount; position++) {
                    fragment.setBigRecommendItem(fragment.bigRecommendPositions.get(position), position);
                }
            }

            fragment.recommendPositions = fragment.homeData.getRecommend();
            if (fragment.recommendPositions != null && fragment.recommendPositions.size() > 0) {
                // Recommend data is capped at three as well. Positions 0 to 2 fill slots 6 to 8
                // through setRecommendItem.
                int recommendCount = fragment.recommendPositions.size() > 3 ? 3 : fragment.recommendPositions.size();
                for (int position = 0; position < recommendCount; position++) {
                    fragment.setRecommendItem(fragment.recommendPositions.get(position), position);
                }
            }
        }
    }

    /** 淡入动画 */
    static void fadeIn(FindAppFragment fragment, ImageView iv) {
        // The reverse of fadeOut: alpha goes from 0 to 1 over 500 ms and is held at full opacity
        // afterwards by fill-after.
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(500);
        alpha.setFillAfter(true);
        iv.startAnimation(alpha);
    }

    /**
     * Applies the same per-slot steps as showData's function cases to slots 3 to 5. Position 0
     * posts 4004, position 1 posts 4005 and position 2 posts 4006. Any other position is ignored
     * by the switch.
     */
    private void setBigRecommendItem(FocusPosModel positionItem, int position) {
        switch (position) {
        case 0:
            carouselFlag3 = positionItem.isCarouselFlag();
            carouselTime3 = positionItem.getCarouselTime();
            // Same five-second floor as in showData. For example, 1000 ms is raised to 5000 ms.
            if (carouselTime3 < minCarouselTime) {
                carouselTime3 = minCarouselTime;
            }

            focusType3 = positionItem.getType();
            focuses3 = positionItem.getFocuses();
            if ("app".equals(focusType3)) {
                installedApps3 = new ArrayList<GoodFocusAppModel>();
                uninstalledApps3 = new ArrayList<GoodFocusAppModel>();
                // Computes min(size, 5) with an if chain. Eight entries give 5, three give 3, and
                // a null list gives 0.
                int installCount = 5;
                if (focuses3 == null) {
                    installCount = 0;
                } else if (focuses3.size() > 5) {
                    installCount = 5;
                } else {
                    installCount = focuses3.size();
                }
                for (int i = 0; i < installCount; i++) {
                    // Builds the package argument from the entry's detail. A null entry or null
                    // detail yields null, leaving the outcome to CommonUtils.isPackageInstalled.
                    if (CommonUtils.isPackageInstalled(getActivity(),
                            ((focuses3.get(i)) == null ? null : (focuses3.get(i).getDetail() == null ? null
                                    : focuses3.get(i).getDetail().getPkg())))) {
                        installedApps3.add(focuses3.get(i));
                    } else {
                        uninstalledApps3.add(focuses3.get(i));
                    }
                }
                // Prefers an uninstalled app for the first display. It falls back to the first
                // installed one only when every checked entry is installed, and the non-empty
                // check guarantees one of the lists has an element.
                if (focuses3 != null && focuses3.size() > 0) {
                    if(uninstalledApps3.size() == 0){
                        focusApp3 = installedApps3.get(0);
                    }else{
                        focusApp3 = uninstalledApps3.get(0);
                    }
                    messageHandler.sendEmptyMessage(4004);
                }
            } else {
                //非app类型
                if (focuses3 != null && focuses3.size() > 0) {
                    focusApp3 = focuses3.get(0);
                    messageHandler.sendEmptyMessage(4004);
                }
            }
            break;
        // Slot 4: same steps on the slot 4 fields, posting 4005.
        case 1:
            carouselFlag4 = positionItem.isCarouselFlag();
            carouselTime4 = positionItem.getCarouselTime();
            if (carouselTime4 < minCarouselTime) {
                carouselTime4 = minCarouselTime;
            }

            focusType4 = positionItem.getType();
            focuses4 = positionItem.getFocuses();
            if ("app".equals(focusType4)) {
                installedApps4 = new ArrayList<GoodFocusAppModel>();
                uninstalledApps4 = new ArrayList<GoodFocusAppModel>();
                int installCount = 5;
                if (focuses4 == null) {
                    installCount = 0;
                } else if (focuses4.size() > 5) {
                    installCount = 5;
                } else {
                    installCount = focuses4.size();
                }
                for (int i = 0; i < installCount; i++) {
                    if (CommonUtils.isPackageInstalled(getActivity(),
                            ((focuses4.get(i)) == null ? null : (focuses4.get(i).getDetail() == null ? null
                                    : focuses4.get(i).getDetail().getPkg())))) {
                        installedApps4.add(focuses4.get(i));
                    } else {
                        uninstalledApps4.add(focuses4.get(i));
                    }
                }
                if (focuses4 != null && focuses4.size() > 0) {
                    if(uninstalledApps4.size() == 0){
                        focusApp4 = installedApps4.get(0);
                    }else{
                        focusApp4 = uninstalledApps4.get(0);
                    }
                    messageHandler.sendEmptyMessage(4005);
                }
            } else {
                //非app类型
                if (focuses4 != null && focuses4.size() > 0) {
                    focusApp4 = focuses4.get(0);
                    messageHandler.sendEmptyMessage(4005);
                }
            }
            break;
        // Slot 5: same steps on the slot 5 fields, posting 4006.
        case 2:
            carouselFlag5 = positionItem.isCarouselFlag();
            carouselTime5 = positionItem.getCarouselTime();
            if (carouselTime5 < minCarouselTime) {
                carouselTime5 = minCarouselTime;
            }

            focusType5 = positionItem.getType();
            focuses5 = positionItem.getFocuses();
            if ("app".equals(focusType5)) {
                installedApps5 = new ArrayList<GoodFocusAppModel>();
                uninstalledApps5 = new ArrayList<GoodFocusAppModel>();
                int installCount = 5;
                if (focuses5 == null) {
                    installCount = 0;
                } else if (focuses5.size() > 5) {
                    installCount = 5;
                } else {
                    installCount = focuses5.size();
                }
                for (int i = 0; i < installCount; i++) {
                    if (CommonUtils.isPackageInstalled(getActivity(),
                            ((focuses5.get(i)) == null ? null : (focuses5.get(i).getDetail() == null ? null
                                    : focuses5.get(i).getDetail().getPkg())))) {
                        installedApps5.add(focuses5.get(i));
                    } else {
                        uninstalledApps5.add(focuses5.get(i));
                    }
                }
                if (focuses5 != null && focuses5.size() > 0) {
                    if(uninstalledApps5.size() == 0){
                        focusApp5 = installedApps5.get(0);
                    }else{
                        focusApp5 = uninstalledApps5.get(0);
                    }
                    messageHandler.sendEmptyMessage(4006);
                }
            } else {
                //非app类型
                if (focuses5 != null && focuses5.size() > 0) {
                    focusApp5 = focuses5.get(0);
                    messageHandler.sendEmptyMessage(4006);
                }
            }
            break;
        }
    }

    /**
     * Acts on a click on slot position 1 to 8, using that slot's focusApp field. The type decides
     * the destination: "app" opens DetailActivity by package, "sub" opens SubjectDetailActivity by
     * subject id, "ad" opens AdActivity with an ad URL, and "native" opens a built-in page chosen
     * by nobjectID. A null or unrecognised type does nothing.
     */
    private void handleItemClick(String type, int position) {
    	if ("app".equals(type)) {
            // Event attributes shared by every branch of this type: the type string and the slot
            // number as text, for example "3" for adLayout1.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "app");
            map.put("position", "" + position);
            switch (position) {
            case 1:
                // Nothing is logged or opened while the slot has no item yet, for example before
                // data arrives or when its focus list was empty.
                if (focusApp1 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_left_tj_u_1", map);
                    // Only the Statis call is wrapped. Catching Throwable means any error from it,
                    // including an Error, is only printed and the navigation below still runs. The
                    // MobclickAgent call above is not wrapped.
                    try {
                        Statis.onEvent("u_apps_left_tj_u_1", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    // The events above are already logged even when detail is null; a missing
                    // detail only skips opening the page.
                    if (focusApp1.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        // The package comes from the detail as is. The from extra names the slot
                        // the click came from, so slot 1 sends from_apps_left_tj_u_1.
                        intent.putExtra("pkg", focusApp1.getDetail().getPkg());
                        intent.putExtra("from", "from_apps_left_tj_u_1");
                        startActivity(intent);
                    }
                }
                break;
            case 2:
                if (focusApp2 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_left_tj_u_2", map);
                    try {
                        Statis.onEvent("u_apps_left_tj_u_2", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp2.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        intent.putExtra("pkg", focusApp2.getDetail().getPkg());
                        intent.putExtra("from", "from_apps_left_tj_u_2");
                        startActivity(intent);
                    }
                }
                break;
            // Slots 3 to 5 use the u_apps_tj_u_ event ids numbered 1 to 3. Slots 1 and 2 use the
            // u_apps_left_tj_u_ ids.
            case 3:
                if (focusApp3 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_u_1", map);
                    try {
                        Statis.onEvent("u_apps_tj_u_1", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp3.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        intent.putExtra("pkg", focusApp3.getDetail().getPkg());
                        intent.putExtra("from", "from_apps_tj_u_1");
                        startActivity(intent);
                    }
                }
                break;
            case 4:
                if (focusApp4 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_u_2", map);
                    try {
                        Statis.onEvent("u_apps_tj_u_2", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp4.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        intent.putExtra("pkg", focusApp4.getDetail().getPkg());
                        intent.putExtra("from", "from_apps_tj_u_2");
                        startActivity(intent);
                    }
                }
                break;
            case 5:
                if (focusApp5 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_u_3", map);
                    try {
                        Statis.onEvent("u_apps_tj_u_3", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp5.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        intent.putExtra("pkg", focusApp5.getDetail().getPkg());
                        intent.putExtra("from", "from_apps_tj_u_3");
                        startActivity(intent);
                    }
                }
                break;
            // Slots 6 to 8 use the u_apps_tj_d_ event ids numbered 1 to 3, with matching from
            // values.
            case 6:
                if (focusApp6 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_d_1", map);
                    try {
                        Statis.onEvent("u_apps_tj_d_1", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp6.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        intent.putExtra("pkg", focusApp6.getDetail().getPkg());
                        intent.putExtra("from", "from_apps_tj_d_1");
                        startActivity(intent);
                    }
                }
                break;
            case 7:
                if (focusApp7 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_d_2", map);
                    try {
                        Statis.onEvent("u_apps_tj_d_2", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp7.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        intent.putExtra("pkg", focusApp7.getDetail().getPkg());
                        intent.putExtra("from", "from_apps_tj_d_2");
                        startActivity(intent);
                    }
                }
                break;
            case 8:
                if (focusApp8 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_d_3", map);
                    try {
                        Statis.onEvent("u_apps_tj_d_3", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp8.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        intent.putExtra("pkg", focusApp8.getDetail().getPkg());
                        intent.putExtra("from", "from_apps_tj_d_3");
                        startActivity(intent);
                    }
                }
                break;
            }
        } else if ("sub".equals(type)) {
            // Subject slots log the same event ids per position as app slots. Only the type
            // attribute differs ("sub"), so reports separate them by that attribute.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "sub");
            map.put("position", "" + position);
            switch (position) {
            case 1:
                if (focusApp1 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_left_tj_u_1", map);
                    try {
                        Statis.onEvent("u_apps_left_tj_u_1", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp1.getDetail() != null) {
                        // The subject page receives the detail's subject id plus the same from
                        // value an app click on this slot would send.
                        Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                        intent.putExtra("subjectId", focusApp1.getDetail().getSubjectId());
                        intent.putExtra("from", "from_apps_left_tj_u_1");
                        startActivity(intent);
                    }
                }
                break;
            case 2:
                if (focusApp2 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_left_tj_u_2", map);
                    try {
                        Statis.onEvent("u_apps_left_tj_u_2", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp2.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                        intent.putExtra("subjectId", focusApp2.getDetail().getSubjectId());
                        intent.putExtra("from", "from_apps_left_tj_u_2");
                        startActivity(intent);
                    }
                }
                break;
            case 3:
                if (focusApp3 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_u_1", map);
                    try {
                        Statis.onEvent("u_apps_tj_u_1", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp3.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                        intent.putExtra("subjectId", focusApp3.getDetail().getSubjectId());
                        intent.putExtra("from", "from_apps_tj_u_1");
                        startActivity(intent);
                    }
                }
                break;
            case 4:
                if (focusApp4 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_u_2", map);
                    try {
                        Statis.onEvent("u_apps_tj_u_2", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp4.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                        intent.putExtra("subjectId", focusApp4.getDetail().getSubjectId());
                        intent.putExtra("from", "from_apps_tj_u_2");
                        startActivity(intent);
                    }
                }
                break;
            case 5:
                if (focusApp5 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_u_3", map);
                    try {
                        Statis.onEvent("u_apps_tj_u_3", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp5.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                        intent.putExtra("subjectId", focusApp5.getDetail().getSubjectId());
                        intent.putExtra("from", "from_apps_tj_u_3");
                        startActivity(intent);
                    }
                }
                break;
            case 6:
                if (focusApp6 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_d_1", map);
                    try {
                        Statis.onEvent("u_apps_tj_d_1", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp6.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                        intent.putExtra("subjectId", focusApp6.getDetail().getSubjectId());
                        intent.putExtra("from", "from_apps_tj_d_1");
                        startActivity(intent);
                    }
                }
                break;
            case 7:
                if (focusApp7 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_d_2", map);
                    try {
                        Statis.onEvent("u_apps_tj_d_2", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp7.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                        intent.putExtra("subjectId", focusApp7.getDetail().getSubjectId());
                        intent.putExtra("from", "from_apps_tj_d_2");
                        startActivity(intent);
                    }
                }
                break;
            case 8:
                if (focusApp8 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_d_3", map);
                    try {
                        Statis.onEvent("u_apps_tj_d_3", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp8.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                        intent.putExtra("subjectId", focusApp8.getDetail().getSubjectId());
                        intent.putExtra("from", "from_apps_tj_d_3");
                        startActivity(intent);
                    }
                }
                break;
            }
        } else if ("ad".equals(type)) {
            // Ad slots log the per-slot event ids with type "ad". They open AdActivity with the
            // detail's adUrl and send no from extra.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "ad");
            map.put("position", "" + position);
            switch (position) {
            case 1:
                if (focusApp1 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_left_tj_u_1", map);
                    try {
                        Statis.onEvent("u_apps_left_tj_u_1", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp1.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), AdActivity.class);
                        intent.putExtra("adUrl", focusApp1.getDetail().getAdUrl());
                        startActivity(intent);
                    }
                }
                break;
            case 2:
                if (focusApp2 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_left_tj_u_2", map);
                    try {
                        Statis.onEvent("u_apps_left_tj_u_2", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp2.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), AdActivity.class);
                        intent.putExtra("adUrl", focusApp2.getDetail().getAdUrl());
                        startActivity(intent);
                    }
                }
                break;
            case 3:
                if (focusApp3 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_u_1", map);
                    try {
                        Statis.onEvent("u_apps_tj_u_1", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp3.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), AdActivity.class);
                        intent.putExtra("adUrl", focusApp3.getDetail().getAdUrl());
                        startActivity(intent);
                    }
                }
                break;
            case 4:
                if (focusApp4 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_u_2", map);
                    try {
                        Statis.onEvent("u_apps_tj_u_2", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp4.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), AdActivity.class);
                        intent.putExtra("adUrl", focusApp4.getDetail().getAdUrl());
                        startActivity(intent);
                    }
                }
                break;
            case 5:
                if (focusApp5 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_u_3", map);
                    try {
                        Statis.onEvent("u_apps_tj_u_3", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp5.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), AdActivity.class);
                        intent.putExtra("adUrl", focusApp5.getDetail().getAdUrl());
                        startActivity(intent);
                    }
                }
                break;
            case 6:
                if (focusApp6 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_d_1", map);
                    try {
                        Statis.onEvent("u_apps_tj_d_1", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp6.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), AdActivity.class);
                        intent.putExtra("adUrl", focusApp6.getDetail().getAdUrl());
                        startActivity(intent);
                    }
                }
                break;
            case 7:
                if (focusApp7 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_d_2", map);
                    try {
                        Statis.onEvent("u_apps_tj_d_2", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp7.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), AdActivity.class);
                        intent.putExtra("adUrl", focusApp7.getDetail().getAdUrl());
                        startActivity(intent);
                    }
                }
                break;
            case 8:
                if (focusApp8 != null) {
                    MobclickAgent.onEvent(getActivity(), "u_apps_tj_d_3", map);
                    try {
                        Statis.onEvent("u_apps_tj_d_3", map);
                    } catch (Throwable t){
                        t.printStackTrace();
                    }
                    if (focusApp8.getDetail() != null) {
                        Intent intent = new Intent(getActivity(), AdActivity.class);
                        intent.putExtra("adUrl", focusApp8.getDetail().getAdUrl());
                        startActivity(intent);
                    }
                }
                break;
            }
        } else if ("native".equals(type)) {
            // Unlike the other types, a native click first resolves the slot's item and only then
            // decides what to log. The event ids below are fixed per destination and carry no
            // attribute map, so the slot number is not recorded.
            GoodFocusAppModel focus = null;
            switch (position) {
            case 1: {
                focus = focusApp1;
                break;
            }
            case 2: {
                focus = focusApp2;
                break;
            }
            case 3: {
                focus = focusApp3;
                break;
            }
            case 4: {
                focus = focusApp4;
                break;
            }
            case 5: {
                focus = focusApp5;
                break;
            }
            case 6: {
                focus = focusApp6;
                break;
            }
            case 7: {
                focus = focusApp7;
                break;
            }
            case 8: {
                focus = focusApp8;
                break;
            }
            }
            // A null item or null detail ends the click with no event and no navigation.
            if (focus != null) {
            	GoodFocusAppDetailModel itemModel = focus.getDetail();
                if (itemModel != null) {
                    String nativeItemId = itemModel.getNobjectID();

                    // Each recognised nobjectID, from "1" to "6", opens one built-in page. Any
                    // other value, or an empty one, does nothing. For id "1" the page is started
                    // before the events are logged, while the other ids log first.
                    if (!TextUtils.isEmpty(nativeItemId) && "1".equals(nativeItemId)) {
                        startActivity(new Intent(getActivity(), LotteryCenterActivity.class));
                        MobclickAgent.onEvent(getActivity(), "u_good_sjfl");
                        try {
                            Statis.onEvent("u_good_sjfl");
                        } catch (Throwable t){
                            t.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(nativeItemId) && "2".equals(nativeItemId)) {
                        Intent intent = new Intent(getActivity(), SubjectActivity.class);
                        MobclickAgent.onEvent(getActivity(), "u_good_jczt");
                        try {
                            Statis.onEvent("u_good_jczt");
                        } catch (Throwable t){
                            t.printStackTrace();
                        }
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(nativeItemId) && "3".equals(nativeItemId)) {
                        Intent intent = new Intent(getActivity(), InstallNecessaryAssortActivity.class);
                        MobclickAgent.onEvent(getActivity(), "u_good_zjbb");
                        try {
                            Statis.onEvent("u_good_zjbb");
                        } catch (Throwable t){
                            t.printStackTrace();
                        }
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(nativeItemId) && "4".equals(nativeItemId)) {
                        Intent intent = new Intent(getActivity(), AccelerateActivity.class);
                        MobclickAgent.onEvent(getActivity(), "u_good_dsjs");
                        try {
                            Statis.onEvent("u_good_dsjs");
                        } catch (Throwable t){
                            t.printStackTrace();
                        }
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(nativeItemId) && "5".equals(nativeItemId)) {
                        // 新品到货
                        MobclickAgent.onEvent(getActivity(), "u_apps_click_newarrival");
                        try {
                            Statis.onEvent("u_apps_click_newarrival");
                        } catch (Throwable t){
                            t.printStackTrace();
                        }
                        // NewArrivalActivity is referenced without an import, so it resolves to a
                        // class in this class's own package.
                        Intent intent = new Intent(getActivity(), NewArrivalActivity.class);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(nativeItemId) && "6".equals(nativeItemId)) {
                        MobclickAgent.onEvent(getActivity(), "u_apps_click_cateogry");
                        try {
                            Statis.onEvent("u_apps_click_cateogry");
                        } catch (Throwable t){
                            t.printStackTrace();
                        }
                        Intent intent = new Intent(getActivity(), AppCategoryActivity.class);
                        // The category page is opened with fixed names in a Bundle: catgName "应用"
                        // and subCatgName "更多".
                        Bundle bundle = new Bundle();
                        bundle.putString("catgName", "应用");
                        bundle.putString("subCatgName", "更多");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /** 显示左侧第一个焦点图，并按轮播时间切换下一张 */
    static void showFocus1(FindAppFragment fragment) {
        // Draws only when focusApp1 has a non-empty image URL. Otherwise leftImage1 keeps whatever
        // it showed before, and the rotation logic below still runs.
        if (fragment.focuses1 != null && fragment.focuses1.size() > 0 && fragment.focusApp1 != null
                && !TextUtils.isEmpty(fragment.focusApp1.getImgUrl())) {
            fragment.leftImage1.showImageWithPlaceholder(fragment.focusApp1.getImgUrl(), R.drawable.default_298_260);
        }
        // An "app" slot rotates only through uninstalledApps1. With zero or one uninstalled app
        // nothing is reposted even if carousel is on, so a slot showing an installed fallback
        // stays fixed.
        if ("app".equals(fragment.focusType1)) {
            if (fragment.carouselFlag1 && fragment.uninstalledApps1.size() > 1) {
                // Cyclic advance. With three uninstalled apps, focusIndex1 starts at 0 (the app
                // showData picked), then goes 1, 2, 0, 1, and so on. An index left high by an
                // earlier, longer list wraps to 0 on the first call.
                fragment.focusIndex1++;
                if (fragment.focusIndex1 >= fragment.uninstalledApps1.size()) {
                    fragment.focusIndex1 = 0;
                }
                // From here until the next 4002 fires, focusApp1 already names the next item while
                // leftImage1 still holds, and fades out, the previous image. A click in that
                // window acts on the next item.
                fragment.focusApp1 = fragment.uninstalledApps1.get(fragment.focusIndex1);
                fragment.fadeOut(fragment.leftImage1);
                // Removing before resending keeps at most one pending 4002. Without it, a second
                // trigger such as a repeated showData would leave two chains running and rotate
                // the slot twice as fast.
                fragment.messageHandler.removeMessages(4002);
                fragment.messageHandler.sendEmptyMessageDelayed(4002, fragment.carouselTime1);
            }
        } else if (fragment.carouselFlag1 && fragment.focuses1.size() > 1) {
            fragment.focusIndex1++;
            if (fragment.focusIndex1 >= fragment.focuses1.size()) {
                fragment.focusIndex1 = 0;
            }
            fragment.focusApp1 = fragment.focuses1.get(fragment.focusIndex1);
            fragment.fadeOut(fragment.leftImage1);
            fragment.messageHandler.removeMessages(4002);
            fragment.messageHandler.sendEmptyMessageDelayed(4002, fragment.carouselTime1);
        }
    }

    /**
     * The recommend-group counterpart of setBigRecommendItem. Position 0 fills slot 6 and posts
     * 4007, position 1 fills slot 7 and posts 4008, and position 2 fills slot 8 and posts 4009.
     * Their images are later drawn with the default_500_250 placeholder.
     */
    final void setRecommendItem(FocusPosModel positionItem, int position) {
        switch (position) {
        case 0:
            carouselFlag6 = positionItem.isCarouselFlag();
            carouselTime6 = positionItem.getCarouselTime();
            // Raised to the five-second floor, for example 4000 ms becomes 5000 ms.
            if (carouselTime6 < minCarouselTime) {
                carouselTime6 = minCarouselTime;
            }

            focusType6 = positionItem.getType();
            focuses6 = positionItem.getFocuses();
            if ("app".equals(focusType6)) {
                installedApps6 = new ArrayList<GoodFocusAppModel>();
                uninstalledApps6 = new ArrayList<GoodFocusAppModel>();
                int installCount = 5;
                if (focuses6 == null) {
                    installCount = 0;
                } else if (focuses6.size() > 5) {
                    installCount = 5;
                } else {
                    installCount = focuses6.size();
                }
                for (int i = 0; i < installCount; i++) {
                    if (CommonUtils.isPackageInstalled(getActivity(),
                            ((focuses6.get(i)) == null ? null : (focuses6.get(i).getDetail() == null ? null
                                    : focuses6.get(i).getDetail().getPkg())))) {
                        installedApps6.add(focuses6.get(i));
                    } else {
                        uninstalledApps6.add(focuses6.get(i));
                    }
                }
                // A non-empty list guarantees one of the two lists has an element, so the fallback
                // get(0) is always reachable.
                if (focuses6 != null && focuses6.size() > 0) {
                    if(uninstalledApps6.size() == 0){
                        focusApp6 = installedApps6.get(0);
                    }else{
                        focusApp6 = uninstalledApps6.get(0);
                    }
                    messageHandler.sendEmptyMessage(4007);
                }
            } else {
                //非app类型
                if (focuses6 != null && focuses6.size() > 0) {
                    focusApp6 = focuses6.get(0);
                    messageHandler.sendEmptyMessage(4007);
                }
            }
            break;
        // Slot 7: same steps on the slot 7 fields, posting 4008.
        case 1:
            carouselFlag7 = positionItem.isCarouselFlag();
            carouselTime7 = positionItem.getCarouselTime();
            if (carouselTime7 < minCarouselTime) {
                carouselTime7 = minCarouselTime;
            }

            focusType7 = positionItem.getType();
            focuses7 = positionItem.getFocuses();
            if ("app".equals(focusType7)) {
                installedApps7 = new ArrayList<GoodFocusAppModel>();
                uninstalledApps7 = new ArrayList<GoodFocusAppModel>();
                int installCount = 5;
                if (focuses7 == null) {
                    installCount = 0;
                } else if (focuses7.size() > 5) {
                    installCount = 5;
                } else {
                    installCount = focuses7.size();
                }
                for (int i = 0; i < installCount; i++) {
                    if (CommonUtils.isPackageInstalled(getActivity(),
                            ((focuses7.get(i)) == null ? null : (focuses7.get(i).getDetail() == null ? null
                                    : focuses7.get(i).getDetail().getPkg())))) {
                        installedApps7.add(focuses7.get(i));
                    } else {
                        uninstalledApps7.add(focuses7.get(i));
                    }
                }
                if (focuses7 != null && focuses7.size() > 0) {
                    if(uninstalledApps7.size() == 0){
                        focusApp7 = installedApps7.get(0);
                    }else{
                        focusApp7 = uninstalledApps7.get(0);
                    }
                    messageHandler.sendEmptyMessage(4008);
                }
            } else {
                //非app类型
                if (focuses7 != null && focuses7.size() > 0) {
                    focusApp7 = focuses7.get(0);
                    messageHandler.sendEmptyMessage(4008);
                }
            }
            break;
        // Slot 8: same steps on the slot 8 fields, posting 4009.
        case 2:
            carouselFlag8 = positionItem.isCarouselFlag();
            carouselTime8 = positionItem.getCarouselTime();
            if (carouselTime8 < minCarouselTime) {
                carouselTime8 = minCarouselTime;
            }

            focusType8 = positionItem.getType();
            focuses8 = positionItem.getFocuses();
            if ("app".equals(focusType8)) {
                installedApps8 = new ArrayList<GoodFocusAppModel>();
                uninstalledApps8 = new ArrayList<GoodFocusAppModel>();
                int installCount = 5;
                if (focuses8 == null) {
                    installCount = 0;
                } else if (focuses8.size() > 5) {
                    installCount = 5;
                } else {
                    installCount = focuses8.size();
                }
                for (int i = 0; i < installCount; i++) {
                    if (CommonUtils.isPackageInstalled(getActivity(),
                            ((focuses8.get(i)) == null ? null : (focuses8.get(i).getDetail() == null ? null
                                    : focuses8.get(i).getDetail().getPkg())))) {
                        installedApps8.add(focuses8.get(i));
                    } else {
                        uninstalledApps8.add(focuses8.get(i));
                    }
                }
                if (focuses8 != null && focuses8.size() > 0) {
                    if(uninstalledApps8.size() == 0){
                        focusApp8 = installedApps8.get(0);
                    }else{
                        focusApp8 = uninstalledApps8.get(0);
                    }
                    messageHandler.sendEmptyMessage(4009);
                }
            } else {
                //非app类型
                if (focuses8 != null && focuses8.size() > 0) {
                    focusApp8 = focuses8.get(0);
                    messageHandler.sendEmptyMessage(4009);
                }
            }
            break;
        }
    }

    /**
     * Slot 2 version of showFocus1. It draws into leftImage2 and keeps its rotation alive through
     * message 4003 every carouselTime2 ms.
     */
    static void showFocus2(FindAppFragment fragment) {
        if (fragment.focuses2 != null && fragment.focuses2.size() > 0 && fragment.focusApp2 != null
                && !TextUtils.isEmpty(fragment.focusApp2.getImgUrl())) {
            fragment.leftImage2.showImageWithPlaceholder(fragment.focusApp2.getImgUrl(), R.drawable.default_298_260);
        }
        if ("app".equals(fragment.focusType2)) {
            // For "app" slots, a single uninstalled app, or none, means no repost, so the tile
            // stays on its first item.
            if (fragment.carouselFlag2 && fragment.uninstalledApps2.size() > 1) {
                fragment.focusIndex2++;
                if (fragment.focusIndex2 >= fragment.uninstalledApps2.size()) {
                    fragment.focusIndex2 = 0;
                }
                fragment.focusApp2 = fragment.uninstalledApps2.get(fragment.focusIndex2);
                fragment.fadeOut(fragment.leftImage2);
                // Only one 4003 is kept pending at a time, so the slot rotates once per interval.
                fragment.messageHandler.removeMessages(4003);
                fragment.messageHandler.sendEmptyMessageDelayed(4003, fragment.carouselTime2);
            }
        } else if (fragment.carouselFlag2 && fragment.focuses2.size() > 1) {
            fragment.focusIndex2++;
            if (fragment.focusIndex2 >= fragment.focuses2.size()) {
                fragment.focusIndex2 = 0;
            }
            fragment.focusApp2 = fragment.focuses2.get(fragment.focusIndex2);
            fragment.fadeOut(fragment.leftImage2);
            fragment.messageHandler.removeMessages(4003);
            fragment.messageHandler.sendEmptyMessageDelayed(4003, fragment.carouselTime2);
        }
    }

    /**
     * Slot 3 rotation. It draws into adImage1 with the default_394_540 placeholder and reposts
     * 4004 after carouselTime3.
     */
    static void showFocus3(FindAppFragment fragment) {
        if (fragment.focuses3 != null && fragment.focuses3.size() > 0 && fragment.focusApp3 != null
                && !TextUtils.isEmpty(fragment.focusApp3.getImgUrl())) {
            fragment.adImage1.showImageWithPlaceholder(fragment.focusApp3.getImgUrl(), R.drawable.default_394_540);
        }
        if ("app".equals(fragment.focusType3)) {
            // With two uninstalled apps the index alternates 1, 0, 1, 0, so the tile swaps between
            // them every interval.
            if (fragment.carouselFlag3 && fragment.uninstalledApps3.size() > 1) {
                fragment.focusIndex3++;
                if (fragment.focusIndex3 >= fragment.uninstalledApps3.size()) {
                    fragment.focusIndex3 = 0;
                }
                fragment.focusApp3 = fragment.uninstalledApps3.get(fragment.focusIndex3);
                fragment.fadeOut(fragment.adImage1);
                fragment.messageHandler.removeMessages(4004);
                fragment.messageHandler.sendEmptyMessageDelayed(4004, fragment.carouselTime3);
            }
        } else if (fragment.carouselFlag3 && fragment.focuses3.size() > 1) {
            fragment.focusIndex3++;
            if (fragment.focusIndex3 >= fragment.focuses3.size()) {
                fragment.focusIndex3 = 0;
            }
            fragment.focusApp3 = fragment.focuses3.get(fragment.focusIndex3);
            fragment.fadeOut(fragment.adImage1);
            fragment.messageHandler.removeMessages(4004);
            fragment.messageHandler.sendEmptyMessageDelayed(4004, fragment.carouselTime3);
        }
    }

    /**
     * Slot 4 rotation. It draws into adImage2 with the default_394_540 placeholder and reposts
     * 4005 after carouselTime4.
     */
    static void showFocus4(FindAppFragment fragment) {
        if (fragment.focuses4 != null && fragment.focuses4.size() > 0 && fragment.focusApp4 != null
                && !TextUtils.isEmpty(fragment.focusApp4.getImgUrl())) {
            fragment.adImage2.showImageWithPlaceholder(fragment.focusApp4.getImgUrl(), R.drawable.default_394_540);
        }
        if ("app".equals(fragment.focusType4)) {
            if (fragment.carouselFlag4 && fragment.uninstalledApps4.size() > 1) {
                fragment.focusIndex4++;
                if (fragment.focusIndex4 >= fragment.uninstalledApps4.size()) {
                    fragment.focusIndex4 = 0;
                }
                fragment.focusApp4 = fragment.uninstalledApps4.get(fragment.focusIndex4);
                fragment.fadeOut(fragment.adImage2);
                fragment.messageHandler.removeMessages(4005);
                fragment.messageHandler.sendEmptyMessageDelayed(4005, fragment.carouselTime4);
            }
        } else if (fragment.carouselFlag4 && fragment.focuses4.size() > 1) {
            fragment.focusIndex4++;
            if (fragment.focusIndex4 >= fragment.focuses4.size()) {
                fragment.focusIndex4 = 0;
            }
            fragment.focusApp4 = fragment.focuses4.get(fragment.focusIndex4);
            fragment.fadeOut(fragment.adImage2);
            fragment.messageHandler.removeMessages(4005);
            fragment.messageHandler.sendEmptyMessageDelayed(4005, fragment.carouselTime4);
        }
    }

    /**
     * Slot 5 rotation. It draws into adImage3 with the default_394_540 placeholder and reposts
     * 4006 after carouselTime5.
     */
    static void showFocus5(FindAppFragment fragment) {
        if (fragment.focuses5 != null && fragment.focuses5.size() > 0 && fragment.focusApp5 != null
                && !TextUtils.isEmpty(fragment.focusApp5.getImgUrl())) {
            fragment.adImage3.showImageWithPlaceholder(fragment.focusApp5.getImgUrl(), R.drawable.default_394_540);
        }
        if ("app".equals(fragment.focusType5)) {
            if (fragment.carouselFlag5 && fragment.uninstalledApps5.size() > 1) {
                fragment.focusIndex5++;
                if (fragment.focusIndex5 >= fragment.uninstalledApps5.size()) {
                    fragment.focusIndex5 = 0;
                }
                fragment.focusApp5 = fragment.uninstalledApps5.get(fragment.focusIndex5);
                fragment.fadeOut(fragment.adImage3);
                fragment.messageHandler.removeMessages(4006);
                fragment.messageHandler.sendEmptyMessageDelayed(4006, fragment.carouselTime5);
            }
        } else if (fragment.carouselFlag5 && fragment.focuses5.size() > 1) {
            fragment.focusIndex5++;
            if (fragment.focusIndex5 >= fragment.focuses5.size()) {
                fragment.focusIndex5 = 0;
            }
            fragment.focusApp5 = fragment.focuses5.get(fragment.focusIndex5);
            fragment.fadeOut(fragment.adImage3);
            fragment.messageHandler.removeMessages(4006);
            fragment.messageHandler.sendEmptyMessageDelayed(4006, fragment.carouselTime5);
        }
    }

    /**
     * Slot 6 rotation. It draws into hotImage1 with the default_500_250 placeholder and reposts
     * 4007 after carouselTime6.
     */
    static void showFocus6(FindAppFragment fragment) {
        if (fragment.focuses6 != null && fragment.focuses6.size() > 0 && fragment.focusApp6 != null
                && !TextUtils.isEmpty(fragment.focusApp6.getImgUrl())) {
            fragment.hotImage1.showImageWithPlaceholder(fragment.focusApp6.getImgUrl(), R.drawable.default_500_250);
        }
        if ("app".equals(fragment.focusType6)) {
            if (fragment.carouselFlag6 && fragment.uninstalledApps6.size() > 1) {
                fragment.focusIndex6++;
                if (fragment.focusIndex6 >= fragment.uninstalledApps6.size()) {
                    fragment.focusIndex6 = 0;
                }
                fragment.focusApp6 = fragment.uninstalledApps6.get(fragment.focusIndex6);
                fragment.fadeOut(fragment.hotImage1);
                fragment.messageHandler.removeMessages(4007);
                fragment.messageHandler.sendEmptyMessageDelayed(4007, fragment.carouselTime6);
            }
        } else if (fragment.carouselFlag6 && fragment.focuses6.size() > 1) {
            fragment.focusIndex6++;
            if (fragment.focusIndex6 >= fragment.focuses6.size()) {
                fragment.focusIndex6 = 0;
            }
            fragment.focusApp6 = fragment.focuses6.get(fragment.focusIndex6);
            fragment.fadeOut(fragment.hotImage1);
            fragment.messageHandler.removeMessages(4007);
            fragment.messageHandler.sendEmptyMessageDelayed(4007, fragment.carouselTime6);
        }
    }

    /**
     * Slot 7 rotation. It draws into hotImage2 and reposts 4008 after carouselTime7.
     */
    static void showFocus7(FindAppFragment fragment) {
        if (fragment.focuses7 != null && fragment.focuses7.size() > 0 && fragment.focusApp7 != null
                && !TextUtils.isEmpty(fragment.focusApp7.getImgUrl())) {
            fragment.hotImage2.showImageWithPlaceholder(fragment.focusApp7.getImgUrl(), R.drawable.default_500_250);
        }
        if ("app".equals(fragment.focusType7)) {
            if (fragment.carouselFlag7 && fragment.uninstalledApps7.size() > 1) {
                fragment.focusIndex7++;
                if (fragment.focusIndex7 >= fragment.uninstalledApps7.size()) {
                    fragment.focusIndex7 = 0;
                }
                fragment.focusApp7 = fragment.uninstalledApps7.get(fragment.focusIndex7);
                fragment.fadeOut(fragment.hotImage2);
                fragment.messageHandler.removeMessages(4008);
                fragment.messageHandler.sendEmptyMessageDelayed(4008, fragment.carouselTime7);
            }
        } else if (fragment.carouselFlag7 && fragment.focuses7.size() > 1) {
            fragment.focusIndex7++;
            if (fragment.focusIndex7 >= fragment.focuses7.size()) {
                fragment.focusIndex7 = 0;
            }
            fragment.focusApp7 = fragment.focuses7.get(fragment.focusIndex7);
            fragment.fadeOut(fragment.hotImage2);
            fragment.messageHandler.removeMessages(4008);
            fragment.messageHandler.sendEmptyMessageDelayed(4008, fragment.carouselTime7);
        }
    }

    /**
     * Slot 8 rotation. It draws into hotImage3 and reposts 4009 after carouselTime8.
     */
    static void showFocus8(FindAppFragment fragment) {
        if (fragment.focuses8 != null && fragment.focuses8.size() > 0 && fragment.focusApp8 != null
                && !TextUtils.isEmpty(fragment.focusApp8.getImgUrl())) {
            fragment.hotImage3.showImageWithPlaceholder(fragment.focusApp8.getImgUrl(), R.drawable.default_500_250);
        }
        if ("app".equals(fragment.focusType8)) {
            if (fragment.carouselFlag8 && fragment.uninstalledApps8.size() > 1) {
                fragment.focusIndex8++;
                if (fragment.focusIndex8 >= fragment.uninstalledApps8.size()) {
                    fragment.focusIndex8 = 0;
                }
                fragment.focusApp8 = fragment.uninstalledApps8.get(fragment.focusIndex8);
                fragment.fadeOut(fragment.hotImage3);
                fragment.messageHandler.removeMessages(4009);
                fragment.messageHandler.sendEmptyMessageDelayed(4009, fragment.carouselTime8);
            }
        } else if (fragment.carouselFlag8 && fragment.focuses8.size() > 1) {
            fragment.focusIndex8++;
            if (fragment.focusIndex8 >= fragment.focuses8.size()) {
                fragment.focusIndex8 = 0;
            }
            fragment.focusApp8 = fragment.focuses8.get(fragment.focusIndex8);
            fragment.fadeOut(fragment.hotImage3);
            fragment.messageHandler.removeMessages(4009);
            fragment.messageHandler.sendEmptyMessageDelayed(4009, fragment.carouselTime8);
        }
    }

    /** 清空所有图片 */
    static void clearImages(FindAppFragment fragment) {
        // Removes only the drawables. Slot data, indexes and pending messages are untouched. Each
        // view is null-checked because these fields are null before initSelfView binds them and
        // after onDestroy releases them.
        if (fragment.leftImage1 != null) {
            fragment.leftImage1.setImageDrawable(null);
        }
        if (fragment.leftImage2 != null) {
            fragment.leftImage2.setImageDrawable(null);
        }
        if (fragment.adImage1 != null) {
            fragment.adImage1.setImageDrawable(null);
        }
        if (fragment.adImage2 != null) {
            fragment.adImage2.setImageDrawable(null);
        }
        if (fragment.adImage3 != null) {
            fragment.adImage3.setImageDrawable(null);
        }
        if (fragment.hotImage1 != null) {
            fragment.hotImage1.setImageDrawable(null);
        }
        if (fragment.hotImage2 != null) {
            fragment.hotImage2.setImageDrawable(null);
        }
        if (fragment.hotImage3 != null) {
            fragment.hotImage3.setImageDrawable(null);
        }
    }

    @Override
    protected final void initListener() {
        // The three left-column tiles send left focus to the main tab view, so pressing left from
        // them leaves the grid.
        leftLayout1.setNextFocusLeftId(R.id.rl_main_tab_app);
        leftLayout2.setNextFocusLeftId(R.id.rl_main_tab_app);
        hotLayout1.setNextFocusLeftId(R.id.rl_main_tab_app);

        // All eight tiles report clicks to this fragment, and onClickEvent resolves each one by
        // view id.
        leftLayout1.setOnClickListener(this);
        leftLayout2.setOnClickListener(this);
        adLayout1.setOnClickListener(this);
        adLayout2.setOnClickListener(this);
        adLayout3.setOnClickListener(this);
        hotLayout1.setOnClickListener(this);
        hotLayout2.setOnClickListener(this);
        hotLayout3.setOnClickListener(this);

        // Seven tiles get the key listener; leftLayout2 does not, so up and down from it use only
        // the default focus search. onKey acts only on the up and down keys for specific ids and
        // ignores the rest.
        leftLayout1.setOnKeyListener(this);
        adLayout1.setOnKeyListener(this);
        adLayout2.setOnKeyListener(this);
        adLayout3.setOnKeyListener(this);
        hotLayout1.setOnKeyListener(this);
        hotLayout2.setOnKeyListener(this);
        hotLayout3.setOnKeyListener(this);
    }

    @Override
    protected final void initSelfView(View v) {
        // Binds each tile and its image by id from fragment_findapp. initListener dereferences the
        // layout fields, so it depends on this having run first.
        leftLayout1 = (RelativeLayout) v.findViewById(R.id.rl_app_left_1);
        leftImage1 = (AsyncImageView) v.findViewById(R.id.aiv_app_left_1);

        leftLayout2 = (RelativeLayout) v.findViewById(R.id.rl_app_left_2);
        leftImage2 = (AsyncImageView) v.findViewById(R.id.aiv_app_left_2);

        adLayout1 = (RelativeLayout) v.findViewById(R.id.rl_app_adimage_1);
        adImage1 = (AsyncImageView) v.findViewById(R.id.aiv_app_adimage_1);

        adLayout2 = (RelativeLayout) v.findViewById(R.id.rl_app_adimage_2);
        adImage2 = (AsyncImageView) v.findViewById(R.id.aiv_app_adimage_2);

        adLayout3 = (RelativeLayout) v.findViewById(R.id.rl_app_adimage_3);
        adImage3 = (AsyncImageView) v.findViewById(R.id.aiv_app_adimage_3);

        hotLayout1 = (RelativeLayout) v.findViewById(R.id.rl_hotapp_1);
        hotImage1 = (AsyncImageView) v.findViewById(R.id.aiv_hotapp_1);

        hotLayout2 = (RelativeLayout) v.findViewById(R.id.rl_hotapp_2);
        hotImage2 = (AsyncImageView) v.findViewById(R.id.aiv_hotapp_2);

        hotLayout3 = (RelativeLayout) v.findViewById(R.id.rl_hotapp_3);
        hotImage3 = (AsyncImageView) v.findViewById(R.id.aiv_hotapp_3);
    }

    @Override
    protected final void doSelf() {
        // Registers with LocalBroadcastManager, so only intents sent inside this app through that
        // manager, such as those from onKey, reach these receivers. Both receivers are removed in
        // onDestroy.
        skipUpDownReceiver = new SkipTabReceiver(this, (byte) 0);
        IntentFilter skipUpDownIntentFilter = new IntentFilter();
        skipUpDownIntentFilter.addAction("com.nortator.tvos.appstore.skip.up");
        skipUpDownIntentFilter.addAction("com.nortator.tvos.appstore.skip.down");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipUpDownReceiver, skipUpDownIntentFilter);

        skipRightReceiver = new SkipRightReceiver(this, (byte) 0);
        IntentFilter skipRightIntentFilter = new IntentFilter();
        skipRightIntentFilter.addAction("com.nortator.tvos.appstore.skip.right");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(skipRightReceiver, skipRightIntentFilter);
    }

    @Override
    public final void onClickEvent(View v) {
        // Maps each tile to its slot's current type and its slot number. The ad tiles are 3 to 5
        // and the hot tiles are 6 to 8, whatever order the cases are listed in.
        switch (v.getId()) {
        case R.id.rl_app_left_1:
            handleItemClick(focusType1, 1);
            break;
        case R.id.rl_app_left_2:
            handleItemClick(focusType2, 2);
            break;
        case R.id.rl_app_adimage_1:
            handleItemClick(focusType3, 3);
            break;
        case R.id.rl_hotapp_1:
            handleItemClick(focusType6, 6);
            break;
        case R.id.rl_app_adimage_2:
            handleItemClick(focusType4, 4);
            break;
        case R.id.rl_app_adimage_3:
            handleItemClick(focusType5, 5);
            break;
        case R.id.rl_hotapp_2:
            handleItemClick(focusType7, 7);
            break;
        case R.id.rl_hotapp_3:
            handleItemClick(focusType8, 8);
            break;
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        // Cancels the 5000 message that onHide posts with a 500 ms delay. If the page is hidden
        // and shown again within 500 ms, that message never runs.
        messageHandler.removeMessages(5000);

        // loadData needs an activity for the request, so nothing is loaded while the fragment is
        // detached.
        if (getActivity() != null) {
            loadData();
        }
    }

    @Override
    public final void onHide() {
        super.onHide();
        // Whatever 5000 triggers is deferred by 500 ms so that a quick onShow can cancel it.
        messageHandler.sendEmptyMessageDelayed(5000, 500);
    }

    /**
     * Gives initial focus to slot 1. It does nothing before initSelfView has bound leftLayout1.
     */
    public final void requestFirstFocus() {
        if (leftLayout1 != null) {
            leftLayout1.requestFocus();
        }
    }

    /**
     * Cached data avoids a network round trip: with homeData set, message 4001 is posted at once.
     * Otherwise the "app" home data is requested, with a GoodAppCallback that holds this fragment,
     * the activity and the GoodAppTypeToken type for parsing.
     */
    final void loadData() {
        if (homeData != null) {
            messageHandler.sendEmptyMessage(4001);
        } else {
            RequestDao.getHomeDataByFocusType(getActivity(), "app", new GoodAppCallback(this,
                    getActivity(), new GoodAppTypeToken(this).getType()));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity as a PageChangeListener. A host that does not implement it fails
        // here with ClassCastException.
        hostCallback = (PageChangeListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_findapp, container, false);
    }

    @Override
    public void onDestroy() {
        // Each unregister is wrapped so that an exception on one receiver is printed and the rest
        // of the teardown still runs. The field is nulled only when unregistering succeeds.
        if (skipUpDownReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(skipUpDownReceiver);
                skipUpDownReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (skipRightReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(skipRightReceiver);
                skipRightReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Drops each image's drawable and then the view reference. After this, clearImages and the
        // showFocusN methods find these fields null.
        if (leftImage1 != null) {
            leftImage1.setImageDrawable(null);
            leftImage1 = null;
        }

        if (leftImage2 != null) {
            leftImage2.setImageDrawable(null);
            leftImage2 = null;
        }

        if (adImage1 != null) {
            adImage1.setImageDrawable(null);
            adImage1 = null;
        }

        if (adImage2 != null) {
            adImage2.setImageDrawable(null);
            adImage2 = null;
        }

        if (adImage3 != null) {
            adImage3.setImageDrawable(null);
            adImage3 = null;
        }

        if (hotImage1 != null) {
            hotImage1.setImageDrawable(null);
            hotImage1 = null;
        }

        if (hotImage2 != null) {
            hotImage2.setImageDrawable(null);
            hotImage2 = null;
        }

        if (hotImage3 != null) {
            hotImage3.setImageDrawable(null);
            hotImage3 = null;
        }

        // Empties and drops the position and slot lists, then homeData, so the next loadData
        // issues a fresh request.
        if (functionPositions != null) {
            functionPositions.clear();
            functionPositions = null;
        }

        if (bigRecommendPositions != null) {
            bigRecommendPositions.clear();
            bigRecommendPositions = null;
        }

        if (recommendPositions != null) {
            recommendPositions.clear();
            recommendPositions = null;
        }

        if(focuses1 != null){
            focuses1.clear();
            focuses1 = null;
        }
        
        if(uninstalledApps1 != null){
            uninstalledApps1.clear();
            uninstalledApps1 = null;
        }
        
        if(installedApps1 != null){
            installedApps1.clear();
            installedApps1 = null;
        }
        
        if(focuses2 != null){
            focuses2.clear();
            focuses2 = null;
        }
        
        if(uninstalledApps2 != null){
            uninstalledApps2.clear();
            uninstalledApps2 = null;
        }
        
        if(installedApps2 != null){
            installedApps2.clear();
            installedApps2 = null;
        }
        
        if(focuses3 != null){
            focuses3.clear();
            focuses3 = null;
        }
        
        if(uninstalledApps3 != null){
            uninstalledApps3.clear();
            uninstalledApps3 = null;
        }
        
        if(installedApps3 != null){
            installedApps3.clear();
            installedApps3 = null;
        }
        
        if(focuses4 != null){
            focuses4.clear();
            focuses4 = null;
        }
        
        if(uninstalledApps4 != null){
            uninstalledApps4.clear();
            uninstalledApps4 = null;
        }
        
        if(installedApps4 != null){
            installedApps4.clear();
            installedApps4 = null;
        }
        
        if(focuses5 != null){
            focuses5.clear();
            focuses5 = null;
        }
        
        if(uninstalledApps5 != null){
            uninstalledApps5.clear();
            uninstalledApps5 = null;
        }
        
        if(installedApps5 != null){
            installedApps5.clear();
            installedApps5 = null;
        }
        
        if(focuses6 != null){
            focuses6.clear();
            focuses6 = null;
        }
        
        if(uninstalledApps6 != null){
            uninstalledApps6.clear();
            uninstalledApps6 = null;
        }
        
        if(installedApps6 != null){
            installedApps6.clear();
            installedApps6 = null;
        }
        
        if(focuses7 != null){
            focuses7.clear();
            focuses7 = null;
        }
        
        if(uninstalledApps7 != null){
            uninstalledApps7.clear();
            uninstalledApps7 = null;
        }
        
        if(installedApps7 != null){
            installedApps7.clear();
            installedApps7 = null;
        }
        
        if(focuses8 != null){
            focuses8.clear();
            focuses8 = null;
        }
        
        if(uninstalledApps8 != null){
            uninstalledApps8.clear();
            uninstalledApps8 = null;
        }
        
        if(installedApps8 != null){
            installedApps8.clear();
            installedApps8 = null;
        }
        
        if(homeData != null){
            homeData = null;
        }
        
        // Cancels every pending slot message, 4001 to 4009, so no rotation runs against the
        // released views. The handler field is then nulled.
        if (messageHandler != null) {
            messageHandler.removeMessages(4001);
            messageHandler.removeMessages(4002);
            messageHandler.removeMessages(4003);
            messageHandler.removeMessages(4004);
            messageHandler.removeMessages(4005);
            messageHandler.removeMessages(4006);
            messageHandler.removeMessages(4007);
            messageHandler.removeMessages(4008);
            messageHandler.removeMessages(4009);
            messageHandler = null;
        }

        // Only a hint to the VM to collect the references dropped above; collection is not
        // guaranteed to happen.
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts to key-down only, so each press sends a single broadcast and the matching key-up
        // is ignored.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            switch (v.getId()) {
            case R.id.rl_app_left_1:
            case R.id.rl_app_adimage_1:
            case R.id.rl_app_adimage_2:
            case R.id.rl_app_adimage_3:
                // Up from slot 1 or an ad tile is broadcast with tab_type 103 and a column_type
                // per tile: 302 for slot 1, then 303, 304 and 305 for the three ad tiles.
                Intent keyIntent = new Intent("com.nortator.tvos.appstore.skip.up");
                keyIntent.putExtra("tab_type", 103);
                switch (v.getId()) {
                case R.id.rl_app_left_1:
                    keyIntent.putExtra("column_type", 302);
                    break;
                case R.id.rl_app_adimage_1:
                    keyIntent.putExtra("column_type", 303);
                    break;
                case R.id.rl_app_adimage_2:
                    keyIntent.putExtra("column_type", 304);
                    break;
                case R.id.rl_app_adimage_3:
                    keyIntent.putExtra("column_type", 305);
                    break;
                }
                // Sent through the same LocalBroadcastManager as doSelf, so this fragment's own
                // skipUpDownReceiver receives it along with any other receiver registered for the
                // action.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(keyIntent);
                break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            switch (v.getId()) {
            case R.id.rl_hotapp_1:
            case R.id.rl_hotapp_2:
            case R.id.rl_hotapp_3:
                // Down from the hot tiles is broadcast with tab_type 103 and column_type 302, 303
                // or 304, numbered left to right like the up case.
                Intent keyIntent = new Intent("com.nortator.tvos.appstore.skip.down");
                keyIntent.putExtra("tab_type", 103);
                switch (v.getId()) {
                case R.id.rl_hotapp_1:
                    keyIntent.putExtra("column_type", 302);
                    break;
                case R.id.rl_hotapp_2:
                    keyIntent.putExtra("column_type", 303);
                    break;
                case R.id.rl_hotapp_3:
                    keyIntent.putExtra("column_type", 304);
                    break;
                }
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(keyIntent);
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the framework's own focus movement still
        // runs after the broadcast is sent.
        return false;
    }
}

/*
 * Holds the server base address and the relative endpoint paths of the store API as string
 * constants. The base is fixed once, when the class is first loaded, from what
 * AppPreferences.getBasicService returns. Each path begins with a slash so Url.getFormalServerUrl
 * can append it straight to that base; for example URL_HOT_WORDS yields the base followed by
 * /api/hotWords/init. Paths under the version 5 heading sit beside the older ones in the same flat
 * set of constants.
 */
package com.nortator.tvos.appstore.application.network;

import com.nortator.tvos.appstore.application.preferences.AppPreferences;

public class UrlSet {

    // basic service
    public static final String URL_BASIC_SERVICE_FORMAL = "http://api.appstore.example/store-api"; //正式环境
    /**
     * The active base below is not derived from these literals in this class; it is whatever the
     * preference lookup returns.
     */
    public static final String URL_BASIC_SERVICE_TEST = "http://203.0.113.38:8080/store-api";    //测试环境
    /**
     * Blank final assigned exactly once in the static block; because it is static final, a later
     * change to the stored preference does not reach it until the class is loaded again in a new
     * process.
     */
    public final static String URL_BASIC_SERVICE;     //当前环境

    static {
        // The returned instance is discarded; the call is made only for its effect before the
        // static getBasicService lookup, so the two statements must stay in this order.
        AppPreferences.getInstance();
        URL_BASIC_SERVICE = AppPreferences.getBasicService();
    }

    //basic interface
    public final static String URL_DOWNLOAD_REPORT = "/api/downloadStock/save.do";
    public final static String URL_HOT_WORDS = "/api/hotWords/init";
    public static final String URL_RECOMMEND_APPS = "/api/search/recommend";
    public static final String URL_USER_LIVELY = "/api/user/lively";

    // tag interface
    public static final String URL_APPS_BY_CATEGORYNAME = "/api/category/app/list";
    public static final String URL_APPS_BY_HOTWORDS = "/api/searchapp/list";
    public static final String URL_APPS_BY_KEY = "/api/search";

    // singleapp
    public static final String URL_APP_DETAIL_BY_PACKAGENAME = "/api/app/detail";
    public static final String URL_UNINSTALLAPP_DETAIL_BY_PACKAGENAME = "/api/app/getByPkgs";
    public static final String URL_APP_SCORE = "/api/app/mark";
    public static final String URL_EXIT_SINGLE = "/api/exitapp/single";

    // boot
    public static final String URL_LOADING = "/api/boot/img";
    public static final String URL_BOOT_EXITIMG="/api/boot/exitimg";
    // main bg
    public static final String URL_MAIN_BG = "/api/background/img";

    //home pager
    public static final String URL_HOME_QUERY = "/api/focus/query";
    public static final String URL_LEFTFOCUS_QUERY = "/api/leftfocus/leftquery";

    // category page
    public static final String URL_APP_CATEGORYS_BY_CATEGORYNAME = "/api/catg/sub/top/list";

    // rank
    public static final String URL_RANKLIST = "/api/rank/list";
    /**
     * A second rank list path under a v2 segment, kept alongside URL_RANKLIST; callers choose
     * which of the two to request.
     */
    public static final String URL_RANKLIST2 = "/api/rank/v2/list";

    // guess  and  subject
    public static final String URL_GUESS = "/api/app/favour";
    public static final String URL_INSTALLNECE_DETAIL = "/api/app/necessary";
    public static final String URL_SUBJECT = "/api/subject/list";
    public static final String URL_SUBJECT_DETAIL = "/api/subject/detail";

    //luckydraw
    public static final String URL_LOTTERY_GAIN = "/api/lottery/gain";      //抽奖接口
    /**
     * Lottery paths keep mixed case such as User and Usergaingold; if the server matches paths
     * case-sensitively, changing the case would address a different endpoint.
     */
    public static final String URL_LOTTERY_SIGN = "/api/lottery/userlogincheck";
    public static final String URL_LOTTERY_USER = "/api/lottery/User";
    public static final String URL_LOTTERY_INSTALL = "/api/lottery/Usergaingolddownload";
    public static final String URL_LOTTERY_INSTALLOPEN = "/api/lottery/Usergaingold";
    public static final String URL_LOTTERY_AWARD = "/api/lottery/list";   //奖品列表接口
    public static final String URL_LOTTERY_MYAWARD= "/api/lottery/macuseraward";     //奖品
    public static final String URL_LOTTERY_RULE= "/api/lottery/rule";     //规则
    public static final String URL_LOTTERY_USERADDRESS="/api/lottery/userinfocomplete";
    public static final String URL_LOTTERY_APP="/api/lottery/userapplist";
    public static final String URL_LOTTERY_WINNING="/api/lottery/awardUser";
    public static final String URL_LOTTERY_GAINCODE="/api/lottery/gaincode";
    // update
    public static final String URL_STORE_UPGRADE = "/api/store/upgrade";
    public static final String URL_GET_UPDATE_APP = "/api/app/bulk/upgrade";

    //-------------------------- version 5

    // home v5
    public static final String URL_V5_HOME_QUERY = "/api/focusv5/query";
    public static final String URL_V5_MEDIA_RANK = "/api/media/rank";

    // category v5
    public static final String URL_V5_ALL_CATEGORIES = "/api/categories";

    // more media
    public static final String URL_V5_FILM_CATEGORY = "/api/mediacategories";
    public static final String URL_V5_FILM_LIST = "/api/category/media/list";

    // tags
    public static final String URL_V5_TAGS_APP = "/api/tags/app";
    public static final String URL_V5_TAGS_APPPAGED = "/api/tags/apppaged";

    // media details



    public static final String URL_V5_DETAIL_FILM_VID = "/api/media/detailvid";
    public static final String URL_V5_DETAIL_FILM_ID = "/api/media/detailid";

    //main media subject
    public static final String URL_V5_FILM_SUBJECT_DETAIL = "/api/subject/mediaDetail";

    // category games and apps 分类应用/游戏列表
    public static final String URL_V5_SUBCTG_APPLIST = "/api/subcategory/app/list";

    //V5 | Pull Navigation Bar
    public static final String URL_V5_NAVIGATION_BAR= "/api/carte/list";
    //V5 | PopUp Push
    public static final String URL_V5_POPUP_PUSH= "/api/popup/push";

    // 获取其他分类
    public static final String URL_V5_SUB_CATEGORY= "/api/catg/sub/top/list/all";

    public static final String URL_V5_RECENT_APP="/api/recent/app";

    // push install
    public static final String URL_V5_PUSH_SLIENCE_INSTALL = "/api/app/slience/store";
    public static final String URL_V5_SINGLE_APP_ACTIVE ="/api/app/activity";
}

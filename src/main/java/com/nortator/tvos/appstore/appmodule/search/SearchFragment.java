/*
 * Runs a TV search screen. An on-screen keyboard of key views appends to an EditText, and every
 * text change either resets the screen to its default layout of hot words and recommended apps
 * (when the text is empty) or sends app and media searches for the text. The show methods build
 * grid adapters from the fetched lists, pick one of four result panels for the current searchType
 * (1 app, 2 game, 3 film) and decide where D-pad focus lands. Focus alone on a type tab switches
 * searchType, and onKey moves focus between the keyboard edges, the tabs and the grids. Local
 * broadcasts switch tabs and relay searches sent from a phone, while a connectivity receiver
 * starts or stops the search service. initSelfView must run before initListener and doSelf,
 * because both use the views and the serviceIntent that it creates.
 */
package com.nortator.tvos.appstore.appmodule.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseFragment;
import com.nortator.tvos.appstore.application.network.ConnectivityReceiver;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.AppInstallChecker;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;
import com.nortator.tvos.appstore.appmodule.search.adapter.AppResultAdapter;
import com.nortator.tvos.appstore.appmodule.search.adapter.GameResultAdapter;
import com.nortator.tvos.appstore.appmodule.search.adapter.HotWordsAdapter;
import com.nortator.tvos.appstore.appmodule.search.adapter.MediaAdapter;
import com.nortator.tvos.appstore.appmodule.search.adapter.RecommendAdapter;
import com.nortator.tvos.appstore.appmodule.search.adapter.ResultHotWordsAdapter;
import com.nortator.tvos.appstore.appmodule.search.model.HotWordsModel;
import com.nortator.tvos.appstore.appmodule.search.model.MediaDetailModel;
import com.nortator.tvos.appstore.appmodule.search.model.SearchMediaModel;
import com.nortator.tvos.appstore.appmodule.search.service.SearchHttpWebService;
import com.nortator.tvos.appstore.appmodule.singleapp.SingleAppActivity;
import com.nortator.tvos.appstore.listener.LoadMoreListener;
import com.nortator.tvos.appstore.listener.TabSwitchListener;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.recyclerview.CustomRecyclerView;
import com.nortator.tvos.appstore.widget.recyclerview.CustomLinearLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager;
import com.nortator.tvos.appstore.widget.recyclerview.VerticalCustomRecyclerView;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own text watcher, focus listener, key listener, network listener and media
 * listener, so every key and tab shares the single onFocusChange and onKey; each handler tells its
 * sources apart by the view id in a switch.
 */
public class SearchFragment extends BaseFragment implements TextWatcher, View.OnFocusChangeListener, View.OnKeyListener, ConnectivityReceiver.OnNetworkAvailableListener,
        MediaAdapter.MediaListener, RecommendAdapter.FocusListener, LoadMoreListener {
    final String TAG = SearchFragment.class.getSimpleName();

    /**
     * True once typed text starts a search in afterTextChanged, and false after a hot-word click.
     * It picks the "from" label sent with clicks and analytics. It also decides where the show
     * methods put focus: on the first grid cell for a hot-word search, or on the type tab for a
     * typed one.
     */
    boolean fromResult;
    /**
     * Mirrors whether any keyboard key holds focus, as set in onFocusChange. While it is true, the
     * show methods leave focus where it is instead of moving it to a type tab, so typing is not
     * interrupted by arriving results.
     */
    boolean keyboardFocused;
    /**
     * The host activity, cast in onAttach. Attaching to an activity that does not implement
     * TabSwitchListener throws ClassCastException there.
     */
    private TabSwitchListener callback;
    private TabSwitchReceiver tabReceiver;
    private DownKeyReceiver downReceiver;

    /**
     * The keyboard key that currently has focus, or null after that key loses it. afterTextChanged
     * returns focus to it when the text is cleared while the keyboard is in use.
     */
    private View focusedView = null;

    /**
     * defaultLayout and resultLayout are shown one at a time. Each show method hides the default
     * layout and shows the result layout, and clearing the text in afterTextChanged reverses this.
     */
    RelativeLayout defaultLayout;
    RelativeLayout resultLayout;
    RelativeLayout appTypeLayout;
    RelativeLayout gameTypeLayout;
    RelativeLayout filmTypeLayout;
    private TextView appTypeLabel;
    private TextView gameTypeLabel;
    private TextView filmTypeLabel;
    private TextView countView = null;
    /**
     * These four panels sit inside resultLayout. refreshResultView sets all four for the current
     * searchType, so that exactly one of them is visible afterwards.
     */
    RelativeLayout noResultLayout = null;
    RelativeLayout appResultLayout = null;
    RelativeLayout gameResultLayout = null;
    RelativeLayout mediaResultLayout = null;
    /**
     * 热词的ArrayList
     */
    List<HotWordsModel> hotWordList = null;
    /**
     * 热词的Limit
     */
    int hotWordLimit = 9;
    /**
     * True from the start and again after the text is cleared; false once any show method has run.
     * handleDeleteKey does nothing while it is true.
     */
    public boolean resultPending = true;
    /**
     * Built at the end of initSelfView. doSelf (when canStartSearchService allows it) and
     * onNetworkAvailable start the service with it; onNetworkUnavailable and onDestroy stop it.
     */
    private Intent serviceIntent;
    /**
     * APP、游戏、影视的获取焦点的index
     */
    int appFocusIndex = 0;
    /**
     * onKey passes these indexes back to the adapters when D-pad right leaves the game or film
     * tab. mediaFocusIndex also follows onMediaPositionChanged, so focus can return to the same
     * film after paging.
     */
    int gameFocusIndex = 0;
    int mediaFocusIndex = 0;
    /**
     * The hot-word item index handed to requestItemFocus for both the default hot-word grid and
     * the no-result hot-word list.
     */
    int emptyFocusIndex = 0;
    /**
     * 搜索的类型，默认是APP
     */
    int searchType = 1;

    /**
     * True while one of the three type tabs holds focus. onFocusChange sets it before calling
     * refreshResultView, so a tab switch that lands on an empty type keeps focus on the tab
     * instead of pulling it into the no-result hot words.
     */
    private boolean typeFocused = false;
    /**
     * 查询影视时的当前加载的第几页
     */
    int mediaPage = 1;
    /**
     * 查询影视时返回的总页数
     */
    int mediaPageCount = 1;

    /**
     * 隐藏的View，用于接收焦点
     */
    View hideView;
    /**
     * Every setText or append on this field runs afterTextChanged, and that is what starts each
     * search. This means programmatic changes (phone keywords, delete, clear) search or reset
     * exactly as typing does.
     */
    private EditText searchEditText;
    /**
     * 要查询的关键字
     */
    String keyWords;
    /**
     * Word sent with the first media page, reused for further pages.
     */
    String mediaWord;
    /**
     * The 36 letter and digit keys. onClickEvent appends the text of each key's first child
     * TextView, so the character typed comes from the layout and not from the field name.
     */
    private RelativeLayout keyLetterA;
    private RelativeLayout keyLetterB;
    private RelativeLayout keyLetterC;
    private RelativeLayout keyLetterD;
    private RelativeLayout keyLetterE;
    private RelativeLayout keyLetterF;
    private RelativeLayout keyLetterG;
    private RelativeLayout keyLetterH;
    private RelativeLayout keyLetterI;
    private RelativeLayout keyLetterJ;
    private RelativeLayout keyLetterK;
    private RelativeLayout keyLetterL;
    private RelativeLayout keyLetterM;
    private RelativeLayout keyLetterN;
    private RelativeLayout keyLetterO;
    private RelativeLayout keyLetterP;
    private RelativeLayout keyLetterQ;
    private RelativeLayout keyLetterR;
    private RelativeLayout keyLetterS;
    private RelativeLayout keyLetterT;
    private RelativeLayout keyLetterU;
    private RelativeLayout keyLetterV;
    private RelativeLayout keyLetterW;
    private RelativeLayout keyLetterX;
    private RelativeLayout keyLetterY;
    private RelativeLayout keyLetterZ;
    private RelativeLayout keyDigit1;
    private RelativeLayout keyDigit2;
    private RelativeLayout keyDigit3;
    private RelativeLayout keyDigit4;
    private RelativeLayout keyDigit5;
    private RelativeLayout keyDigit6;
    private RelativeLayout keyDigit7;
    private RelativeLayout keyDigit8;
    private RelativeLayout keyDigit9;
    private RelativeLayout keyDigit0;
    /**
     * Function keys in the keyboard block. Their clicks share handling with the top-row trio
     * below; only the analytics event names differ ("d" for these, "u" for the top row).
     */
    private RelativeLayout keyDelete;
    private RelativeLayout keyClear;
    private RelativeLayout keyInput;

    /**
     * The top-row keys. initListener points their D-pad up at the main search tab, and keyTopInput
     * is the fallback focus target in many focus paths.
     */
    private RelativeLayout keyTopDelete;
    private RelativeLayout keyTopClear;
    private RelativeLayout keyTopInput;

    /**
     * Shown in the no-result panel. showQrCode sets its image each time a search type turns out
     * empty.
     */
    private AsyncImageView qrCodeImage;

    VerticalCustomRecyclerView appRecycler;
    VerticalCustomRecyclerView gameRecycler;
    VerticalCustomRecyclerView mediaRecycler;
    CustomRecyclerView recommendRecycler;
    VerticalCustomRecyclerView hotWordsRecycler;
    /**
     * The latest media response. showMediaResult, showMoreMedia, updateMediaCount and
     * refreshResultView all read it, and an empty or null data list means the film type has no
     * results.
     */
    SearchMediaModel mediaModel;
    List<MediaDetailModel> mediaList;
    MediaAdapter mediaAdapter;
    List<AppDetailsModel> appList;
    List<AppDetailsModel> gameList;
    /**
     * Recommended apps. Once this list is non-null, loadEveryoneApps skips the request and posts
     * message 1003 instead.
     */
    List<AppDetailsModel> everyoneList;
    /**
     * Rebuilt on every showEveryoneApps call, so no entries carry over between calls.
     */
    List<AppDetailsModel> notInstalledList;
    List<AppDetailsModel> installedList;
    List<AppDetailsModel> recommendList;
    RecommendAdapter recommendAdapter;
    /**
     * Despite its name, this holds the HotWordsAdapter for the default layout's hot-word grid.
     * TabSwitchReceiver, moveAppFocus, afterTextChanged and onKey move focus into it.
     */
    HotWordsAdapter appAdapter;
    AppResultAdapter appGridAdapter;
    GameResultAdapter gameAdapter;
    VerticalCustomRecyclerView resultHotWordsRecycler;
    /**
     * The no-result panel's hot-word list. The empty branches focus it only when it is non-null,
     * since it exists only after showHotWords has received words.
     */
    ResultHotWordsAdapter hotWordsAdapter;
    /**
     * When null, showQrCode falls back to the bundled drawable instead of loading a remote image.
     */
    QrCodeExitModel qrCodeModel;
    /**
     * At most one dialog is kept: showInputDialog dismisses a showing one before creating the
     * next, and each phone broadcast dismisses it.
     */
    private QrCodeDialog inputDialog;
    private PhoneSearchReceiver phoneReceiver;
    /**
     * Set to null in onDestroy after its pending messages are removed, so sendHandlerMessage,
     * loadHotWords and loadEveryoneApps stop posting after destruction.
     */
    Handler handler = new SearchHandler(this);
    /**
     * Hold the value returned by fillGrid or fillMediaGrid for the current list. The count methods
     * subtract it from the list size, and the adapters receive it too.
     */
    int appSkipCount = 0;
    int gameSkipCount = 0;
    int mediaSkipCount = 0;
    /**
     * Created once per fragment with a reference back to it, then attached to each new app or game
     * grid adapter in the show methods.
     */
    RecyclerItemListener<AppDetailsModel> appItemListener = new AppItemClickListener(this);
    RecyclerItemListener<AppDetailsModel> gameItemListener = new GameItemClickListener(this);

    /**
     * Trims the words to hotWordLimit and then gives the same list instance to two adapters: the
     * default-layout grid and the no-result list. For example, 12 words become a subList view of
     * the first 9. A null or empty list leaves both recyclers unchanged.
     */
    final void showHotWords() {
        if (hotWordList != null && hotWordList.size() > 0) {
            if (hotWordList.size() > hotWordLimit) {
                // subList returns a view backed by the original list, so the trimmed list still
                // shares storage with the response list.
                hotWordList = hotWordList.subList(0, hotWordLimit);
            }
            AppInstallChecker.arrangeHotWords(hotWordList);
            appAdapter = new HotWordsAdapter(getActivity(), hotWordList, true);
            appAdapter.setItemClickListener(hotWordItemListener);
            hotWordsRecycler.setAdapter(appAdapter);
            hotWordsAdapter = new ResultHotWordsAdapter(getActivity(), hotWordList);
            hotWordsAdapter.setOnHotWordClickListener(hotWordClickListener);
            resultHotWordsRecycler.setAdapter(hotWordsAdapter);
        }
    }

    /**
     * Posts through the handler only while it exists, so a message sent after onDestroy is dropped
     * instead of throwing.
     */
    final void sendHandlerMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Runs a search from a hot word. It reports two analytics events, maps the word's type to
     * searchType, parks focus on hideView and requests both apps and media for the word. A null
     * model does nothing.
     */
    final void onHotWordClick(View view, HotWordsModel model) {
        if (model != null) {
            fromResult = false;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("hotword",
                    model.getType() + "-" + model.getHotwords() + "-" + model.getCharShort() + "-" + model.getCatgName()
                    + "-" + model.getSubCatgName());
            // The view tag must be the item's Integer index, and it is made 1-based. Tag 0 gives
            // position 1 and event "u_search_hot_keyword_1".
            int position = ((Integer) view.getTag()).intValue() + 1;
            map.put("position", "" + position);
            map.put("from", "from_home_search_result");
            MobclickAgent.onEvent(getActivity(), "u_search_hotsearch_keyword", map);
            // The same event also goes to Statis.onEvent inside a catch of Throwable, so any
            // failure there is printed and the click still proceeds.
            try {
                Statis.onEvent("u_search_hotsearch_keyword", map);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            FragmentActivity activity = getActivity();
            String event = "u_search_hot_keyword_" + position;
            MobclickAgent.onEvent(activity, event, map);
            try {
                Statis.onEvent(event, map);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Types 1, 2 and 3 map to the same searchType; any other type falls back to 1 (apps).
            switch (model.getType()) {
                case 1:
                    searchType = 1;
                    break;
                case 2:
                    searchType = 2;
                    break;
                case 3:
                    searchType = 3;
                    break;
                default:
                    searchType = 1;
                    break;
            }
            // keyWords takes the display word, which appears in the count text and analytics,
            // while the requests below send getHotwords; the two can differ.
            keyWords = model.getDemonstrateWord();
            // hideView becomes focusable and takes focus while requests are in flight; the show
            // methods then move focus to the first grid cell because fromResult is now false.
            hideView.setFocusable(true);
            hideView.setFocusableInTouchMode(true);
            hideView.requestFocus();
            // Both requests are sent for every hot word, whatever its type, so switching tabs
            // later shows results that are already loaded.
            loadAppsByHotWord(model.getHotwords());
            loadMediaByHotWord(model.getHotwords());
        }
    }

    /**
     * Opens an app chosen from a grid. Models with appActivity "1" go to SingleAppActivity; all
     * others go to DetailActivity. Both get the package and the same "from" label. A null model
     * does nothing.
     */
    final void onAppClick(AppDetailsModel model) {
        if (model != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("packageName", model.pkg);
            map.put("name", model.name);
            // Joins the query and app name with "||". For example, query "ab" and app "Foo" give
            // "ab||Foo".
            map.put("keyWords", keyWords + "||" + model.name);
            map.put("from", fromResult ? "from_home_search_result" : "from_home_search_recommend");
            if ("1".equals(model.appActivity)) {
                Intent intent = new Intent(getActivity(), SingleAppActivity.class);
                intent.putExtra("pkg", model.pkg);
                intent.putExtra("from", fromResult ? "from_home_search_result" : "from_home_search_recommend");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("pkg", model.pkg);
                intent.putExtra("from", fromResult ? "from_home_search_result" : "from_home_search_recommend");
                startActivity(intent);
            }
            FragmentActivity activity = getActivity();
            String event;
            // fromResult picks between result and recommend click events, matching the "from"
            // label put on the intent above.
            if (fromResult) {
                event = "u_search_result_click";
            } else {
                event = "u_search_recommend_click";
            }
            MobclickAgent.onEvent(activity, event, map);
            try {
                Statis.onEvent(event, map);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Hands the request a callback built with this fragment, the type token for the response and
     * the hot word itself.
     */
    final void loadAppsByHotWord(String hotWord) {
        RequestDao.getAppsByHotWordsRequest(getActivity(), hotWord, new SearchAppCallback(this, getActivity(),
                new SearchAppRetryTypeToken(this).getType(), hotWord));
    }

    /**
     * Builds the app grid and, only when searchType is 1, shows its panel and sets focus. For
     * other types, the adapter is prepared silently for a later tab switch. In the focus rules, a
     * hot-word search focuses grid cell 0, a typed search focuses the app tab unless the keyboard
     * has focus, and otherwise focus stays where it is.
     */
    final void showAppResult() {
        // Resets the app focus index and skip count only, so game and media paging stay as they
        // are. It must run before fillGrid sets appSkipCount.
        appFocusIndex = 0;
        appSkipCount = 0;
        if (appList != null && appList.size() > 0) {
            // If fillGrid returns 2 for a list it leaves at 11 items, appSkipCount is 2 and
            // updateAppCount shows 9.
            appSkipCount = AppInstallChecker.fillGrid(appList, 9, 3);
            appGridAdapter = new AppResultAdapter(getActivity(), appList, 0, false, fromResult, keyWords, appSkipCount);
            appGridAdapter.setOnItemClickListener(appItemListener);
            appRecycler.setAdapter(appGridAdapter);
            resultLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            // The result layout becomes visible for every type, but only the active type selects
            // its tab and switches panels.
            if (searchType == 1) {
                appTypeLayout.setSelected(true);
                gameTypeLayout.setSelected(false);
                filmTypeLayout.setSelected(false);
                appResultLayout.setVisibility(View.VISIBLE);
                gameResultLayout.setVisibility(View.GONE);
                mediaResultLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                // setFocusedPosition is used here, while the game and media paths call
                // requestItemFocus.
                if (!fromResult) {
                    appGridAdapter.setFocusedPosition(0);
                } else if (!keyboardFocused) {
                    appTypeLayout.requestFocus();
                }
            }
            resultPending = false;
        } else {
            // A null or empty app list reports an empty-result event with the query, then shows
            // the no-result panel and QR code if apps are the active type.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("keyWords", keyWords);
            MobclickAgent.onEvent(getActivity(), "u_search_app_empty", map);
            try {
                Statis.onEvent("u_search_app_empty", map);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // The result layout is still shown when empty, so the tabs stay reachable and the user
            // can switch to a type that has results.
            resultLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            if (searchType == 1) {
                showQrCode();
                appTypeLayout.setSelected(true);
                gameTypeLayout.setSelected(false);
                filmTypeLayout.setSelected(false);
                appResultLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                // Focus moves into the no-result hot words only for hot-word searches; a typed
                // search keeps focus on the keyboard.
                if (!fromResult && hotWordsAdapter != null) {
                    hotWordsAdapter.requestItemFocus(emptyFocusIndex, 100L);
                }
            }
            resultPending = false;
        }
        updateAppCount();
        updateTypeColors();
    }

    /**
     * Stores the word in mediaWord, so onLoadMoreMedia keeps asking for later pages of this word
     * even if keyWords changes. The current mediaPage is sent with it.
     */
    final void loadMediaByHotWord(String hotWord) {
        mediaWord = hotWord;
        RequestDao.getSearchMediaByHotWordsRequest(getActivity(), hotWord, mediaPage, new MediaByHotWordCallback(
                this, getActivity(), new MediaByHotWordType(this).getType(), hotWord));
    }

    /**
     * Follows the same steps as showAppResult for games: it resets the game index and skip count,
     * builds the grid, and shows the panel and sets focus only when searchType is 2. Empty results
     * report "u_search_game_empty".
     */
    final void showGameResult() {
        gameFocusIndex = 0;
        gameSkipCount = 0;
        if (gameList != null && gameList.size() > 0) {
            // The skip count is stored before the adapter is built, because the adapter and
            // updateGameCount both use it.
            gameSkipCount = AppInstallChecker.fillGrid(gameList, 9, 3);
            gameAdapter = new GameResultAdapter(getActivity(), gameList, gameSkipCount);
            gameAdapter.setOnItemClickListener(gameItemListener);
            gameRecycler.setAdapter(gameAdapter);
            resultLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            if (searchType == 2) {
                appTypeLayout.setSelected(false);
                gameTypeLayout.setSelected(true);
                filmTypeLayout.setSelected(false);
                appResultLayout.setVisibility(View.GONE);
                gameResultLayout.setVisibility(View.VISIBLE);
                mediaResultLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                // A hot-word search focuses the first game cell; a typed search focuses the game
                // tab unless the keyboard holds focus.
                if (!fromResult) {
                    gameAdapter.requestItemFocus(0, 100L);
                } else if (!keyboardFocused) {
                    gameTypeLayout.requestFocus();
                }
            }
            resultPending = false;
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("keyWords", keyWords);
            MobclickAgent.onEvent(getActivity(), "u_search_game_empty", map);
            try {
                Statis.onEvent("u_search_game_empty", map);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            resultLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            if (searchType == 2) {
                showQrCode();
                appTypeLayout.setSelected(false);
                gameTypeLayout.setSelected(true);
                filmTypeLayout.setSelected(false);
                gameResultLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                if (!fromResult && hotWordsAdapter != null) {
                    hotWordsAdapter.requestItemFocus(emptyFocusIndex, 100L);
                }
            }
            resultPending = false;
        }
        updateGameCount();
        updateTypeColors();
    }

    /**
     * Builds the recommended row. Apps not yet installed come first, then installed ones, each
     * group in server order, capped at 4 to fit the four-cell width set in initSelfView. For example,
     * 3 uninstalled and 3 installed show the 3 uninstalled and the first installed. A null or
     * empty list leaves the row unchanged.
     */
    final void showEveryoneApps() {
        if (everyoneList != null && everyoneList.size() > 0) {
            notInstalledList = new ArrayList<AppDetailsModel>();
            installedList = new ArrayList<AppDetailsModel>();
            recommendList = new ArrayList<AppDetailsModel>();
            for (AppDetailsModel model : everyoneList) {
                // Checks each package against the apps installed on the device, so the order can
                // change between calls as apps are installed.
                if (CommonUtils.isPackageInstalled(getActivity(), model.pkg)) {
                    installedList.add(model);
                    continue;
                }
                notInstalledList.add(model);
            }
            // Not-installed apps come first and installed ones after, before the cap below.
            recommendList.addAll(notInstalledList);
            recommendList.addAll(installedList);
            if (recommendList.size() > 4) {
                recommendList = recommendList.subList(0, 4);
            }
            recommendAdapter = new RecommendAdapter(getActivity(), recommendList, true);
            recommendAdapter.setFocusListener(this);
            recommendRecycler.setAdapter(recommendAdapter);
        }
    }

    /**
     * Shows the first media page. Paging starts again from page 1 with the server's page count,
     * and this fragment is registered as the adapter's load-more and click listener. For example,
     * getPages 3 lets onLoadMoreMedia fetch pages 2 and 3. The panel and focus change only when
     * searchType is 3.
     */
    final void showMediaResult() {
        // Resets media paging only, so the app and game skip counts stay as they are.
        mediaFocusIndex = 0;
        mediaSkipCount = 0;
        mediaPage = 1;
        mediaPageCount = 1;
        if (mediaModel != null && mediaModel.getData() != null && mediaModel.getData().size() > 0) {
            mediaList = mediaModel.getData();
            // The page count sets the limit for onLoadMoreMedia; a value of 1 means no further
            // requests.
            mediaPageCount = mediaModel.getPages();
            mediaSkipCount = AppInstallChecker.fillMediaGrid(mediaList, 6, 3);
            // Page is always 1 here because it was reset above.
            mediaAdapter = new MediaAdapter(getActivity(), mediaList, mediaSkipCount, mediaPage, mediaPageCount);
            mediaRecycler.setAdapter(mediaAdapter);
            mediaAdapter.setLoadMoreListener(this);
            mediaAdapter.setMediaListener(this);
            resultLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            // The film tab is selected and its panel shown only when films are the active type.
            if (searchType == 3) {
                appTypeLayout.setSelected(false);
                gameTypeLayout.setSelected(false);
                filmTypeLayout.setSelected(true);
                appResultLayout.setVisibility(View.GONE);
                gameResultLayout.setVisibility(View.GONE);
                mediaResultLayout.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                // A hot-word search focuses the first film; a typed search focuses the film tab
                // unless the keyboard has focus.
                if (!fromResult) {
                    mediaAdapter.requestItemFocus(0, 100);
                } else if (!keyboardFocused) {
                    filmTypeLayout.requestFocus();
                }
            }
            resultPending = false;
        } else {
            // A null model, null data or empty data all count as no film results and report
            // "u_search_film_empty".
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("keyWords", keyWords);
            MobclickAgent.onEvent(getActivity(), "u_search_film_empty", map);
            try {
                Statis.onEvent("u_search_film_empty", map);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            resultLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            if (searchType == 3) {
                showQrCode();
                appTypeLayout.setSelected(false);
                gameTypeLayout.setSelected(false);
                filmTypeLayout.setSelected(true);
                noResultLayout.setVisibility(View.VISIBLE);
                mediaResultLayout.setVisibility(View.GONE);
                if (!fromResult && hotWordsAdapter != null) {
                    hotWordsAdapter.requestItemFocus(emptyFocusIndex, 100L);
                }
            }
            resultPending = false;
        }
        updateMediaCount();
        updateTypeColors();
    }

    /**
     * Reuses the cached recommended list. When it exists, message 1003 is posted instead of a new
     * request, and nothing is posted if the handler is already gone.
     */
    final void loadEveryoneApps() {
        if (everyoneList != null) {
            if (handler != null) {
                handler.sendEmptyMessage(1003);
            }
            return;
        }
        RequestDao.getEveryoneSearchInfoRequest(getActivity(), new EveryoneSearchCallback(this, getActivity(),
                new AppDetailsTypeToken(this).getType()));
    }

    /**
     * Applies a newly loaded media page. It does nothing unless showMediaResult has already built
     * the adapter and a model is present.
     */
    final void showMoreMedia() {
        if (mediaAdapter != null && mediaModel != null) {
            // mediaList is replaced by the model's data, so the adapter receives whatever list the
            // latest page response carries.
            mediaList = mediaModel.getData();
            mediaSkipCount = AppInstallChecker.fillMediaGrid(mediaList, 9, 3);
            mediaAdapter.updateData(mediaList, mediaPage, mediaSkipCount);
            hideView.setFocusable(true);
            hideView.setFocusableInTouchMode(true);
            hideView.requestFocus();
            mediaAdapter.notifyDataSetChanged();
            // Focus goes to hideView before the data change and then returns to the film the user
            // was on, as recorded by onMediaPositionChanged.
            mediaAdapter.requestItemFocus(mediaFocusIndex, 100);
        }
    }

    /**
     * Reuses the cached hot words. When the list exists, message 1001 is posted instead of a
     * request.
     */
    final void loadHotWords() {
        if (hotWordList != null) {
            if (handler != null) {
                handler.sendEmptyMessage(1001);
            }
            return;
        }
        RequestDao.getSearchHotWordsRequest(getActivity(), new HotWordsCallback(this, getActivity(),
                new HotWordsTypeToken(this).getType()));
    }

    /**
     * Sends the current keyWords in both the request and its callback. Each text change calls
     * this, so every keystroke sends a new request.
     */
    final void loadAppsByKeyWord() {
        RequestDao.getAppsByKeyWordsRequest(getActivity(), keyWords, new SearchAppDismissCallback(this, getActivity(),
                new SearchAppTypeToken(this).getType(), keyWords));
    }

    /**
     * Writes the app count into countView only when apps are the active type. The shown number is
     * the list size minus appSkipCount, or 0 for a null list, and the formatted string is rendered
     * as HTML.
     */
    final void updateAppCount() {
        if (searchType == 1) {
            String format = String.format(getActivity().getString(R.string.search_app_count),
                    keyWords, (appList != null ? appList.size() - appSkipCount : 0));
            countView.setText(Html.fromHtml(format));
        }
    }

    final void updateGameCount() {
        if (searchType == 2) {
            String format = String.format(getActivity().getString(R.string.search_game_count),
                    keyWords, (gameList != null ? gameList.size() - gameSkipCount : 0));
            countView.setText(Html.fromHtml(format));
        }
    }

    /**
     * Uses the server's total count rather than the list size, so the number stays the same as
     * more pages load.
     */
    final void updateMediaCount() {
        if (searchType == 3) {
            String format = String.format(getActivity().getString(R.string.search_media_count),
                    keyWords, (mediaModel != null ? (mediaModel.getCount()) : 0));
            countView.setText(Html.fromHtml(format));
        }
    }

    /**
     * Loads the remote QR image with the bundled drawable as placeholder when a model exists;
     * otherwise it shows the bundled drawable directly. Both paths do nothing if the view is
     * missing.
     */
    final void showQrCode() {
        if (qrCodeModel != null) {
            if (qrCodeImage != null) {
                qrCodeImage.showImageWithPlaceholder(qrCodeModel.getImgUrl(),
                        R.drawable.qr_qq);
            }
        } else {
            if (qrCodeImage != null) {
                qrCodeImage.setImageResource(R.drawable.qr_qq);
            }
        }
    }

    /**
     * Replaces any showing dialog with a new one. Exceptions from creating or showing it are
     * printed and swallowed, so a key press cannot crash the screen.
     */
    private void showInputDialog() {
        try {
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            inputDialog = new QrCodeDialog(getActivity(),
                    R.style.PushDialog);
            inputDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes one character, for example "abc" to "ab". The setText call runs afterTextChanged,
     * which searches again or resets the screen if the text becomes empty.
     */
    private void deleteLastChar() {
        String key = searchEditText.getText().toString();
        if (key.length() > 0) {
            searchEditText.setText(key.substring(0, key.length() - 1));
        }
    }

    /**
     * Records keyWords as mediaWord before requesting, so later pages in onLoadMoreMedia use the
     * word that started this result set.
     */
    final void loadMedia() {
        mediaWord = keyWords;
        RequestDao.getSearchMediaRequest(getActivity(), keyWords, mediaPage,
                new MediaSearchCallback(this, getActivity(), new MediaSearchType(this).getType()));
    }

    /**
     * Reports the click, choosing a result or recommend event by fromResult, and opens the film
     * detail. A null model does nothing.
     */
    @Override
    public final void onMediaClick(MediaDetailModel data) {
        if (data != null) {
            // 友盟统计：搜索页影视点击
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("keyWords", keyWords);
            map.put("filmvName", data.getName());
            map.put("from", fromResult ? "from_home_search_result" : "from_home_search_recommend");
            MobclickAgent.onEvent(getActivity(), fromResult ? "u_search_result_click_film"
                    : "u_search_recommend_click_film", map);
            try {
                Statis.onEvent(fromResult ? "u_search_result_click_film"
                        : "u_search_recommend_click_film", map);
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // The id is sent as a String extra, and "from" is always "from_search_media" here,
            // unlike the app paths.
            Intent intent = new Intent(getActivity(), DetailFilmActivity.class);
            intent.putExtra("filmId", data.getId() + "");
            intent.putExtra("filmvName", data.getName());
            intent.putExtra("from", "from_search_media");
            startActivity(intent);
        }
    }

    /**
     * Switches the visible panel and count text for searchType without rebuilding any adapter,
     * using the lists already loaded. An empty type shows the no-result panel and QR code.
     */
    private void refreshResultView() {
        switch (searchType) {
            case 1:
                updateAppCount();
                if (appList != null && appList.size() > 0) {
                    appResultLayout.setVisibility(View.VISIBLE);
                    gameResultLayout.setVisibility(View.GONE);
                    mediaResultLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                } else {
                    appResultLayout.setVisibility(View.GONE);
                    gameResultLayout.setVisibility(View.GONE);
                    mediaResultLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.VISIBLE);
                    // Focus is pulled into the hot words only when the search came from a hot word
                    // and no type tab holds focus. When onFocusChange calls this method,
                    // typeFocused is already true, so a tab switch never moves focus here.
                    if (!fromResult && !typeFocused) {
                        if (hotWordsAdapter != null) {
                            hotWordsAdapter.requestItemFocus(emptyFocusIndex,
                                    100L);
                        }
                    }
                    showQrCode();
                }
                break;
            case 2:
                updateGameCount();
                if (gameList != null && gameList.size() > 0) {
                    appResultLayout.setVisibility(View.GONE);
                    gameResultLayout.setVisibility(View.VISIBLE);
                    mediaResultLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                } else {
                    appResultLayout.setVisibility(View.GONE);
                    gameResultLayout.setVisibility(View.GONE);
                    mediaResultLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.VISIBLE);
                    if (!fromResult && !typeFocused) {
                        if (hotWordsAdapter != null) {
                            hotWordsAdapter.requestItemFocus(emptyFocusIndex,
                                    100L);
                        }
                    }
                    showQrCode();
                }
                break;
            case 3:
                updateMediaCount();
                if (mediaModel != null && mediaModel.getData() != null
                        && mediaModel.getData().size() > 0) {
                    appResultLayout.setVisibility(View.GONE);
                    gameResultLayout.setVisibility(View.GONE);
                    mediaResultLayout.setVisibility(View.VISIBLE);
                    noResultLayout.setVisibility(View.GONE);
                } else {
                    appResultLayout.setVisibility(View.GONE);
                    gameResultLayout.setVisibility(View.GONE);
                    mediaResultLayout.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.VISIBLE);
                    if (!fromResult && !typeFocused) {
                        if (hotWordsAdapter != null) {
                            hotWordsAdapter.requestItemFocus(emptyFocusIndex,
                                    100L);
                        }
                    }
                    showQrCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The heart of the search flow. Empty text resets paging, indexes, searchType and the app and
     * game lists, and returns to the default layout. Non-empty text marks the search as typed and
     * sends app and media requests for the whole current text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        keyWords = searchEditText.getText().toString();
        // Text emptied by clear, by deleting the last character or by a phone broadcast all land
        // here.
        if (TextUtils.isEmpty(keyWords)) {
            // 清空输入框，回到最初的状态
            appFocusIndex = 0;
            gameFocusIndex = 0;
            mediaFocusIndex = 0;
            appSkipCount = 0;
            gameSkipCount = 0;
            mediaSkipCount = 0;
            // The type goes back to apps, so the next search opens on the app tab.
            searchType = 1;
            resultPending = true;
            // The lists are emptied in place rather than set to null; the count methods then see
            // size 0.
            if (appList != null) {
                appList.clear();
            }
            if (gameList != null) {
                gameList.clear();
            }
            if (defaultLayout != null) {
                defaultLayout.setVisibility(View.VISIBLE);
            }
            if (resultLayout != null) {
                resultLayout.setVisibility(View.GONE);
            }
            if (appResultLayout != null) {
                appResultLayout.setVisibility(View.GONE);
            }
            if (gameResultLayout != null) {
                gameResultLayout.setVisibility(View.GONE);
            }
            if (mediaResultLayout != null) {
                mediaResultLayout.setVisibility(View.GONE);
            }
            if (noResultLayout != null) {
                noResultLayout.setVisibility(View.GONE);
            }
            if (appResultLayout != null) {
                appResultLayout.setVisibility(View.GONE);
            }
            // While the keyboard is in use, focus returns to the last key or the top input key.
            // Otherwise it goes to the default hot-word grid, with the top input key as fallback.
            if (keyboardFocused) {
                if (focusedView != null) {
                    focusedView.requestFocus();
                } else if (keyTopInput != null) {
                    keyTopInput.requestFocus();
                }
            } else {
                if (appAdapter != null) {
                    appAdapter.requestItemFocus(emptyFocusIndex,
                            100L);
                } else if (keyTopInput != null) {
                    keyTopInput.requestFocus();
                }
            }
        } else {
            // Marks this as a typed search. The show methods then move focus to the type tab
            // instead of the first grid cell.
            fromResult = true;
            // 友盟统计：搜索页搜索
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("keyWords", keyWords);
            MobclickAgent.onEvent(getActivity(), "u_search_keyword", map);
            try {
                Statis.onEvent("u_search_keyword", map);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Both requests go out on every change; searchType is left as is, so the active tab
            // stays the same across keystrokes.
            loadAppsByKeyWord();
            loadMedia();
        }
    }

    /**
     * serviceIntent must already exist from initSelfView. The search service starts here only when
     * canStartSearchService allows it.
     */
    @Override
    protected final void doSelf() {
        // The cached-list checks inside these loaders make repeat calls post handler messages
        // instead of sending new requests.
        loadEveryoneApps();
        loadHotWords();
        // Requests the exit QR-code data through QrCodeExitCallback, built with this fragment and
        // its response type token.
        RequestDao.exitimg(getActivity(), false,
                new QrCodeExitCallback(this, getActivity(), false, new QrCodeExitTypeToken(this).getType()));
        // Only this start is guarded; onNetworkAvailable starts the service without the check.
        if (AppInstallChecker.canStartSearchService(getActivity())) {
            getActivity().startService(serviceIntent);
        }
    }

    /**
     * Also creates serviceIntent, which doSelf, onDestroy and the network callbacks rely
     * on.
     */
    @Override
    protected final void initSelfView(View v) {
        // Looks up every view by id. The casts assume the layout's view types, and a missing id
        // leaves the field null, so initListener would fail when it dereferences it.
        hideView = v.findViewById(R.id.hideView);
        searchEditText = ((EditText) v.findViewById(R.id.searchEtx));
        keyLetterA = ((RelativeLayout) v.findViewById(R.id.fullKeyARL));
        keyLetterB = ((RelativeLayout) v.findViewById(R.id.fullKeyBRL));
        keyLetterC = ((RelativeLayout) v.findViewById(R.id.fullKeyCRL));
        keyLetterD = ((RelativeLayout) v.findViewById(R.id.fullKeyDRL));
        keyLetterE = ((RelativeLayout) v.findViewById(R.id.fullKeyERL));
        keyLetterF = ((RelativeLayout) v.findViewById(R.id.fullKeyFRL));
        keyLetterG = ((RelativeLayout) v.findViewById(R.id.fullKeyGRL));
        keyLetterH = ((RelativeLayout) v.findViewById(R.id.fullKeyHRL));
        keyLetterI = ((RelativeLayout) v.findViewById(R.id.fullKeyIRL));
        keyLetterJ = ((RelativeLayout) v.findViewById(R.id.fullKeyJRL));
        keyLetterK = ((RelativeLayout) v.findViewById(R.id.fullKeyKRL));
        keyLetterL = ((RelativeLayout) v.findViewById(R.id.fullKeyLRL));
        keyLetterM = ((RelativeLayout) v.findViewById(R.id.fullKeyMRL));
        keyLetterN = ((RelativeLayout) v.findViewById(R.id.fullKeyNRL));

        keyLetterO = ((RelativeLayout) v.findViewById(R.id.fullKeyORL));
        keyLetterP = ((RelativeLayout) v.findViewById(R.id.fullKeyPRL));
        keyLetterQ = ((RelativeLayout) v.findViewById(R.id.fullKeyQRL));
        keyLetterR = ((RelativeLayout) v.findViewById(R.id.fullKeyRRL));
        keyLetterS = ((RelativeLayout) v.findViewById(R.id.fullKeySRL));
        keyLetterT = ((RelativeLayout) v.findViewById(R.id.fullKeyTRL));
        keyLetterU = ((RelativeLayout) v.findViewById(R.id.fullKeyURL));
        keyLetterV = ((RelativeLayout) v.findViewById(R.id.fullKeyVRL));
        keyLetterW = ((RelativeLayout) v.findViewById(R.id.fullKeyWRL));
        keyLetterX = ((RelativeLayout) v.findViewById(R.id.fullKeyXRL));
        keyLetterY = ((RelativeLayout) v.findViewById(R.id.fullKeyYRL));
        keyLetterZ = ((RelativeLayout) v.findViewById(R.id.fullKeyZRL));
        keyDigit1 = ((RelativeLayout) v.findViewById(R.id.fullKey1RL));
        keyDigit2 = ((RelativeLayout) v.findViewById(R.id.fullKey2RL));
        keyDigit3 = ((RelativeLayout) v.findViewById(R.id.fullKey3RL));
        keyDigit4 = ((RelativeLayout) v.findViewById(R.id.fullKey4RL));
        keyDigit5 = ((RelativeLayout) v.findViewById(R.id.fullKey5RL));
        keyDigit6 = ((RelativeLayout) v.findViewById(R.id.fullKey6RL));
        keyDigit7 = ((RelativeLayout) v.findViewById(R.id.fullKey7RL));
        keyDigit8 = ((RelativeLayout) v.findViewById(R.id.fullKey8RL));
        keyDigit9 = ((RelativeLayout) v.findViewById(R.id.fullKey9RL));
        keyDigit0 = ((RelativeLayout) v.findViewById(R.id.fullKey0RL));
        keyDelete = ((RelativeLayout) v.findViewById(R.id.fullKey_deleteRL));
        keyClear = ((RelativeLayout) v.findViewById(R.id.fullKey_clearRL));
        keyInput = ((RelativeLayout) v.findViewById(R.id.fullKey_inputRL));

        keyTopDelete = ((RelativeLayout) v.findViewById(R.id.fullKey_top_deleteRL));
        keyTopClear = ((RelativeLayout) v.findViewById(R.id.fullKey_top_clearRL));
        keyTopInput = ((RelativeLayout) v.findViewById(R.id.fullKey_top_inputRL));

        noResultLayout = (RelativeLayout) v.findViewById(R.id.rel_no_result);
        qrCodeImage = (AsyncImageView) v.findViewById(R.id.iv_qrcode);
        countView = (TextView) v.findViewById(R.id.tv_app_count);
        appResultLayout = (RelativeLayout) v.findViewById(R.id.rel_result_app);
        gameResultLayout = (RelativeLayout) v.findViewById(R.id.rel_result_game);
        mediaResultLayout = (RelativeLayout) v.findViewById(R.id.rel_result_media);

        appRecycler = (VerticalCustomRecyclerView) v
                .findViewById(R.id.recyclerview_result_app);
        // Sets the grid width to three cells of dp_160 plus a dp_20 gap each, plus dp_60. If those
        // resolve to 160, 20 and 60 px, the width is 180 × 3 + 60 = 600 px. The game and media
        // grids use the same formula.
        appRecycler
                .getLayoutParams()
                .width = ((getResources().getDimensionPixelOffset(R.dimen.dp_160) + getResources()
                .getDimensionPixelOffset(R.dimen.dp_20)) * 3)
                + getResources().getDimensionPixelOffset(R.dimen.dp_60); // 增加60
        appRecycler.setHasFixedSize(true);
        com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager appLayoutManager = new com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager(
                getActivity(), 3, 1);
        appRecycler.setLayoutManager(appLayoutManager);
        appRecycler.setItemAnimator(new DefaultItemAnimator());

        gameRecycler = (VerticalCustomRecyclerView) v
                .findViewById(R.id.recyclerview_result_game);
        gameRecycler
                .getLayoutParams()
                .width = ((getResources().getDimensionPixelOffset(R.dimen.dp_160) + getResources()
                .getDimensionPixelOffset(R.dimen.dp_20)) * 3)
                + getResources().getDimensionPixelOffset(R.dimen.dp_60); // 增加60
        gameRecycler.setHasFixedSize(true);
        com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager gameLayoutManager = new com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager(
                getActivity(), 3, 1);
        gameRecycler.setLayoutManager(gameLayoutManager);
        gameRecycler.setItemAnimator(new DefaultItemAnimator());

        mediaRecycler = (VerticalCustomRecyclerView) v
                .findViewById(R.id.recyclerview_result_media);
        mediaRecycler
                .getLayoutParams()
                .width = ((getResources().getDimensionPixelOffset(R.dimen.dp_160) + getResources()
                .getDimensionPixelOffset(R.dimen.dp_20)) * 3) + getResources().getDimensionPixelOffset(R.dimen.dp_60); // 增加60
        mediaRecycler.setHasFixedSize(true);
        com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager mediaLayoutManager = new com.nortator.tvos.appstore.widget.recyclerview.CustomGridLayoutManager(
                getActivity(), 3, 1);
        mediaRecycler.setLayoutManager(mediaLayoutManager);
        mediaRecycler.setItemAnimator(new DefaultItemAnimator());

        hotWordsRecycler = (VerticalCustomRecyclerView) v
                .findViewById(R.id.recyclerview_hotwords);
        // The hot-word grid width is three cells of dp_204 plus a dp_27 gap each.
        hotWordsRecycler.getLayoutParams().width = (getResources().getDimensionPixelOffset(
                R.dimen.dp_204) + getResources().getDimensionPixelOffset(R.dimen.dp_27)) * 3;
        //增加27像素
        hotWordsRecycler.setHasFixedSize(true);
        CustomLinearLayoutManager hotwordsLayoutManager = new CustomLinearLayoutManager(getActivity(), 3,
                1, false);
        hotWordsRecycler.setLayoutManager(hotwordsLayoutManager);
        hotWordsRecycler.setItemAnimator(new DefaultItemAnimator());

        recommendRecycler = (CustomRecyclerView) v
                .findViewById(R.id.recyclerview_recommend);
        // The recommended row width is four cells of dp_147 plus a dp_27 gap each.
        recommendRecycler.getLayoutParams().width = (getResources().getDimensionPixelOffset(
                R.dimen.dp_147) + getResources().getDimensionPixelOffset(R.dimen.dp_27)) * 4;
        //增加27像素
        recommendRecycler.setHasFixedSize(true);
        CustomLinearLayoutManager recommendLayoutManager = new CustomLinearLayoutManager(
                getActivity(), 1, 0, false);
        recommendRecycler.setLayoutManager(recommendLayoutManager);
        recommendRecycler.setItemAnimator(new DefaultItemAnimator());

        defaultLayout = (RelativeLayout) v.findViewById(R.id.rel_default);
        resultLayout = (RelativeLayout) v.findViewById(R.id.rel_result);
        appTypeLayout = (RelativeLayout) v.findViewById(R.id.rel_search_type_app);
        gameTypeLayout = (RelativeLayout) v.findViewById(R.id.rel_search_type_game);
        filmTypeLayout = (RelativeLayout) v.findViewById(R.id.rel_search_type_film);

        appTypeLabel = (TextView) v.findViewById(R.id.tv_type_app);
        gameTypeLabel = (TextView) v.findViewById(R.id.tv_type_game);
        filmTypeLabel = (TextView) v.findViewById(R.id.tv_type_film);

        resultHotWordsRecycler = (VerticalCustomRecyclerView) v
                .findViewById(R.id.recyclerview_result_hotwords);
        // The no-result hot-word list width is three cells of dp_160 plus a dp_27 gap each.
        resultHotWordsRecycler.getLayoutParams().width = (getResources()
                .getDimensionPixelOffset(R.dimen.dp_160) + getResources()
                .getDimensionPixelOffset(R.dimen.dp_27)) * 3;
        //增加27像素
        resultHotWordsRecycler.setHasFixedSize(true);
        CustomLinearLayoutManager resultHotWordsLayoutManager = new CustomLinearLayoutManager(getActivity(), 3,
                1, false);
        resultHotWordsRecycler.setLayoutManager(resultHotWordsLayoutManager);
        resultHotWordsRecycler.setItemAnimator(new DefaultItemAnimator());
        // Service
        serviceIntent = new Intent(getActivity(), SearchHttpWebService.class);
    }

    /**
     * Registers the local receivers for tab skips, down key and phone search, the system
     * connectivity receiver on the activity, and the click, focus, key and text listeners.
     * onDestroy unregisters all four receivers.
     */
    @Override
    protected final void initListener() {
        tabReceiver = new TabSwitchReceiver();
        IntentFilter skipFilter = new IntentFilter();
        skipFilter.addAction("com.nortator.tvos.appstore.skip.left");
        skipFilter.addAction("com.nortator.tvos.appstore.skip.right");
        // The skip actions registered here are also sent by onKey itself, through the same
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(tabReceiver, skipFilter);

        downReceiver = new DownKeyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nortator.tvos.appstore.skip.down");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downReceiver, filter);

        // D-pad up from any top-row key goes to the main search tab, which sits outside this
        // fragment's layout.
        keyTopInput.setNextFocusUpId(R.id.rl_main_tab_search);
        keyTopClear.setNextFocusUpId(R.id.rl_main_tab_search);
        keyTopDelete.setNextFocusUpId(R.id.rl_main_tab_search);

        keyLetterA.setOnClickListener(this);
        keyLetterB.setOnClickListener(this);
        keyLetterC.setOnClickListener(this);
        keyLetterD.setOnClickListener(this);
        keyLetterE.setOnClickListener(this);
        keyLetterF.setOnClickListener(this);
        keyLetterG.setOnClickListener(this);
        keyLetterH.setOnClickListener(this);
        keyLetterI.setOnClickListener(this);
        keyLetterJ.setOnClickListener(this);
        keyLetterK.setOnClickListener(this);
        keyLetterL.setOnClickListener(this);
        keyLetterM.setOnClickListener(this);
        keyLetterN.setOnClickListener(this);

        keyLetterO.setOnClickListener(this);
        keyLetterP.setOnClickListener(this);
        keyLetterQ.setOnClickListener(this);
        keyLetterR.setOnClickListener(this);
        keyLetterS.setOnClickListener(this);
        keyLetterT.setOnClickListener(this);
        keyLetterU.setOnClickListener(this);
        keyLetterV.setOnClickListener(this);
        keyLetterW.setOnClickListener(this);
        keyLetterX.setOnClickListener(this);
        keyLetterY.setOnClickListener(this);
        keyLetterZ.setOnClickListener(this);
        keyDigit1.setOnClickListener(this);
        keyDigit2.setOnClickListener(this);
        keyDigit3.setOnClickListener(this);
        keyDigit4.setOnClickListener(this);
        keyDigit5.setOnClickListener(this);
        keyDigit6.setOnClickListener(this);
        keyDigit7.setOnClickListener(this);
        keyDigit8.setOnClickListener(this);
        keyDigit9.setOnClickListener(this);
        keyDigit0.setOnClickListener(this);
        keyDelete.setOnClickListener(this);
        keyClear.setOnClickListener(this);
        keyInput.setOnClickListener(this);

        keyTopDelete.setOnClickListener(this);
        keyTopClear.setOnClickListener(this);
        keyTopInput.setOnClickListener(this);

        keyLetterA.setOnFocusChangeListener(this);
        keyLetterB.setOnFocusChangeListener(this);
        keyLetterC.setOnFocusChangeListener(this);
        keyLetterD.setOnFocusChangeListener(this);
        keyLetterE.setOnFocusChangeListener(this);
        keyLetterF.setOnFocusChangeListener(this);
        keyLetterG.setOnFocusChangeListener(this);
        keyLetterH.setOnFocusChangeListener(this);
        keyLetterI.setOnFocusChangeListener(this);
        keyLetterJ.setOnFocusChangeListener(this);
        keyLetterK.setOnFocusChangeListener(this);
        keyLetterL.setOnFocusChangeListener(this);
        keyLetterM.setOnFocusChangeListener(this);
        keyLetterN.setOnFocusChangeListener(this);

        keyLetterO.setOnFocusChangeListener(this);
        keyLetterP.setOnFocusChangeListener(this);
        keyLetterQ.setOnFocusChangeListener(this);
        keyLetterR.setOnFocusChangeListener(this);
        keyLetterS.setOnFocusChangeListener(this);
        keyLetterT.setOnFocusChangeListener(this);
        keyLetterU.setOnFocusChangeListener(this);
        keyLetterV.setOnFocusChangeListener(this);
        keyLetterW.setOnFocusChangeListener(this);
        keyLetterX.setOnFocusChangeListener(this);
        keyLetterY.setOnFocusChangeListener(this);
        keyLetterZ.setOnFocusChangeListener(this);
        keyDigit1.setOnFocusChangeListener(this);
        keyDigit2.setOnFocusChangeListener(this);
        keyDigit3.setOnFocusChangeListener(this);
        keyDigit4.setOnFocusChangeListener(this);
        keyDigit5.setOnFocusChangeListener(this);
        keyDigit6.setOnFocusChangeListener(this);
        keyDigit7.setOnFocusChangeListener(this);
        keyDigit8.setOnFocusChangeListener(this);
        keyDigit9.setOnFocusChangeListener(this);
        keyDigit0.setOnFocusChangeListener(this);
        keyTopInput.setOnFocusChangeListener(this);
        keyTopClear.setOnFocusChangeListener(this);
        keyTopDelete.setOnFocusChangeListener(this);
        keyInput.setOnFocusChangeListener(this);
        keyDelete.setOnFocusChangeListener(this);
        keyClear.setOnFocusChangeListener(this);

        appTypeLayout.setOnFocusChangeListener(this);
        gameTypeLayout.setOnFocusChangeListener(this);
        filmTypeLayout.setOnFocusChangeListener(this);

        // Key listeners are set only on keys at the keyboard's side edges, the function keys and
        // the tabs, which are the views onKey's switches handle for D-pad right and left.
        keyTopInput.setOnKeyListener(this);
        keyTopDelete.setOnKeyListener(this);
        keyLetterA.setOnKeyListener(this);
        keyLetterF.setOnKeyListener(this);
        keyLetterG.setOnKeyListener(this);
        keyLetterL.setOnKeyListener(this);
        keyLetterM.setOnKeyListener(this);
        keyLetterR.setOnKeyListener(this);
        keyLetterS.setOnKeyListener(this);
        keyLetterX.setOnKeyListener(this);
        keyLetterY.setOnKeyListener(this);
        keyDigit4.setOnKeyListener(this);
        keyDigit5.setOnKeyListener(this);
        keyDigit0.setOnKeyListener(this);
        keyInput.setOnKeyListener(this);
        keyDelete.setOnKeyListener(this);

        appTypeLayout.setOnKeyListener(this);
        gameTypeLayout.setOnKeyListener(this);
        filmTypeLayout.setOnKeyListener(this);

        // From here on, every text change runs afterTextChanged; text set earlier produces no
        // search.
        searchEditText.addTextChangedListener(this);
        phoneReceiver = new PhoneSearchReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.nortator.tvos.appstore.phone.search.connect");
        filter1.addAction("com.nortator.tvos.appstore.phone.search.keywords");
        filter1.addAction("com.nortator.tvos.appstore.phone.search.appdetail");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(phoneReceiver, filter1);

        // 注册网络连接监听广播
        networkReceiver = new ConnectivityReceiver();
        networkReceiver.setOnNetworkAvailableListener(this);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, filter2);
    }

    /**
     * Handles skip broadcasts. Right with tab_type 107, and left with tab_type 102, ask the host
     * activity to switch tabs and then place focus; other tab_type values are ignored.
     */
    private final class TabSwitchReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (intent.getAction().equals("com.nortator.tvos.appstore.skip.right")) {
                int type = intent.getIntExtra("tab_type", 0);
                // The callback is checked for null, since onAttach might not have set it.
                if (type == 107) {
                    if (callback != null) {
                        callback.onTabSwitch(107, 200);
                    }
                    if (keyTopInput != null) {
                        keyTopInput.requestFocus();
                    }
                }
            } else if (intent.getAction().equals("com.nortator.tvos.appstore.skip.left")) {
                int type = intent.getIntExtra("tab_type", 0);
                if (type == 102) {
                    if (callback != null) {
                        callback.onTabSwitch(102, 201);
                    }
                    // In the default layout, focus goes to hot-word index 2, or to the last item
                    // when there are fewer than 3. With 5 words it goes to index 2; with 2 words,
                    // to index 1. In the result layout it goes to the top input key.
                    if (defaultLayout != null && defaultLayout.getVisibility() == View.VISIBLE) {
                        if (appAdapter != null && appAdapter.getItemCount() > 0) {
                            // With no hot words, nothing is focused in the default layout.
                            if (appAdapter.getItemCount() >= 3) {
                                appAdapter.requestItemFocus(2, 100L);
                            } else {
                                appAdapter.requestItemFocus(
                                        appAdapter.getItemCount() - 1, 100L);
                            }
                        }
                    } else {
                        if (keyTopInput != null) {
                            keyTopInput.requestFocus();
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves focus to the top input key when a skip.down broadcast carries tab_type 101; any other
     * value does nothing.
     */
    private final class DownKeyReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (intent.getAction().equals("com.nortator.tvos.appstore.skip.down")) {
                int type = intent.getIntExtra("tab_type", 0);
                if (type == 101) {
                    if (keyTopInput != null) {
                        keyTopInput.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * 处理手机传过来的广播信息
     */
    final class PhoneSearchReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Handles the three phone-search actions. Every branch dismisses a showing input
            // dialog, including when the extras are empty.
            if ("com.nortator.tvos.appstore.phone.search.connect".equals(intent.getAction())) {
                // 友盟统计：手机搜索连接
                MobclickAgent.onEvent(getActivity(), "u_phone_search_connect");
                try {
                    Statis.onEvent("u_phone_search_connect");
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                if (inputDialog != null && inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
            } else if ("com.nortator.tvos.appstore.phone.search.keywords".equals(intent.getAction())) {
                // keyWords takes the extra even when it is null or empty, but the text and the
                // search change only for a non-empty word.
                keyWords = intent.getStringExtra("keyWords");
                if (!TextUtils.isEmpty(keyWords)) {
                    // 友盟统计：手机搜索发送关键字
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("keyWords", keyWords);
                    MobclickAgent.onEvent(getActivity(), "u_phone_search_keywords", map);
                    try {
                        Statis.onEvent("u_phone_search_keywords", map);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    if (searchEditText != null) {
                        searchEditText.setText(keyWords);
                    }
                }
                if (inputDialog != null && inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
            } else if ("com.nortator.tvos.appstore.phone.search.appdetail".equals(intent.getAction())) {
                String pkg = intent.getStringExtra("pkg");
                String from = intent.getStringExtra("from");
                if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(from)) {
                    // 友盟统计：手机搜索发送应用包名
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("pkg", pkg);
                    MobclickAgent.onEvent(getActivity(), "u_phone_search_appdetail", map);
                    try {
                        Statis.onEvent("u_phone_search_appdetail", map);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    // DetailActivity.isRunning blocks a second detail screen while one is already
                    // open.
                    if (!DetailActivity.isRunning) {
                        Intent appDetail = new Intent(getActivity(), DetailActivity.class);
                        appDetail.putExtra("pkg", pkg);
                        appDetail.putExtra("from", from);
                        getActivity().startActivity(appDetail);
                    }
                }
                if (inputDialog != null && inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
            }
        }
    }

    /**
     * Colors the active type's label white and the other two with 70 percent alpha white. Values
     * other than 1 to 3 leave all colors unchanged.
     */
    final void updateTypeColors() {
        switch (searchType) {
            case 1:
                appTypeLabel.setTextColor(getResources().getColor(
                        R.color.white));
                gameTypeLabel.setTextColor(getResources().getColor(
                        R.color.white_70percent_alpha));
                filmTypeLabel.setTextColor(getResources().getColor(
                        R.color.white_70percent_alpha));
                break;
            case 2:
                appTypeLabel.setTextColor(getResources().getColor(
                        R.color.white_70percent_alpha));
                gameTypeLabel.setTextColor(getResources().getColor(
                        R.color.white));
                filmTypeLabel.setTextColor(getResources().getColor(
                        R.color.white_70percent_alpha));
                break;
            case 3:
                appTypeLabel.setTextColor(getResources().getColor(
                        R.color.white_70percent_alpha));
                gameTypeLabel.setTextColor(getResources().getColor(
                        R.color.white_70percent_alpha));
                filmTypeLabel.setTextColor(getResources().getColor(
                        R.color.white));
                break;
        }
    }

    /**
     * Moves focus to the tab of the active type; handleDeleteKey uses it after a deletion that
     * leaves text.
     */
    final void focusSelectedType() {
        // 焦点在上方的搜索类型上
        switch (searchType) {
            case 1:
                appTypeLayout.requestFocus();
                break;
            case 2:
                gameTypeLayout.requestFocus();
                break;
            case 3:
                filmTypeLayout.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Attached to the default-layout hot-word adapter in showHotWords. Field initializers run
     * during construction, so it is ready before any words arrive.
     */
    RecyclerItemListener<HotWordsModel> hotWordItemListener = new HotWordItemClickListener(this);

    /**
     * Moves focus into the default hot-word grid (appAdapter), three items per row, near its last
     * row. For example, with 9 items type 0 focuses 6 and types 1 or 2 focus 7; with 8 items type
     * 0 focuses 6 and types 1 or 2 focus 7. Type 3 always focuses the last item. An empty or
     * missing adapter does nothing.
     */
    @Override
    public final void moveAppFocus(int type) {
        if (appAdapter != null && appAdapter.getItemCount() > 0) {
            switch (type) {
                // Type 0 targets the first cell of the last row. A count of 9 gives 9 − 3 = 6, and
                // a count of 7 gives 7 − 1 = 6.
                case 0:
                    if (appAdapter.getItemCount() % 3 == 0) {
                        appAdapter.requestItemFocus(
                                (appAdapter.getItemCount() - 3), 100L);
                    } else {
                        appAdapter.requestItemFocus(
                                (appAdapter.getItemCount() - appAdapter.getItemCount() % 3), 100L);
                    }
                    break;
                // With full rows, types 1 and 2 target the second-to-last item; otherwise they
                // target the last item.
                case 1:
                    if (appAdapter.getItemCount() % 3 == 0) {
                        appAdapter.requestItemFocus(
                                (appAdapter.getItemCount() - 2), 100L);
                    } else {
                        appAdapter.requestItemFocus(
                                (appAdapter.getItemCount() - 1), 100L);
                    }
                    break;
                case 2:
                    if (appAdapter.getItemCount() % 3 == 0) {
                        appAdapter.requestItemFocus(
                                (appAdapter.getItemCount() - 2), 100L);
                    } else {
                        appAdapter.requestItemFocus(
                                (appAdapter.getItemCount() - 1), 100L);
                    }
                    break;
                // The last item is focused whatever the row layout.
                case 3:
                    int remains = appAdapter.getItemCount() % 3;
                    appAdapter.requestItemFocus(
                            (appAdapter.getItemCount() - 1), 100L);
                    break;
            }
        }
    }

    /**
     * Clicks on character keys append to the search text. Delete and clear change the text and
     * report an event, and the input keys open the QR dialog. Each text change runs
     * afterTextChanged, so every keystroke searches.
     */
    @Override
    public final void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.fullKeyARL:
            case R.id.fullKeyBRL:
            case R.id.fullKeyCRL:
            case R.id.fullKeyDRL:
            case R.id.fullKeyERL:
            case R.id.fullKeyFRL:
            case R.id.fullKeyGRL:
            case R.id.fullKeyHRL:
            case R.id.fullKeyIRL:
            case R.id.fullKeyJRL:
            case R.id.fullKeyKRL:
            case R.id.fullKeyLRL:
            case R.id.fullKeyMRL:
            case R.id.fullKeyNRL:

            case R.id.fullKeyORL:
            case R.id.fullKeyPRL:
            case R.id.fullKeyQRL:
            case R.id.fullKeyRRL:
            case R.id.fullKeySRL:
            case R.id.fullKeyTRL:
            case R.id.fullKeyURL:
            case R.id.fullKeyVRL:
            case R.id.fullKeyWRL:
            case R.id.fullKeyXRL:
            case R.id.fullKeyYRL:
            case R.id.fullKeyZRL:
            case R.id.fullKey1RL:
            case R.id.fullKey2RL:
            case R.id.fullKey3RL:
            case R.id.fullKey4RL:
            case R.id.fullKey5RL:
            case R.id.fullKey6RL:
            case R.id.fullKey7RL:
            case R.id.fullKey8RL:
            case R.id.fullKey9RL:
            case R.id.fullKey0RL:
                // Reads the key's first child as its label; a key whose label text is empty
                // appends nothing.
                RelativeLayout layout = ((RelativeLayout) v);
                TextView tv = (TextView) layout.getChildAt(0);
                String letter = tv.getText().toString();
                if (!TextUtils.isEmpty(letter)) {
                    searchEditText.append(letter);
                }
                break;
            // Delete shortens the text by one character and clear empties it. Both then reach
            // afterTextChanged: a search, or the reset to the default layout.
            case R.id.fullKey_deleteRL:
                deleteLastChar();
                // 友盟统计：搜索页大键盘的删除按钮点击
                MobclickAgent.onEvent(getActivity(), "u_search_d_delete");
                try {
                    Statis.onEvent("u_search_d_delete");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            // Clearing the text returns the screen to its default layout through afterTextChanged.
            case R.id.fullKey_clearRL:
                searchEditText.setText("");
                // 友盟统计：搜索页大键盘的清除按钮点击
                MobclickAgent.onEvent(getActivity(), "u_search_d_clear");
                try {
                    Statis.onEvent("u_search_d_clear");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            case R.id.fullKey_inputRL:
                showInputDialog();
                // 友盟统计：搜索页大键盘的输入按钮点击
                MobclickAgent.onEvent(getActivity(), "u_search_d_text_input");
                try {
                    Statis.onEvent("u_search_d_text_input");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            case R.id.fullKey_top_clearRL:
                searchEditText.setText("");
                // 友盟统计：搜索页上方清除按钮点击
                MobclickAgent.onEvent(getActivity(), "u_search_u_clear");
                try {
                    Statis.onEvent("u_search_u_clear");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            case R.id.fullKey_top_deleteRL:
                deleteLastChar();
                // 友盟统计：搜索页上方删除按钮点击
                MobclickAgent.onEvent(getActivity(), "u_search_u_delete");
                try {
                    Statis.onEvent("u_search_u_delete");
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                break;
            case R.id.fullKey_top_inputRL:
                showInputDialog();
                // 友盟统计：搜索页上方输入按钮点击
                MobclickAgent.onEvent(getActivity(), "u_search_u_text_input");
                try {
                    Statis.onEvent("u_search_u_text_input");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
        }
    }

    /**
     * Records the focused film so showMoreMedia, onLoadMoreMedia and the film tab's D-pad right
     * can return to it.
     */
    @Override
    public final void onMediaPositionChanged(int position) {
        mediaFocusIndex = position;
        String tag = TAG;
        String s = "Selected Media Position:" + position;
        LogUtil.debug();
    }

    /**
     * Loads the next media page for mediaWord while pages remain; otherwise it only restores focus
     * on the current film. For example, on page 2 of 3 it requests page 3; on page 3 of 3 it
     * refocuses mediaFocusIndex.
     */
    @Override
    public final void onLoadMoreMedia() {
        // mediaPage is increased before the request, so it already names the page being fetched
        // when showMoreMedia passes it to the adapter.
        if (mediaPage < mediaPageCount) {
            mediaPage++;
            RequestDao.getSearchMediaRequest(getActivity(), mediaWord, mediaPage, new MoreMediaCallback(this,
                    getActivity(), new MoreMediaType(this).getType()));
        } else {
            if (mediaAdapter != null) {
                mediaAdapter.requestItemFocus(mediaFocusIndex, 50);
            }
        }
    }

    /**
     * Stores the activity as the tab-switch callback used by TabSwitchReceiver.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (TabSwitchListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    /**
     * Stops the service, drops the cached lists and models, removes pending handler messages and
     * unregisters all four receivers. After this, the loaders send new requests instead of reusing
     * cached data.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the service started in doSelf or onNetworkAvailable.
        getActivity().stopService(serviceIntent);
        if (appList != null) {
            appList.clear();
            appList = null;
        }
        if (mediaList != null) {
            mediaList.clear();
            mediaList = null;
        }
        if (mediaModel != null) {
            mediaModel = null;
        }
        if (hotWordList != null) {
            hotWordList.clear();
            hotWordList = null;
        }
        // Messages 1001 to 1005 are removed before the handler is set to null, so queued work does
        // not run against a destroyed fragment.
        if (handler != null) {
            handler.removeMessages(1001);
            handler.removeMessages(1003);
            handler.removeMessages(1002);
            handler.removeMessages(1004);
            handler.removeMessages(1005);
            handler = null;
        }
        if (qrCodeModel != null) {
            qrCodeModel = null;
        }
        // Each local receiver is unregistered inside a try, so an exception is printed and the
        // rest of the cleanup still runs.
        if (phoneReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity())
                        .unregisterReceiver(phoneReceiver);
                phoneReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (tabReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity())
                        .unregisterReceiver(tabReceiver);
                tabReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (downReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity())
                        .unregisterReceiver(downReceiver);
                downReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.gc();
    }

    ResultHotWordsAdapter.OnHotWordClickListener hotWordClickListener = new ResultHotWordItemClickListener(this);

    /**
     * Tracks focus on the keyboard keys and type tabs. Android clears focus on the old view before
     * giving it to the new one, so moving from key to key leaves keyboardFocused true. Moving
     * focus onto a tab, even without a click, switches searchType.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.fullKeyARL:
            case R.id.fullKeyBRL:
            case R.id.fullKeyCRL:
            case R.id.fullKeyDRL:
            case R.id.fullKeyERL:
            case R.id.fullKeyFRL:
            case R.id.fullKeyGRL:
            case R.id.fullKeyHRL:
            case R.id.fullKeyIRL:
            case R.id.fullKeyJRL:
            case R.id.fullKeyKRL:
            case R.id.fullKeyLRL:
            case R.id.fullKeyMRL:
            case R.id.fullKeyNRL:
            case R.id.fullKeyORL:
            case R.id.fullKeyPRL:
            case R.id.fullKeyQRL:
            case R.id.fullKeyRRL:
            case R.id.fullKeySRL:
            case R.id.fullKeyTRL:
            case R.id.fullKeyURL:
            case R.id.fullKeyVRL:
            case R.id.fullKeyWRL:
            case R.id.fullKeyXRL:
            case R.id.fullKeyYRL:
            case R.id.fullKeyZRL:
            case R.id.fullKey1RL:
            case R.id.fullKey2RL:
            case R.id.fullKey3RL:
            case R.id.fullKey4RL:
            case R.id.fullKey5RL:
            case R.id.fullKey6RL:
            case R.id.fullKey7RL:
            case R.id.fullKey8RL:
            case R.id.fullKey9RL:
            case R.id.fullKey0RL:
            case R.id.fullKey_inputRL:
            case R.id.fullKey_clearRL:
            case R.id.fullKey_deleteRL:
            case R.id.fullKey_top_inputRL:
            case R.id.fullKey_top_clearRL:
            case R.id.fullKey_top_deleteRL:
                // Set for every key, including the function and top-row keys, from the same
                // hasFocus flag.
                keyboardFocused = hasFocus;
                String tag = TAG;
                String s = "keyboardFlag:" + keyboardFocused;
                LogUtil.debug();
                // Only a gaining key is remembered; a losing key clears the field, so it stays
                // null when focus leaves the keyboard.
                if (hasFocus) {
                    focusedView = v;
                } else {
                    focusedView = null;
                }
                break;
            // For each tab, gaining focus reports an analytics event, switches searchType and
            // refreshes the panels only if the type changes, and recolors the labels every time.
            case R.id.rel_search_type_app:
                typeFocused = hasFocus;
                // 友盟统计：搜索类型按钮点击
                if (hasFocus) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "app");
                    MobclickAgent.onEvent(getActivity(), "u_search_click_searchtype", map);
                    try {
                        Statis.onEvent("u_search_click_searchtype", map);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // refreshResultView runs only on an actual type change, so refocusing the same
                    // tab does not move focus or redraw panels.
                    if (searchType != 1) {
                        searchType = 1;
                        refreshResultView();
                    }
                    updateTypeColors();
                }
                break;
            case R.id.rel_search_type_game:
                typeFocused = hasFocus;
                if (hasFocus) {
                    // 友盟统计：搜索类型按钮点击
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "game");
                    MobclickAgent.onEvent(getActivity(), "u_search_click_searchtype", map);
                    try {
                        Statis.onEvent("u_search_click_searchtype", map);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    if (searchType != 2) {
                        searchType = 2;
                        refreshResultView();
                    }
                    updateTypeColors();
                }
                break;
            case R.id.rel_search_type_film:
                typeFocused = hasFocus;
                if (hasFocus) {
                    // 友盟统计：搜索类型按钮点击
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "media");
                    MobclickAgent.onEvent(getActivity(), "u_search_click_searchtype", map);
                    try {
                        Statis.onEvent("u_search_click_searchtype", map);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    if (searchType != 3) {
                        searchType = 3;
                        refreshResultView();
                    }
                    updateTypeColors();
                }
                break;
        }
    }

    /**
     * D-pad right from the keyboard's right-edge keys enters the hot words, the recommended row or
     * the selected type tab; from a tab it enters that tab's grid or the no-result hot words.
     * D-pad left from left-edge keys broadcasts a skip. Returning true consumes the key and stops
     * default focus movement.
     */
    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            switch (v.getId()) {
                case R.id.fullKeyFRL:
                case R.id.fullKeyLRL:
                case R.id.fullKeyRRL:
                case R.id.fullKeyXRL:
                case R.id.fullKey4RL:
                case R.id.fullKey0RL:
                case R.id.fullKey_deleteRL:
                case R.id.fullKey_top_deleteRL:
                    // In the default layout, hot words take priority over the recommended row. If
                    // neither has items, the key falls through to default handling.
                    if (defaultLayout.getVisibility() == View.VISIBLE) {
                        if (appAdapter != null && appAdapter.getItemCount() > 0) {
                            appAdapter.requestItemFocus(0, 100L);
                            return true;
                        } else if (recommendAdapter != null && recommendAdapter.getItemCount() > 0) {
                            recommendAdapter.requestItemFocus(0);
                            return true;
                        }
                    } else if (resultLayout.getVisibility() == View.VISIBLE) {
                        if (appTypeLayout.isSelected()) {
                            appTypeLayout.requestFocus();
                        } else if (gameTypeLayout.isSelected()) {
                            gameTypeLayout.requestFocus();
                        } else if (filmTypeLayout.isSelected()) {
                            filmTypeLayout.requestFocus();
                        }
                        // 友盟统计：搜索页按右键
                        MobclickAgent.onEvent(getActivity(), "u_search_focus_result");
                        try {
                            Statis.onEvent("u_search_focus_result");
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        return true;
                    }
                    break;
                // Focus returns to the saved grid index if the type's panel is showing; otherwise
                // it goes to the no-result hot words. If neither applies, the key is not consumed.
                case R.id.rel_search_type_app:
                    if (appResultLayout.getVisibility() == View.VISIBLE && appGridAdapter != null) {
                        appGridAdapter.setFocusedPosition(
                                appFocusIndex);
                        return true;
                    } else if (noResultLayout.getVisibility() == View.VISIBLE
                            && hotWordsAdapter != null) {
                        hotWordsAdapter.requestItemFocus(
                                emptyFocusIndex, 100L);
                        return true;
                    }
                    break;
                case R.id.rel_search_type_game:
                    if (gameResultLayout.getVisibility() == View.VISIBLE && gameAdapter != null) {
                        gameAdapter.requestItemFocus(
                                gameFocusIndex, 100L);
                        return true;
                    } else if (noResultLayout.getVisibility() == View.VISIBLE
                            && hotWordsAdapter != null) {
                        hotWordsAdapter.requestItemFocus(
                                emptyFocusIndex, 100L);
                        return true;
                    }
                    break;
                case R.id.rel_search_type_film:
                    if (mediaResultLayout.getVisibility() == View.VISIBLE && mediaAdapter != null) {
                        mediaAdapter.requestItemFocus(mediaFocusIndex, 100);
                        return true;
                    } else if (noResultLayout.getVisibility() == View.VISIBLE
                            && hotWordsAdapter != null) {
                        hotWordsAdapter.requestItemFocus(
                                emptyFocusIndex, 100L);
                        return true;
                    }
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            switch (v.getId()) {
                case R.id.fullKeyARL:
                case R.id.fullKeyGRL:
                case R.id.fullKeyMRL:
                case R.id.fullKeySRL:
                case R.id.fullKeyYRL:
                case R.id.fullKey5RL:
                case R.id.fullKey_inputRL:
                case R.id.fullKey_top_inputRL:
                    // A skip.left broadcast with tab_type 101 is sent through
                    // LocalBroadcastManager.
                    Intent sendIntent = new Intent("com.nortator.tvos.appstore.skip.left");
                    sendIntent.putExtra("tab_type", 101);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(sendIntent);
                    break;
            }
        }
        // Unhandled keys, and left presses after the broadcast, return false, so Android's normal
        // focus search still runs.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    /**
     * Deletes one character in response to a delete key handled outside the keyboard, but only
     * after a result has been shown. It chooses focus before shortening the text, because the
     * resulting afterTextChanged decides its own focus from keyboardFocused.
     */
    public final void handleDeleteKey() {
        if (!resultPending) {
            String key = searchEditText.getText().toString();
            // Empty text parks focus on hideView and sets the text again to empty, which runs the
            // reset in afterTextChanged.
            if (TextUtils.isEmpty(key) || !(key.length() > 0)) {
                hideView.setFocusable(true);
                hideView.setFocusableInTouchMode(true);
                hideView.requestFocus();
                searchEditText.setText("");
            } else {
                resultPending = false;
                if (!keyboardFocused) {
                    // With more than one character, text remains after the deletion, so focus goes
                    // to the active type tab; for example "abc" becomes "ab". With one character
                    // the text empties, so focus goes to the top input key.
                    if (key.length() > 1) {
                        focusSelectedType();
                    } else {
                        if (keyTopInput != null) {
                            keyTopInput.requestFocus();
                        }
                    }
                }
                // The shortened text runs afterTextChanged, which searches again or resets the
                // screen.
                searchEditText.setText(key.substring(0, key.length() - 1));
            }
        }
    }

    /**
     * 网络状态变化广播接收者
     */
    private ConnectivityReceiver networkReceiver = null;

    /**
     * Starts the search service each time connectivity returns, without the canStartSearchService
     * check that doSelf applies.
     */
    @Override
    public void onNetworkAvailable() {
        getActivity().startService(serviceIntent);
    }

    /**
     * Stops the search service whenever connectivity is lost; onNetworkAvailable starts it again.
     */
    @Override
    public void onNetworkUnavailable() {
        getActivity().stopService(serviceIntent);
    }

}

/*
 * Exercises the lottery centre, the my-prizes page and the address report service under
 * Robolectric, with StandInServer holding users, prizes, winners and records. Tests open the
 * centre with openCentre, find the matching server-side user with user, and then change that
 * user's gold, the prize weights or the records directly. In this way server state and what the
 * page last loaded can differ on purpose. shown, row and status find dialogs and list rows by type
 * or text, while get talks HTTP to the local address server. The tests that change the catalogue's
 * winners or prize weights restore them in a finally block.
 */
package com.nortator.tvos.appstore.appmodule.lottery;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAwardModel;
import com.nortator.tvos.appstore.appmodule.lottery.service.ReportAddressHttpService;
import com.nortator.tvos.appstore.config.StoreConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Store;

import static com.nortator.tvos.appstore.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lottery centre, my prizes and the address report server against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every test reports external storage as mounted, so code that checks the storage state
        // finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A new free port for each test, read again by get, so a server left from an earlier test
        // does not collide with this one.
        StoreConfig.httpPort = Host.freePort(); // the address server's port (7890 on the TV)
    }

    /** Opens the centre as the lottery tiles do and waits until user, prizes, winners and apps are bound. */
    LotteryCenterActivity openCentre() throws Exception {
        final LotteryCenterActivity a = Robolectric.buildActivity(LotteryCenterActivity.class,
                new Intent(app, LotteryCenterActivity.class)).setup().get();
        // Waits for the user, apps, winners and prizes to load; the third wheel becoming visible
        // shows the prizes have been put on the wheels.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.userinfoModel != null && a.appAdapter != null && a.winnerList != null
                        && a.mAwardList != null && a.getWheel(R.id.wheelview_3).getVisibility() == android.view.View.VISIBLE;
            }
        });
        return a;
    }

    static Dialog shown(Class<? extends Dialog> type) {
        // Scans every dialog shown so far and skips the dismissed ones, returning the first of the
        // type that is still showing, or fails with the type's name.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return d;
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    Store.User user(LotteryCenterActivity a) {
        for (Store.User u : StandInServer.store().users().values()) {
            // Matches against the name the page loaded, so this works only after openCentre has
            // bound userinfoModel.
            if (u.name.equals(a.userinfoModel.getUser_name())) return u;
        }
        throw new AssertionError("no such user");
    }

    String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Only the prize at index keeps a weight, so the stand-in draws it; index -1 puts the catalogue's weights back. */
    static final java.util.List<Long> weights = new java.util.ArrayList<Long>();

    /**
     * For index 2 on five prizes the weights become 0,0,1,0,0, so the server can only draw the
     * third prize; index -1 puts each saved weight back by position and empties the list.
     */
    void onlyPrize(int index) {
        int i = 0;
        for (JsonElement p : StandInServer.store().catalogue().getAsJsonObject("lottery").getAsJsonArray("prizes")) {
            JsonObject prize = p.getAsJsonObject();
            // Weights are saved only while the list is shorter than the prize index, so a second
            // call keeps the original weights rather than the 0/1 ones.
            if (index >= 0 && weights.size() <= i) weights.add(prize.get("weight").getAsLong());
            prize.addProperty("weight", index < 0 ? weights.get(i) : i == index ? 1 : 0);
            i++;
        }
        if (index < 0) weights.clear();
    }

    @Test
    public void centreShowsUserPrizesWinnersAndAppsAndClaimsInstallGold() throws Exception {
        com.google.gson.JsonArray winners = StandInServer.store().catalogue().getAsJsonObject("lottery").getAsJsonArray("winners");
        int before = winners.size();
        // Four copies of the first winner give the wall at least two pages; they are removed in
        // the finally block right after the centre has loaded its list.
        for (int i = 0; i < 4; i++) winners.add(winners.get(0).deepCopy());
        LotteryCenterActivity a;
        try {
            a = openCentre();
        } finally {
            while (winners.size() > before) winners.remove(before);
        }
        Store.User u = user(a);
        // opening the centre signs the user in, and the gold shown is reloaded after it
        waitFor(() -> u.lastSignDay != null && a.userinfoModel.getUser_gold() == u.gold);
        assertEquals(String.format(app.getString(R.string.lottery_goldnum), "" + u.gold), text(a, R.id.tv_goldnum));
        assertTrue(text(a, R.id.tv_user_info).contains(u.name));
        assertEquals(5, a.mAwardList.size());
        assertEquals(4, a.appAdapter.getItemCount());
        // the winner wall shows a page of 5 and turns to the next page after 10 s
        int all = a.winnerList.size();
        android.support.v7.widget.RecyclerView wall = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.recyclerview_winuser);
        // The wall shows pages of 5; after 10 s of looper time it shows the next page, min(5, all
        // - 5) items, so 7 winners give 2.
        assertEquals(5, wall.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Math.min(5, all - 5), wall.getAdapter().getItemCount());
        assertTrue(all >= 7);

        int gold = u.gold;
        // One-key install claims the install gold; the first task app's status then reads "1".
        a.findViewById(R.id.mv_akey_install).performClick();
        waitFor(() -> u.gold > gold);
        assertEquals("1", a.mAppList.get(0).getStatus());

        // once installed, opening a task app from its row claims the launch gold and shows the new balance
        String pkg = a.mAppList.get(0).getPkg();
        // Registers the task app with Robolectric's package manager, so the row click finds it
        // installed and takes the launch path.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        int installed = u.gold;
        android.support.v7.widget.RecyclerView apps = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.recyclerview_app);
        // The holder at position 0 exists because the list is already laid out; the click goes to
        // the row's background view.
        apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mv_lottery_item_bg).performClick();
        // Waits for both the server's gold to rise and the page to reload it, so the balance text
        // checked below is current.
        waitFor(() -> u.gold > installed && a.userinfoModel.getUser_gold() == u.gold);
        assertEquals(String.format(app.getString(R.string.lottery_goldnum), "" + u.gold), text(a, R.id.tv_goldnum));
        a.finish();
    }

    @Test
    public void drawTakesTenGoldStopsAllWheelsOnTheDrawnPrizeAndIsRefusedWithoutGold() throws Exception {
        final LotteryCenterActivity a = openCentre();
        Store.User u = user(a);
        waitFor(() -> u.lastSignDay != null);
        // One draw costs 10, so 15 on the server leaves 5, which the page reloads after the draw.
        u.gold = 15; // the page still shows the gold it was given
        onlyPrize(2); // 视频会员月卡
        try {
            a.findViewById(R.id.mv_btn_lottery).performClick();
            // The button is disabled as soon as the draw starts; the wait below holds until it is
            // enabled again and the reloaded gold is 5.
            assertFalse(a.findViewById(R.id.mv_btn_lottery).isEnabled());
            waitFor(() -> a.findViewById(R.id.mv_btn_lottery).isEnabled() && a.userinfoModel.getUser_gold() == 5);
        } finally {
            // Restores the catalogue weights even when the draw fails.
            onlyPrize(-1);
        }
        assertEquals(5, u.gold);
        LotteryAwardModel drawn = a.currentAward;
        assertEquals("视频会员月卡", drawn.getLottery_name());
        // the drawn prize maps to its place in the prize list, on all three wheels
        assertEquals(2, a.mAwardList.indexOf(drawn));
        assertEquals(2, a.getWheel(R.id.wheelview_1).getCurrentItem());
        assertEquals(2, a.getWheel(R.id.wheelview_2).getCurrentItem());
        assertEquals(2, a.getWheel(R.id.wheelview_3).getCurrentItem());
        Dialog win = shown(WinAwardDialog.class);
        assertTrue(((TextView) win.findViewById(R.id.tv_msg)).getText().toString().contains("视频会员月卡"));
        // The receive button on the win dialog opens the my-prizes page.
        win.findViewById(R.id.mv_btn_receive).performClick();
        assertEquals(LotteryMyAwardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // 5 gold left: the client refuses the next draw and asks nothing
        a.findViewById(R.id.mv_btn_lottery).performClick();
        assertEquals(app.getString(R.string.lottery_lack_gold), ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.mv_btn_lottery).isEnabled());
        assertEquals(5, u.gold);
        a.finish();
    }

    @Test
    public void aDrawTheServerRefusesGivesTheButtonBack() throws Exception {
        final LotteryCenterActivity a = openCentre();
        Store.User u = user(a);
        waitFor(() -> u.lastSignDay != null && a.userinfoModel.getUser_gold() == u.gold);
        int gold = u.gold;
        // The opposite mismatch: the server refuses the draw, the button comes back with its
        // normal label, and the page reloads 5.
        u.gold = 5; // the page still shows enough gold, the server has too little
        try {
            a.findViewById(R.id.mv_btn_lottery).performClick();
            waitFor(() -> a.findViewById(R.id.mv_btn_lottery).isEnabled() && a.userinfoModel.getUser_gold() == 5);
            assertEquals(app.getString(R.string.lottery_immediately), text(a, R.id.tv_lottery));
            assertEquals(5, u.gold);
        } finally {
            // Restores the user's gold even when an assertion fails.
            u.gold = gold;
        }
        a.finish();
    }

    @Test
    public void ruleButtonOpensTheRulesOfTheServer() throws Exception {
        LotteryCenterActivity a = openCentre();
        assertTrue(a.findViewById(R.id.mv_btn_lottery).isFocused()); // the centre opens on 立即抽奖
        // the row keeps its order as focus moves: 我的奖品 to its right, 活动规则 to its left
        Host.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Host.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(LotteryMyAwardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // From 我的奖品, the first Left returns to 立即抽奖 and the second reaches 活动规则.
        Host.press(a, KeyEvent.KEYCODE_DPAD_LEFT);
        Host.press(a, KeyEvent.KEYCODE_DPAD_LEFT);
        Host.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent rule = shadowOf(a).getNextStartedActivity();
        // The rule screen is built from the captured intent and loads its text from the server;
        // the test waits until the text equals the catalogue's rule.
        final LotteryRuleActivity r = Robolectric.buildActivity(LotteryRuleActivity.class, rule).setup().get();
        String expected = StandInServer.store().catalogue().getAsJsonObject("lottery").get("rule").getAsString();
        waitFor(() -> expected.equals(text(r, R.id.tv_rule)));
        a.finish();
    }

    LotteryMyAwardActivity openMyAward(final int rows) throws Exception {
        final LotteryMyAwardActivity m = Robolectric.buildActivity(LotteryMyAwardActivity.class,
                new Intent(app, LotteryMyAwardActivity.class)).setup().get();
        // Waits until the records are loaded and the list has exactly rows children, so callers
        // pass the number of records they set up.
        waitFor(() -> m.recordList != null && ((LinearLayout) m.findViewById(R.id.ll_award_list)).getChildCount() == rows);
        return m;
    }

    static android.view.View row(LotteryMyAwardActivity m, String name) {
        LinearLayout list = (LinearLayout) m.findViewById(R.id.ll_award_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child's clickable mv_award_item is the view returned, chosen by the prize name
            // it displays.
            android.view.View item = list.getChildAt(i).findViewById(R.id.mv_award_item);
            if (name.equals(((TextView) item.findViewById(R.id.tv_award_name)).getText().toString())) return item;
        }
        throw new AssertionError("no row " + name);
    }

    static String status(LotteryMyAwardActivity m, String name) {
        return ((TextView) row(m, name).findViewById(R.id.tv_award_status)).getText().toString();
    }

    JsonObject record(Store.User u, String kind, String name, String time) {
        JsonObject r = new JsonObject();
        r.addProperty("dl_username", u.name);
        r.addProperty("lottery_name", name);
        // New records start with status "0"; winningTime is the key a later address report uses to
        // find the record.
        r.addProperty("status", "0");
        r.addProperty("type", kind);
        r.addProperty("winningTime", time);
        // Added to the server's record list and returned, so tests can read the fields the server
        // writes into it later.
        u.records.add(r);
        return r;
    }

    @Test
    public void myPrizesShowsTheRedeemCodeAndTakesAnAddress() throws Exception {
        Store.User u = user(openCentre());
        // Clears earlier records so the page shows only the two added here.
        u.records.clear();
        record(u, "code", "视频会员月卡", "1700000000001");
        JsonObject goods = record(u, "goods", "游戏手柄", "1700000000002");
        final LotteryMyAwardActivity m = openMyAward(2);

        row(m, "视频会员月卡").performClick();
        final Dialog code = shown(RedeemCodeDialog.class);
        // The code arrives asynchronously; the test waits until it has 8 characters.
        waitFor(() -> ((TextView) code.findViewById(R.id.tv_code)).getText().length() == 8);
        assertEquals("视频会员月卡", ((TextView) code.findViewById(R.id.tv_noteinfo)).getText().toString());
        code.dismiss();

        row(m, "游戏手柄").performClick();
        final Dialog address = shown(AddressDialog.class);
        assertEquals(android.view.View.VISIBLE, m.findViewById(R.id.iv_qrcode).getVisibility());
        ((EditText) address.findViewById(R.id.et_name)).setText("张三");
        ((EditText) address.findViewById(R.id.et_phonenum)).setText("13800000000");
        // Confirming with no address is refused with the input-address toast, and the dialog stays
        // open.
        address.findViewById(R.id.mv_btn_confirm).performClick();
        assertEquals(app.getString(R.string.dialog_input_address), ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.et_address)).setText("北京市海淀区1号");
        address.findViewById(R.id.mv_btn_confirm).performClick();
        // AddressDialog's refresh broadcast reloads the list, which now shows the address
        waitFor(() -> !address.isShowing() && status(m, "游戏手柄").contains("北京市海淀区1号"));
        // The server record now holds the real_name the dialog sent.
        assertEquals("张三", goods.get("real_name").getAsString());
        m.finish();
    }

    @Test
    public void aReportToTheAddressServerReachesMyPrizes() throws Exception {
        Store.User u = user(openCentre());
        u.records.clear();
        final JsonObject goods = record(u, "goods", "智能音箱", "1700000000003");
        LotteryMyAwardActivity m = openMyAward(1);
        // Opening the page starts ReportAddressHttpService; Robolectric only records that start,
        // so the test creates the service itself.
        assertNotNull(shadowOf(app).getNextStartedService()); // the page starts the address server
        ServiceController<ReportAddressHttpService> service = Robolectric.buildService(ReportAddressHttpService.class).create();
        String page = null;
        // the server takes the configured port, or another free one when that is in use
        for (int i = 0; i < 600 && page == null; i++) {
            try {
                String answer = get("/address.html");
                if (answer.contains("/js/address.js")) page = answer;
            } catch (java.io.IOException | AssertionError e) {
                Thread.sleep(50);
            }
        }
        assertNotNull(page);
        get("/report?real_name=" + URLEncoder.encode("李四", "UTF-8") + "&real_phonenum=13900000000&real_address="
                + URLEncoder.encode("上海市1号", "UTF-8") + "&winningTime=1700000000003");
        waitFor(() -> goods.has("real_address") && "上海市1号".equals(goods.get("real_address").getAsString()));
        // Reporting an address sets the record's status to "1".
        assertEquals("1", goods.get("status").getAsString());
        service.destroy();
        m.finish();
    }

    static String get(String path) throws java.io.IOException {
        // StoreConfig.httpPort is read on every call, so each retry uses whatever value it holds
        // at that moment.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StoreConfig.httpPort + path).openConnection();
        c.setConnectTimeout(1000);
        c.setReadTimeout(3000);
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        // The \A delimiter makes the whole body a single token; an empty body returns "".
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}

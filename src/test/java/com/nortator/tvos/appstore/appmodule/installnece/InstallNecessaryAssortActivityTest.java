/*
 * Drives the must-have page against catalogue groups of three, three and two apps. Packages are
 * marked installed through Host.install before open builds the activity and waits for the game
 * list to bind. One-key and per-group installs are judged by the download provider's rows, read by
 * downloadRows, and by install intents, counted by awaitHandOffs. An AllInstalledDialog means
 * nothing was left to install. A hand-built provider cursor passed to
 * InstallNecessaryDownloadQueryCallback checks that an item shows download progress.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.installnece.adapter.ItemViewHolder;
import com.nortator.tvos.downloadprovider.DownloadQuery2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static com.nortator.tvos.appstore.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The must-have apps page (InstallNecessaryAssortActivity) against the stand-in server's must-have groups. */
@RunWith(RobolectricTestRunner.class)
public class InstallNecessaryAssortActivityTest {

    // catalogue groups: 娱乐 cinema, live, music; 应用 classroom, cleaner, files; 游戏 puzzle, chess
    static final String[] ALL = {"com.example.tv.cinema", "com.example.tv.live", "com.example.tv.music", "com.example.tv.classroom",
            "com.example.tv.cleaner", "com.example.tv.files", "com.example.tv.puzzle", "com.example.tv.chess"};

    /**
     * The application shared by the helpers, used for system services and for reading started
     * intents.
     */
    Application app = RuntimeEnvironment.getApplication();

    void install(String... pkgs) {
        for (String pkg : pkgs) {
            Host.install(pkg, 0);
        }
    }

    /** Opens the page as the tabs do and waits for the three groups to be bound. */
    InstallNecessaryAssortActivity open() throws Exception {
        final InstallNecessaryAssortActivity activity = Robolectric.buildActivity(InstallNecessaryAssortActivity.class,
                new Intent(app, InstallNecessaryAssortActivity.class)).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The game list is awaited as the last of the three groups to be bound.
                return activity.gameAdapter != null && activity.gameRecycler.getChildCount() > 0;
            }
        });
        return activity;
    }

    /** Packages of the provider's rows, sorted. */
    List<String> downloadRows() {
        List<String> pkgs = new ArrayList<String>();
        // getInstance is called only for its effect; its result is unused, and getDownloadManager
        // is read after it.
        DownloadHelper.getInstance(app);
        Cursor c = DownloadHelper.getDownloadManager().query(new DownloadQuery2());
        while (c.moveToNext()) {
            // Each row's package is parsed from its user_id column, and the list is sorted so
            // comparisons do not depend on provider order.
            pkgs.add(DownloadHelper.parseFirstSegment(c.getString(c.getColumnIndexOrThrow("user_id"))));
        }
        c.close();
        Collections.sort(pkgs);
        return pkgs;
    }

    /** Waits until count downloads have been handed to the system installer. */
    void awaitHandOffs(final int count) throws Exception {
        final List<String> handOffs = new ArrayList<String>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll drains every started intent and keeps only ACTION_VIEW ones; the list
                // lives outside the callable, so counts add up across polls.
                for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (Intent.ACTION_VIEW.equals(started.getAction())) {
                        handOffs.add(started.getDataString());
                    }
                }
                // The check is an exact match, so going past count keeps the wait from succeeding.
                return handOffs.size() == count;
            }
        });
    }

    ItemViewHolder holder(android.support.v7.widget.RecyclerView list, int position) {
        return (ItemViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pageListsGroupsAndOneKeyInstallsTheMissingApps() throws Exception {
        install("com.example.tv.cinema");
        InstallNecessaryAssortActivity activity = open();
        assertEquals(3, activity.funAdapter.getItemCount());
        assertEquals(3, activity.appAdapter.getItemCount());
        assertEquals(2, activity.gameAdapter.getItemCount());
        assertEquals("家庭影院", holder(activity.videoRecycler, 0).nameView.getText().toString());
        assertEquals(View.VISIBLE, holder(activity.videoRecycler, 0).installedBadge.getVisibility());
        assertEquals(View.GONE, holder(activity.videoRecycler, 1).installedBadge.getVisibility());

        // a press with no network downloads nothing, and the next press starts each download once
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Removing the active network makes the page see no connection; the saved info is put back
        // before the second press.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.bt_necessary_install_assort).performClick();
        assertTrue(downloadRows().isEmpty());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.bt_necessary_install_assort).performClick();
        // cinema is ALL[0] and already installed, so the other seven are expected, sorted to match
        // downloadRows.
        List<String> missing = new ArrayList<String>(Arrays.asList(ALL).subList(1, ALL.length));
        Collections.sort(missing);
        assertEquals(missing, downloadRows());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AllInstalledDialog);
        awaitHandOffs(7); // every download ends in the install hand-off

        // with everything installed, one-key install says so
        install(ALL);
        activity.findViewById(R.id.bt_necessary_install_assort).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AllInstalledDialog);
        assertEquals(7, downloadRows().size());

        // The first software item is the classroom app, so its detail opens with that package.
        holder(activity.softwareRecycler, 0).metroView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.tv.classroom", detail.getStringExtra("pkg"));
        assertEquals("from_installnecessary", detail.getStringExtra("from"));
    }

    @Test
    public void groupInstallDownloadsOnlyTheMissingAndShowsProgress() throws Exception {
        install("com.example.tv.puzzle", "com.example.tv.chess", "com.example.tv.cleaner");
        InstallNecessaryAssortActivity activity = open();

        // Group 3 is the games (puzzle and chess), both installed, so the dialog shows and no rows
        // appear.
        activity.findViewById(R.id.bt_necessary_left_install3).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AllInstalledDialog);
        assertTrue(downloadRows().isEmpty());

        // The dialog is dismissed and shadow state reset so getLatestDialog reflects only the next
        // press.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        // In group 2, cleaner is installed, so only classroom and files download and the button is
        // disabled afterwards.
        activity.findViewById(R.id.bt_necessary_left_install2).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AllInstalledDialog);
        assertEquals(Arrays.asList("com.example.tv.classroom", "com.example.tv.files"), downloadRows());
        assertFalse(activity.findViewById(R.id.bt_necessary_left_install2).isEnabled());

        // a running row of the provider shows as progress on its item
        activity.downloadedMap = new java.util.HashMap<String, com.nortator.tvos.appstore.appmodule.setting.model.Downloaded>();
        // One row with status 2 and 300 of 1200 bytes; the item's bar is expected to take the
        // total, 1200, as its max.
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "status", "user_id", "bytes_so_far", "total_size"});
        rows.addRow(new Object[]{5, 2, "com.example.tv.live_________live.apk", 300, 1200});
        new InstallNecessaryDownloadQueryCallback(activity).onQueryComplete(null, rows);
        // live is the second fun item, at position 1.
        ItemViewHolder live = holder(activity.videoRecycler, 1);
        assertEquals(View.VISIBLE, live.progressBar.getVisibility());
        assertEquals(1200, live.progressBar.getMax());
        assertTrue(live.progressBar.isStarted());
        // The two group downloads must each reach the install hand-off.
        awaitHandOffs(2);
    }
}

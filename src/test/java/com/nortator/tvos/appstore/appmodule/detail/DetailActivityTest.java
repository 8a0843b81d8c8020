/*
 * Drives DetailActivity against StandInServer's catalogue and the download provider, opening it
 * with the pkg and from extras and waiting until relatedAppAdapter is set. The tests follow a
 * download from the button to the install hand-off and the launch, and move the D-pad into the
 * screenshots, tags and related apps. They also cover the reload dialog for an unknown package,
 * the low-space dialog, Back after a splash ad, and the button text for each install and download
 * state. Free space comes from ShadowStatFs and installed versions come from Host.install, so the
 * page's checks read those values.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.setting.UninstallActivity;
import com.nortator.tvos.appstore.widget.PictureBrowserDialog;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.Callable;

import static com.nortator.tvos.appstore.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app detail page (DetailActivity) against the stand-in server and the download provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    static final String PKG = "com.example.tv.drama"; // catalogue: 追剧助手 1.2.0 (120), 1048576 bytes

    Application app = RuntimeEnvironment.getApplication();

    /** Opens the page as the home slots do and waits for the catalogue's answer to be bound. */
    DetailActivity open(String pkg, String from) throws Exception {
        Intent intent = new Intent(app, DetailActivity.class).putExtra("pkg", pkg).putExtra("from", from);
        final DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.relatedAppAdapter != null;
            }
        });
        return activity;
    }

    /**
     * Returns the text of the download button, which follows the install and download state.
     */
    String button(DetailActivity activity) {
        return ((android.widget.TextView) activity.findViewById(R.id.downloadTV)).getText().toString();
    }

    @Test
    public void detailDownloadsHandsToInstallAndOpensTheApp() throws Exception {
        // External storage must be mounted and the registered stats large (500000 free of 1000000
        // blocks) so the download is not refused for space; lowSpaceOffersTheUninstallScreen
        // registers only 10 free blocks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1000000, 500000, 500000);
        final DetailActivity activity = open(PKG, "app");
        assertEquals("追剧助手", ((android.widget.TextView) activity.findViewById(R.id.appNameTV)).getText().toString());
        assertEquals("1.2.0", ((android.widget.TextView) activity.findViewById(R.id.appVersionNameTV)).getText().toString());
        // The catalogue entry of PKG has three screenshots and two tags.
        assertEquals(3, activity.screenShotAdapter.getItemCount());
        assertEquals(2, activity.relatedTagAdapter.getItemCount());
        assertTrue(activity.relatedAppAdapter.getItemCount() > 0);
        assertEquals(app.getString(R.string.detail_app_install), button(activity));

        activity.findViewById(R.id.downloadRL).performClick();
        // The click starts the download at once and shows an animated progress bar.
        assertEquals(View.VISIBLE, activity.downloadProgress.getVisibility());
        assertTrue(activity.downloadProgress.isAnimating());
        // the download runs until the install hand-off; the button is released meanwhile
        final Intent[] handOff = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Drains every started activity on each poll and keeps the ACTION_VIEW one, which
                // is the hand-off to the package installer.
                for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (Intent.ACTION_VIEW.equals(started.getAction())) {
                        handOff[0] = started;
                    }
                }
                return handOff[0] != null;
            }
        });
        // The hand-off carries the APK MIME type and points at the downloaded .apk file.
        assertEquals("application/vnd.android.package-archive", handOff[0].getType());
        assertTrue(handOff[0].getDataString().endsWith(".apk"));

        // the host installs it and reports the package as added
        Host.install(PKG, 120);
        // The package-added broadcast with a package: URI makes the page recheck its state, and
        // idling the looper delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.detail_app_open), button(activity));

        // Once the app is installed, the same button launches it.
        activity.findViewById(R.id.downloadRL).performClick();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(PKG, launched.getComponent().getPackageName());
        // Each launch from the page is counted in app_startup_record.db under external storage, so
        // one click gives a count of 1.
        SQLiteDatabase records = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory()
                + "/NortatorStore/database/app_startup_record.db", null, SQLiteDatabase.OPEN_READONLY);
        Cursor started = records.rawQuery("select count from ap_startup_record where packageName = ?", new String[]{PKG});
        assertTrue(started.moveToFirst());
        assertEquals(1, started.getInt(0));
        records.close();
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text sizes a TV draws, so rows stand where they do there
    public void remoteEntersTheScreenshotsAndTheRelatedApps() throws Exception {
        final DetailActivity activity = open(PKG, "app");
        // Focus starts on the details tab, so Down enters the screenshot row.
        activity.findViewById(R.id.mvAppDetail).requestFocus();
        Host.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(activity.rcvScreen.hasFocus());
        Host.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // OK on a screenshot opens the picture browser, which is dismissed so the next key reaches
        // the page.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PictureBrowserDialog);
        ShadowDialog.getLatestDialog().dismiss();
        Host.press(activity, KeyEvent.KEYCODE_DPAD_DOWN); // the tag row below the screenshots
        // The focused tag must be fully on screen, which depends on the native text sizes set
        // above.
        assertTrue(activity.rcvRelatedTag.hasFocus() && Host.showsWhole(activity.rcvRelatedTag.getFocusedChild()));
        // Two Ups go back up through the screenshots to the tab row.
        Host.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        Host.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        Host.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // the related tab stays right of the details tab
        assertTrue(activity.findViewById(R.id.mvRelated).isFocused());
        Host.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // Right moves from the first related app to the second, so index 1 is expected.
        Host.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Host.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent related = shadowOf(activity).getNextStartedActivity();
        assertEquals("from_detail_related_app", related.getStringExtra("from"));
        assertEquals(activity.relatedApps.get(1).pkg, related.getStringExtra("pkg"));
    }

    @Test
    public void unknownPackageShowsTheReloadDialog() throws Exception {
        // Uses a package that is absent from the catalogue.
        Intent intent = new Intent(app, DetailActivity.class).putExtra("pkg", "com.example.none").putExtra("from", "app");
        Robolectric.buildActivity(DetailActivity.class, intent).setup();
        // Passes once a ReloadDialog is among the shown dialogs.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog shown : ShadowDialog.getShownDialogs()) {
                    if (shown instanceof ReloadDialog) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void lowSpaceOffersTheUninstallScreen() throws Exception {
        // With only 10 free of 1000 blocks on both volumes, the download click is refused with a
        // dialog.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 10, 10);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1000, 10, 10);
        DetailActivity activity = open(PKG, "app");
        activity.findViewById(R.id.downloadRL).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NotEnoughSpaceDialog);
        // The dialog's uninstall entry opens UninstallActivity.
        dialog.findViewById(R.id.rel_goto_uninstall).performClick();
        assertEquals(UninstallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromTheSplashAdGoesHome() throws Exception {
        // from_loading_ad_ok marks a page opened from the splash ad.
        DetailActivity activity = open(PKG, "from_loading_ad_ok");
        // With that from value, Back opens MainActivity and finishes the page.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Not installed, downloading, downloaded, installed, update available. */
    @Test
    public void buttonFollowsInstallAndDownloadState() throws Exception {
        DetailActivity activity = open(PKG, "app");
        // These are the columns the callbacks read, under the provider's column names.
        String[] columns = {"_id", "status", "user_id", "bytes_so_far", "total_size", "media_type"};
        // The user_id has only the package and file-name segments, which is enough for the
        // callbacks to match PKG.
        String userId = PKG + "_________" + PKG + ".apk";

        // Nothing is installed yet, so the button offers install.
        activity.refreshInstallState();
        assertEquals(app.getString(R.string.detail_app_install), button(activity));

        MatrixCursor running = new MatrixCursor(columns);
        // Status 2 with 4096 of 1048576 bytes: the button reads downloading, the bar's max becomes
        // the total size, and the button is disabled.
        running.addRow(new Object[]{1, 2, userId, 4096, 1048576, "application/vnd.android.package-archive"});
        new DownloadStatusCallback(activity).onQueryComplete(null, running);
        assertEquals(app.getString(R.string.downloading), button(activity));
        assertEquals(1048576, activity.downloadProgress.getMax());
        assertTrue(activity.downloadProgress.isAnimating());
        assertTrue(!activity.downloadRL.isEnabled());

        MatrixCursor done = new MatrixCursor(columns);
        // Status 8 with all bytes done: the completion callback hands the file to the system
        // installer, and the button shows install again.
        done.addRow(new Object[]{1, 8, userId, 1048576, 1048576, "application/vnd.android.package-archive"});
        new DownloadCompleteQueryCallback(new DownloadCompleteReceiver(activity), activity).onQueryComplete(null, done);
        assertEquals(app.getString(R.string.detail_app_install), button(activity)); // handed to the system installer
        // The static flag is reset in finally so that other tests see its default.
        AndroidApplication.isMainProcess = true; // a quiet installer is present
        try {
            // The first callback moved the cursor past its only row; rewinding lets the second
            // callback read that row again.
            done.moveToPosition(-1);
            new DownloadCompleteQueryCallback(new DownloadCompleteReceiver(activity), activity).onQueryComplete(null, done);
            assertEquals(app.getString(R.string.installing), button(activity));
        } finally {
            AndroidApplication.isMainProcess = false;
        }

        // Installed at the catalogue's version code 120, the app is current, so the button offers
        // open.
        Host.install(PKG, 120);
        activity.refreshInstallState();
        assertEquals(app.getString(R.string.detail_app_open), button(activity));

        // Installed at 110, below the catalogue's 120, the app is outdated, so the button offers
        // update and is enabled again.
        Host.install(PKG, 110);
        activity.refreshInstallState();
        assertEquals(app.getString(R.string.detail_app_update), button(activity));
        assertTrue(activity.downloadRL.isEnabled());
    }
}

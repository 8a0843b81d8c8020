/*
 * Drives one real download of PKG through DownloadHelper against StandInServer, then checks what
 * follows once its DOWNLOAD_COMPLETE broadcast is delivered. The install tests share downloaded(),
 * which starts the download, waits for the broadcast and runs the main looper so the receivers
 * act. They also share localPath(), which reads where the provider stored the file. A third test
 * needs no download: it fills InstallManager's pending-task table by hand and moves a task's
 * timestamp to either side of the 120 s limit.
 */
package com.nortator.tvos.appstore.broadcast;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.application.util.PendingInstall;
import com.nortator.tvos.downloadprovider.DownloadQuery2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What follows a finished download: the install hand-off, the host's package-added, the watchdog. */
@RunWith(RobolectricTestRunner.class)
public class DownloadInstallTest {

    /**
     * The same name is the APK's file name on the server, the key of InstallManager's pending
     * tasks and the key of the download info map.
     */
    static final String PKG = "com.example.tv.cinema";

    Application app = RuntimeEnvironment.getApplication();
    String base = StandInServer.baseUrl();

    /** Downloads PKG through DownloadHelper and lets DOWNLOAD_COMPLETE reach its receiver; returns the id. */
    long downloaded() throws Exception {
        // The app name given here is the one the type-2 download report must carry later.
        long id = DownloadHelper.getInstance(app).startDownload(app, PKG, "家庭影院",
                base + "/download/" + PKG + ".apk", "1.0", 10, null, "test", null, null);
        // The transfer runs off the main thread, so this polls until Robolectric has recorded a
        // DOWNLOAD_COMPLETE whose extra_download_id equals this id; completions of other ids don't
        // count.
        Host.waitFor(() -> {
            boolean complete = false;
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                complete |= "com.nortator.tvos.appstore.DOWNLOAD_COMPLETE".equals(sent.getAction())
                        && sent.getLongExtra("extra_download_id", -1) == id;
            }
            return complete;
        });
        // the host posts the delivery to the main thread after recording the broadcast
        for (int i = 0; i < 5; i++, Thread.sleep(20)) {
            // One idle could run before the delivery is posted, so the looper is idled five times
            // with 20 ms sleeps between, about 100 ms in all.
            ShadowLooper.idleMainLooper();
        }
        return id;
    }

    /**
     * Reads the row's local_uri and returns its path, or null when no row has this id; the cursor
     * is closed in both cases.
     */
    static String localPath(long id) {
        Cursor c = DownloadHelper.getDownloadManager().query(new DownloadQuery2().setFilterById(id));
        String path = c.moveToFirst() ? Uri.parse(c.getString(c.getColumnIndexOrThrow("local_uri"))).getPath() : null;
        c.close();
        return path;
    }

    @Test
    public void completedDownloadIsReportedAndHandedToTheInstaller() throws Exception {
        long id = downloaded();
        // no quiet-install receiver on this device: the normal install intent
        Intent install = Host.next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI is the downloaded file itself, so the installer is pointed at the
        // provider's local_uri path.
        assertEquals("file://" + localPath(id), install.getDataString());
        // Passes once any recorded report matches all three fields: pkgName PKG, type "2" and the
        // app name given to startDownload.
        Host.waitFor(() -> {
            boolean type2 = false;
            for (Map<String, String> r : StandInServer.store().downloadReports()) {
                type2 |= PKG.equals(r.get("pkgName")) && "2".equals(r.get("type")) && "家庭影院".equals(r.get("name"));
            }
            return type2;
        });
    }

    @Test
    public void packageAddedByTheHostCleansUpFileAndRow() throws Exception {
        long id = downloaded();
        File apk = new File(localPath(id));
        // The file must exist first, or the assertFalse below would pass without the receiver
        // deleting anything.
        assertTrue(apk.exists());

        // as the host delivers it to the manifest receiver (Robolectric's manifest filters keep no <data>)
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG));
        app.sendBroadcast(added.setComponent(new ComponentName(app, InstallReceiver.class)));
        ShadowLooper.idleMainLooper();

        // A single main-looper idle is enough for the receiver to delete the APK, the download row
        // and PKG's entry in the info map.
        assertFalse(apk.exists());
        Cursor c = DownloadHelper.getDownloadManager().query(new DownloadQuery2().setFilterById(id));
        assertEquals(0, c.getCount());
        c.close();
        assertFalse(DownloadHelper.getDownloadManager().getDownloadInfoMap().containsKey(PKG));
    }

    /** A quiet install pending over 120 s is failed (local install_failed_dl) and its task dropped. */
    @Test
    public void pendingInstallTimesOutAfter120Seconds() throws Exception {
        // Collects the package name of each install-failure broadcast that InstallManager's
        // receiver reports.
        final List<String> failed = new ArrayList<String>();
        InstallManager.registerInstallReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                failed.add(InstallManager.getFailedPackageName(intent));
            }
        });
        PendingInstall task = new PendingInstall();
        task.setPackageName(PKG);
        task.setAppName("家庭影院");
        InstallManager.getInstance().addPendingTask(PKG, task);

        // At 119 s the task is under the limit, so checkTimeouts reports nothing and keeps it
        // pending.
        task.setTimestamp(System.currentTimeMillis() - 119000L);
        InstallManager.getInstance().checkTimeouts();
        ShadowLooper.idleMainLooper();
        assertTrue(failed.isEmpty());
        assertTrue(InstallManager.getInstance().hasPendingTask(PKG));

        // At 121 s it is over the limit: PKG is reported as failed and its task is removed.
        task.setTimestamp(System.currentTimeMillis() - 121000L);
        InstallManager.getInstance().checkTimeouts();
        ShadowLooper.idleMainLooper();
        assertEquals(PKG, failed.get(0));
        assertFalse(InstallManager.getInstance().hasPendingTask(PKG));
    }
}

/*
 * Drives DownloadHelper.startDownload under Robolectric against StandInServer's download endpoints
 * and the download provider, then reads the results back through DownloadQuery2 cursors. awaitEnd
 * polls a row until its status reaches 8 or 16 and then drains the main looper so that posted
 * completion work has run. awaitReport polls the reports the server has recorded. The tests cover
 * a successful download with visible intermediate progress, a URL that fails, the positional
 * user_id layout and its parsers, and deleteUserFiles choosing rows by status.
 */
package com.nortator.tvos.appstore.application.util;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.downloadprovider.DownloadQuery2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads started through DownloadHelper against the stand-in server and the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    static final String PKG = "com.example.tv.moviebox";
    /**
     * Serves both as the expected final byte count and as the upper bound that a progress sample
     * must stay under.
     */
    static final long SIZE = 1835008L; // catalogue size of PKG
    static final String APK = "application/vnd.android.package-archive";

    Application app = RuntimeEnvironment.getApplication();
    /**
     * Every download URL is built as this base plus "/download/" plus a file name.
     */
    String base = StandInServer.baseUrl();

    /** Waits for the row to end (8 or 16), running the main looper; returns its status. */
    static int awaitEnd(final Cursor live) throws Exception {
        Host.waitFor(() -> {
            // requery refreshes the cursor on each poll; while there is no row, the status counts
            // as 0 and the wait goes on.
            live.requery();
            int status = live.moveToFirst() ? live.getInt(live.getColumnIndexOrThrow("status")) : 0;
            return status == 8 || status == 16;
        });
        // Drains the main looper once the row has ended, so receivers and callbacks posted by the
        // completion have run before the caller asserts.
        ShadowLooper.idleMainLooper();
        // Reads the row that the last poll positioned with moveToFirst.
        return live.getInt(live.getColumnIndexOrThrow("status"));
    }

    /**
     * Polls StandInServer's recorded download reports until one names pkg with the given report
     * type; the success path expects type "1".
     */
    static void awaitReport(final String pkg, final String type) throws Exception {
        Host.waitFor(() -> {
            for (Map<String, String> r : StandInServer.store().downloadReports()) {
                if (pkg.equals(r.get("pkgName")) && type.equals(r.get("type"))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void downloadShowsProgressEndsCompleteAndIsReported() throws Exception {
        DownloadHelper helper = DownloadHelper.getInstance(app);
        // a live cursor over all rows, as the detail page keeps; its observer hears the provider's
        // worker as it writes
        Cursor all = DownloadHelper.getDownloadManager().query(new DownloadQuery2());
        // Uses a copy-on-write list because a ContentObserver built with a null Handler runs
        // onChange on the thread that sends the change, while the test thread iterates the list
        // later.
        final List<Long> seen = new CopyOnWriteArrayList<Long>();
        all.registerContentObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                // On each change, samples bytes_so_far of the status-2 rows, keeping only rows
                // whose user_id begins with PKG.
                Cursor running = DownloadHelper.getDownloadManager().query(new DownloadQuery2().setFilterByStatus(2));
                while (running.moveToNext()) {
                    if (PKG.equals(DownloadHelper.parseFirstSegment(running.getString(running.getColumnIndexOrThrow("user_id"))))) {
                        seen.add(running.getLong(running.getColumnIndexOrThrow("bytes_so_far")));
                    }
                }
                running.close();
            }
        });
        long id = helper.startDownload(app, PKG, "影视盒子",
                base + "/download/" + PKG + ".apk", "3.1.0", 310, "md5", "test", null, null);
        // Filtered by the returned id; awaitEnd polls this cursor.
        Cursor live = DownloadHelper.getDownloadManager().query(new DownloadQuery2().setFilterById(id));

        assertEquals(8, awaitEnd(live));
        assertEquals(SIZE, live.getLong(live.getColumnIndexOrThrow("bytes_so_far")));
        assertEquals(SIZE, live.getLong(live.getColumnIndexOrThrow("total_size")));
        assertEquals(APK, live.getString(live.getColumnIndexOrThrow("media_type")));
        // local_uri is a file URI, and the file at its path must hold exactly SIZE bytes on disk.
        assertEquals(SIZE, new File(Uri.parse(live.getString(live.getColumnIndexOrThrow("local_uri"))).getPath()).length());
        // At least one sample must lie strictly between 0 and SIZE, which shows progress was
        // written during the transfer; samples of only 0 and 1835008 would fail.
        boolean partial = false;
        for (long bytes : seen) {
            partial |= bytes > 0 && bytes < SIZE;
        }
        assertTrue("progress between 0 and the size: " + seen, partial);
        // The completion broadcast may arrive after the row ends, so it is awaited and matched by
        // action and by extra_download_id equal to id, with -1 as the value for a missing extra.
        Host.waitFor(() -> {
            boolean complete = false;
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                complete |= "com.nortator.tvos.appstore.DOWNLOAD_COMPLETE".equals(sent.getAction())
                        && sent.getLongExtra("extra_download_id", -1) == id;
            }
            return complete;
        });
        awaitReport(PKG, "1");
        live.close();
        all.close();
    }

    @Test
    public void badUrlFailsCleanly() throws Exception {
        // The URL has no scheme, so the row is expected to end with status 16 rather than 8.
        long id = DownloadHelper.getInstance(app).startDownload(app, "com.example.bad", "坏地址",
                "127.0.0.1/download/com.example.bad.apk", null, 0, null, "test", null, null);
        Cursor live = DownloadHelper.getDownloadManager().query(new DownloadQuery2().setFilterById(id));
        assertEquals(16, awaitEnd(live));
        live.close();
        // its DOWNLOAD_COMPLETE reaches the receiver, which installs nothing
        for (int i = 0; i < 10; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadowOf(app).getBroadcastIntents().size() > 0);
        // No activity was started, so the failed download opened no install screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void userIdKeepsEachFieldAtItsPositionAndParsesByPosition() throws Exception {
        String url = base + "/download/none.apk";
        DownloadHelper helper = DownloadHelper.getInstance(app);
        // The two rows differ only in a null name against X and a version column of 0 against 3.
        long full = helper.startDownload(app, "a.b", "X", url, "e1", 3, "d", null, null, null);
        long gaps = helper.startDownload(app, "a.b", null, url, "e1", 0, "d", null, null, null);
        Cursor c = DownloadHelper.getDownloadManager().query(new DownloadQuery2().setFilterById(full));
        c.moveToFirst();
        String all = c.getString(c.getColumnIndexOrThrow("user_id"));
        c.close();
        c = DownloadHelper.getDownloadManager().query(new DownloadQuery2().setFilterById(gaps));
        c.moveToFirst();
        String withGaps = c.getString(c.getColumnIndexOrThrow("user_id"));
        c.close();

        // Fields are joined by a fixed run of underscores in this order: package, file name taken
        // from the URL, name, then the fifth, sixth and seventh arguments of startDownload.
        assertEquals("a.b_________none.apk_________X_________e1_________3_________d", all);
        assertEquals("a.b", DownloadHelper.parseFirstSegment(all));
        assertEquals("X", DownloadHelper.parseThirdSegment(all));
        assertEquals("e1", DownloadHelper.parseFourthSegment(all));
        assertEquals("3", DownloadHelper.parseFifthSegment(all));
        assertEquals("d", DownloadHelper.parseSixthSegment(all));
        // a missing name and a column of 0 keep their places, so no field shifts
        assertEquals("a.b_________none.apk__________________e1_________0_________d", withGaps);
        // A null name is stored as an empty field between two separators, so the parser returns an
        // empty string, not null.
        assertEquals("", DownloadHelper.parseThirdSegment(withGaps));
        assertEquals("e1", DownloadHelper.parseFourthSegment(withGaps));
        assertEquals("0", DownloadHelper.parseFifthSegment(withGaps));
        assertEquals("d", DownloadHelper.parseSixthSegment(withGaps));
        // A value without the separator has no segments, so parsing it gives null.
        assertNull(DownloadHelper.parseFirstSegment("a.b"));
    }

    /** deleteUserFiles takes the package's ended rows (8, 16) and leaves the others. */
    @Test
    public void cleanupTakesOnlyEndedRows() throws Exception {
        DownloadHelper helper = DownloadHelper.getInstance(app);
        long[] ids = new long[5];
        for (int i = 0; i < ids.length; i++) {
            // Each download is awaited to its end so that the provider's worker can no longer
            // overwrite the status forced below.
            ids[i] = helper.startDownload(app, "m.pkg", "M", base + "/download/m" + i + ".apk", null, 0, null, null, null, null);
            Cursor c = DownloadHelper.getDownloadManager().query(new DownloadQuery2().setFilterById(ids[i]));
            awaitEnd(c);
            c.close();
        }
        for (int i = 0; i < ids.length; i++) {
            ContentValues status = new ContentValues();
            // Writes statuses 1, 2, 4, 8 and 16 for i = 0 to 4 straight to the provider.
            status.put("status", 1 << i);
            app.getContentResolver().update(Uri.parse("content://com.nortator.tvos.downloadprovider/downloads"),
                    status, "_id=?", new String[]{String.valueOf(ids[i])});
        }
        helper.deleteUserFiles(app, "m.pkg");
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < ids.length; i++) {
            Cursor c = DownloadHelper.getDownloadManager().query(new DownloadQuery2().setFilterById(ids[i]));
            // Rows of status 1, 2 and 4 must remain with a count of 1; rows of status 8 and 16
            // must be gone with a count of 0.
            assertEquals("row of status " + (1 << i), (1 << i) < 8, c.getCount() == 1);
            c.close();
        }
    }
}

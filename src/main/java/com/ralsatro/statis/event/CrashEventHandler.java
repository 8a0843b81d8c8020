/*
 * Records uncaught exceptions and then passes them on. init stores the context, remembers the
 * current default handler and installs this singleton in its place, so init must run before a
 * crash for the context and the chained handler to be set. On a crash the exception is saved as a
 * crash log in the database. In debug mode its stack trace is also written to a timestamped text
 * file, and then the earlier handler runs.
 */
package com.ralsatro.statis.event;

import android.content.Context;

import com.ralsatro.statis.Config;
import com.ralsatro.statis.app.TimeManager;
import com.ralsatro.statis.db.DBOperetor;
import com.ralsatro.statis.util.Common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class CrashEventHandler implements UncaughtExceptionHandler {
    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach this
     * instance.
     */
    private static CrashEventHandler sInstance = new CrashEventHandler();
    private Context mContext;
    private UncaughtExceptionHandler mDefaultHandler;

    public static CrashEventHandler getInstance() {
        return sInstance;
    }

    private CrashEventHandler() {

    }

    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        PrintStream printStream = null;
        FileOutputStream fileOutputStream = null;
        try {

            // The log id is built the way Event builds its id: the current millis plus the hash of
            // a random UUID string.
            DBOperetor.getInstance(mContext).saveCrashLog(
                    System.currentTimeMillis()
                            + UUID.randomUUID().toString().hashCode(),
                    Common.common_sessionId,
                    TimeManager.get().currentTimeMillis(), ex);
            if (Config.isDebugMode()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                printStream = new PrintStream(baos);
                ex.printStackTrace(printStream);
                // The file name pattern gives month, day and time to the second, with no year.
                SimpleDateFormat format = new SimpleDateFormat(
                        "MM-dd-HH-mm-ss");
                File file = new File("/mnt/sdcard/letvcrash");
                if (!file.exists()) {
                    file.mkdir();
                }
                fileOutputStream = new FileOutputStream(new File(file, "crash_"
                        + format.format(new Date(System.currentTimeMillis()))
                        + ".txt"));
                fileOutputStream.write(baos.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (printStream != null) {
                    printStream.close();
                }
            } catch (Exception e2) {
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e2) {
            }
        }

        // Runs after logging and stream cleanup, so the handler that was in place before init
        // still receives every crash.
        mDefaultHandler.uncaughtException(thread, ex);
    }
}

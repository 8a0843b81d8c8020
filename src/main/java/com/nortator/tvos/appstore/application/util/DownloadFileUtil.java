/*
 * Eager singleton whose private constructor attaches a DownloadMessageHandler bound to the
 * instance; GenerateSaveFileError is a checked exception carrying a message.
 */
package com.nortator.tvos.appstore.application.util;

import android.os.Handler;

public final class DownloadFileUtil {
    private static final DownloadFileUtil INSTANCE = new DownloadFileUtil();

    private DownloadFileUtil() {
        this.handler = new DownloadMessageHandler(DownloadFileUtil.this);
    }

    /**
     * Assigned only in the constructor, once, when INSTANCE is created at class load.
     */
    private Handler handler;

    public static class GenerateSaveFileError extends Exception {

        private static final long serialVersionUID = 4293675292408637112L;

        public GenerateSaveFileError(String message) {
            super(message);
        }

    }
}

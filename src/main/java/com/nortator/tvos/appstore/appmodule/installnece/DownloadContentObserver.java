/*
 * Re-queries downloads whenever the watched cursor's content changes; callbacks are delivered
 * through a Handler bound to the constructing thread's looper.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.database.ContentObserver;
import android.os.Handler;

final class DownloadContentObserver extends ContentObserver {
	  
	  final InstallNecessaryDialog dialog;
	  
	  public DownloadContentObserver(InstallNecessaryDialog dialog) {
	      super(new Handler());
	      this.dialog = dialog;
      }

	  @Override
	  public final void onChange(boolean selfChange) {
	      dialog.refreshDownloads();
      }
 }

/*
 * Listens for the app's download-complete broadcast. For a valid download id, it starts an async
 * query for that single download, and DownloadCompleteQueryCallback2 applies the result to the
 * dialog.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortator.tvos.downloadprovider.DownloadQuery2;

final class DownloadCompleteReceiver2 extends BroadcastReceiver{
	 final InstallNecessaryDialog dialog;
	 
	 DownloadCompleteReceiver2(InstallNecessaryDialog dialog){
		 this.dialog = dialog;
	 }
	 
	 @Override
	 public final void onReceive(Context context, Intent intent) {
		 if (intent.getAction().equals("com.nortator.tvos.appstore.DOWNLOAD_COMPLETE")) {
			 // A missing extra yields -1, and then no query is made.
			 long downloadId = intent.getLongExtra("extra_download_id", -1L);
				 if (downloadId != -1L) {
					 final DownloadQuery2 query = new DownloadQuery2().setFilterById(downloadId);
					 dialog.downloadManager.queryAsync(query, new DownloadCompleteQueryCallback2(this));
				 }		 
			 }
	 }
}

/*
 * Rebuilds the dialog's download state from an async query, then repaints the visible progress
 * bars. Each qualifying row becomes a Downloaded entry in downloadStatusMap, keyed by package,
 * with a display status chosen from the row. Its package is added once to installingPackages.
 * After the cursor is closed, the callback walks the recycler's child layouts and finds each
 * PushViewHolder through view tags. It then drives that holder's RoundProgressBar from the
 * matching entry, or stops the bar when there is no entry.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.database.Cursor;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.appmodule.installnece.adapter.PushViewHolder;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

import java.util.List;

final class DownloadQueryCallback implements DownloadQueryListener{
	final InstallNecessaryDialog dialog;
	DownloadQueryCallback(InstallNecessaryDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final void onQueryComplete(DownloadQuery query, Cursor cursor) {	
	    // A null cursor returns before the try block, so nothing is closed or repainted.
	    if (cursor == null) {
	        return;
	    }
	    try {
		  if (cursor.getCount() != 0) {
			  // The cursor starts before the first row, so moveToNext visits every row.
			  while (cursor.moveToNext()) {
				  final int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
				  final int downloadId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				  String pkg = DownloadHelper.getInstance(dialog.context).parseFirstSegment(
						  cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
					      int bytesSoFar = cursor.getInt(cursor.getColumnIndexOrThrow("bytes_so_far"));
					      int totalSize = cursor.getInt(cursor.getColumnIndexOrThrow("total_size"));
		    	// Rows with a total size below -1 are skipped; -1 itself is kept and handled below
		    	// as the loading case.
		    	if (totalSize >= -1) {
		            Downloaded downloaded = new Downloaded(bytesSoFar, totalSize, downloadId);	            	        
			        // Branch order decides the entry status. A row whose status is neither 4 nor 8
			        // gets status 1 if its total is -1. With 40 of 100 bytes it gets status 3.
			        // With 100 of 100 bytes it gets no entry at all.
			        if (status == 4) {  //暂停
					    downloaded.status = 2;
				        if (!dialog.installingPackages.contains(pkg)) {
						    dialog.installingPackages.add(pkg);
					    }
					    dialog.downloadStatusMap.put(pkg, downloaded);
			         } else if (AndroidApplication.isMainProcess && status == 8) { // 安装中   
					     downloaded.status = 4;
					     // A status-8 row is kept as status 4 only while InstallManager still
					     // lists its package as pending; otherwise it is left out.
					     List<String> tasks = InstallManager.getInstance().getPendingTaskKeys();
							
					     if (tasks != null && tasks.contains(pkg)) {  // 正在安装列表中
							  if (!dialog.installingPackages.contains(pkg)) {
							      dialog.installingPackages.add(pkg);
							  }
							  dialog.downloadStatusMap.put(pkg, downloaded);
					     }
				     } else if (totalSize == -1) {  //load
				    	 downloaded.status = 1;
				    	 if (!dialog.installingPackages.contains(pkg)) {
						      dialog.installingPackages.add(pkg);
					     }
					     dialog.downloadStatusMap.put(pkg, downloaded);
			         } else if (bytesSoFar < totalSize) {  // 下载中    	
				    	 downloaded.status = 3;
				     	if (!dialog.installingPackages.contains(pkg)) {
						    dialog.installingPackages.add(pkg);
					    }
					     dialog.downloadStatusMap.put(pkg, downloaded);
				     }	    	
			    }
		    }
	    }
	 } finally {
		  cursor.close();
	 }
	
	 // 刷新可见条目的进度条
	 for (int i = 0; i < dialog.recyclerView.getChildCount(); i ++) {
		 View v = dialog.recyclerView.getChildAt(i);		
		 if (v != null && v instanceof RelativeLayout) {  // RecyclerView的Item
			 RelativeLayout relativeLayout = (RelativeLayout) v;			
			 for (int j = 0; j < relativeLayout.getChildCount(); j ++) {  // Item中的各项
				 View itemView = relativeLayout.getChildAt(j);			
				 if (itemView.getVisibility() == View.VISIBLE) {  // 控件可见
					 Object obj = itemView.getTag();
					 // Holders are found through the tags on each item's visible children, not
					 // through a recycler holder lookup.
					 if (obj != null && obj instanceof PushViewHolder) {
						 PushViewHolder vh = (PushViewHolder) obj;
						 if (dialog.downloadStatusMap.containsKey(vh.model.getPkg())) {
							 vh.downloaded = dialog.downloadStatusMap.get(vh.model.getPkg());	 
							 vh.progressBar.setVisibility(View.VISIBLE);
							 vh.progressBar.setTag(vh.downloaded.downloadId);
							 // Status 1 starts the bar at 0 of max, 3 shows the bytes so far, 4
							 // fills the bar, and 5 stops a started bar. Status 2, from paused
							 // rows, only makes the bar visible.
							 switch (vh.downloaded.status) {
							     case 1:
								      InstallNecessaryDialog.updateProgress(vh.progressBar, vh.downloaded.max, 0);							
							          break;
							     case 3:
								      InstallNecessaryDialog.updateProgress(vh.progressBar, vh.downloaded.max, vh.downloaded.progress);
							          break;
                                 case 4:
								      vh.progressBar.setVisibility(View.VISIBLE);
								      vh.progressBar.setMaxProgress(vh.downloaded.max);
								      vh.progressBar.setCurrentProgress(vh.downloaded.max);
							          break;
                                 case 5:
								      if (vh.progressBar.isStarted()) {
								          vh.progressBar.stop();
							          }
							          break;
							     default:
								      break;
							 }
						 } else {
							 // A package missing from the rebuilt map has its running bar stopped.
							 if (vh.progressBar.isStarted()) {
							     vh.progressBar.stop();
					         }
						 }
					 }
				 }
			 }
		 }
	 }
  }
}

/*
 * Applies the result of an async lookup for the one download named in a completion broadcast. It
 * reads the package (the first segment of user_id) and the status from the first row, removes
 * entries from the dialog's shared downloadStatusMap and installingPackages, then hands the map to
 * the adapter. Status 8, which the code marks as download complete, only acts when the package is
 * already in the map. Any other status drops that package outright. The cursor is closed on every
 * path through finally.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.database.Cursor;
import android.util.Log;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.AppConstants;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQueryListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class DownloadCompleteQueryCallback2 implements DownloadQueryListener{
	final DownloadCompleteReceiver2 receiver;
    DownloadCompleteQueryCallback2(DownloadCompleteReceiver2 receiver){
    	this.receiver = receiver;
    }
    
    @Override
    public final void onQueryComplete(DownloadQuery query, Cursor cursor) {
	    try {
	     if (cursor != null && cursor.moveToFirst()) {	        
		    // Only the first row is read, because the receiver's query filters by a single
		    // download id.
		    String pkg = DownloadHelper.getInstance(receiver.dialog.context).parseFirstSegment(
				    cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
		    int appStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
		    if (appStatus == 8) {	   // 下载完成				
	    	   if ((receiver.dialog.downloadStatusMap != null && receiver.dialog.downloadStatusMap.containsKey(pkg))) {
		           if(AppConstants.isDebug) {
					   Log.e("AppInstallFragment", pkg + " onReceive下载完成");
			       }
		           // In the main process a completion sweeps the whole map rather than just this
		           // package: each entry whose status is 4 and whose key is not among
		           // InstallManager's pending task keys is removed, along with its installing
		           // mark. Entries that are still pending stay.
		           if (AndroidApplication.isMainProcess) { // 在主进程删除status==4，并且不在安装队列中的Downloaded
		               final List<String> pendingTasks = InstallManager.getInstance().getPendingTaskKeys();
			           if (receiver.dialog.downloadStatusMap != null && receiver.dialog.downloadStatusMap.size() > 0) {
				       // Removal goes through the iterator so the map can shrink while it is being
				       // walked; calling remove on the map here would throw
				       // ConcurrentModificationException.
				       for (Iterator<Map.Entry<String, Downloaded>> iter = receiver.dialog.downloadStatusMap.entrySet().iterator(); iter.hasNext();) {
					       Map.Entry<String, Downloaded> entry = iter.next();
					       if (entry.getValue().status == 4) {
				               if (pendingTasks == null || (pendingTasks != null && !pendingTasks.contains(entry.getKey()))) {
								   if (receiver.dialog.installingPackages.contains(entry.getKey())) {
                                       receiver.dialog.installingPackages.remove(entry.getKey());
								   }
							   	   iter.remove();
						           continue;
						       }
					        }
				          }
			          }      
				  } else {
					  // Outside the main process, only the completed package itself is dropped
					  // from both collections.
					  if (pkg != null) {
						  if (receiver.dialog.downloadStatusMap.containsKey(pkg)) {
							  receiver.dialog.downloadStatusMap.remove(pkg);
						  }
						  if (receiver.dialog.installingPackages != null && receiver.dialog.installingPackages.contains(pkg)) {
							  if (AppConstants.isDebug) {
			    		  	      Log.i(receiver.dialog.TAG, "移除数据.........." + pkg);
			    		      }
							  receiver.dialog.installingPackages.remove(pkg);
			    		  } else {
			    			  if (AppConstants.isDebug) {
			    		  	      Log.i(receiver.dialog.TAG, "移除的数据不在集合中.........." + pkg);
			    		      }
			    		  }
					  }
		    		}
	    			  
	    		  // This refresh runs only for a tracked package; a completion for an untracked
	    		  // package leaves the grid unchanged.
	    		  if (receiver.dialog.adapter != null) {
	    		      receiver.dialog.adapter.setDownloads(receiver.dialog.downloadStatusMap);
	    		      receiver.dialog.adapter.notifyDataSetChanged();
	    	       }
	    	   }
		    } else {                                                // 非完成状态
		    	// Unlike the completed branch, this path removes the package whether or not it was
		    	// in downloadStatusMap.
		    	if (pkg != null) {
		    		if (receiver.dialog.downloadStatusMap.containsKey(pkg)) {
		    			receiver.dialog.downloadStatusMap.remove(pkg);
		    		}
		    	    if (receiver.dialog.installingPackages != null && receiver.dialog.installingPackages.contains(pkg)) {
		    		    if (AppConstants.isDebug) {
		    		        Log.i(receiver.dialog.TAG, "移除数据.........." + pkg);
		    		    }
		    		    receiver.dialog.installingPackages.remove(pkg);
		    	    } else {
		    		    if (AppConstants.isDebug) {
		    		        Log.i(receiver.dialog.TAG, "移除的数据不在集合中.........." + pkg);
			            }
		    	    }
		    	}
			    if (receiver.dialog.adapter != null) {
	    		    receiver.dialog.adapter.setDownloads(receiver.dialog.downloadStatusMap);
	    		    receiver.dialog.adapter.notifyDataSetChanged();
			    }
		    }
	     }
	  } finally {
		  if (cursor != null) {
			  cursor.close();
		  }
	  }
  }
}

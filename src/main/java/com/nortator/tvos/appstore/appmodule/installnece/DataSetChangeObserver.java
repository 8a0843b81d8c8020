/*
 * Re-queries active downloads whenever the dialog's managed download cursor reports that its data
 * set changed.
 */
package com.nortator.tvos.appstore.appmodule.installnece;

import android.database.DataSetObserver;

final class DataSetChangeObserver extends DataSetObserver{
	final InstallNecessaryDialog dialog;
	DataSetChangeObserver(InstallNecessaryDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public final void onChanged() {
		dialog.refreshDownloads();
     }
}

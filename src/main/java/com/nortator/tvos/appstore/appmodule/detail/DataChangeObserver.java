/*
 * DataSetObserver that makes the detail activity recompute its install state each time the
 * observed data set reports a change.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import android.database.DataSetObserver;

/**
 * ClassName: DataChangeObserver.java
 * 
 */
final class DataChangeObserver extends DataSetObserver {
	final DetailActivity activity;

	DataChangeObserver(final DetailActivity _activity) {
		this.activity = _activity;
	}

	DataChangeObserver(final DetailActivity _activity, byte unused) {
		this(_activity);
	}

	public final void onChanged() {
		activity.refreshInstallState();
	}
}

/*
 * Adapts the list of AppNetworkInfo rows into ListView items, each showing an icon, a name, a type
 * label, and upload and download speeds. MonitorHandler creates it once and then calls updateItems
 * on every tick with a freshly sorted and trimmed list. The speeds come from each entry's diff
 * values, which cover one tick of about a second, so the text adds "/s".
 */
package com.nortator.tvos.appstore.appmodule.networkmonitor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.networkmonitor.model.AppNetworkInfo;

import java.util.List;

final class NetworkInfoAdapter extends BaseAdapter {
	final NetworkMonitorActivity activity;
	private List<AppNetworkInfo> items;

	public NetworkInfoAdapter(NetworkMonitorActivity activity, List<AppNetworkInfo> items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * The list reference is replaced, not merged; notifyDataSetChanged makes the ListView redraw
	 * from the new list.
	 */
	public final void updateItems(List<AppNetworkInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final int getCount() {
		// A null list counts as zero rows, so the empty view set on the ListView is shown instead.
		return this.items != null ? this.items.size() : 0;
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Row views are recycled: a new row is inflated and its child views cached in a ViewHolder
		// tag only once, and a reused row gets its holder back from that tag.
		if (convertView == null) {
			holder = new ViewHolder(activity);
			convertView = LayoutInflater.from(this.activity.context).inflate(R.layout.network_detail_listview_item, null);
			holder.icon = ((ImageView) convertView.findViewById(R.id.iv_icon));
			holder.name = ((TextView) convertView.findViewById(R.id.tv_name));
			holder.type = ((TextView) convertView.findViewById(R.id.tv_type));
			holder.upload = ((TextView) convertView.findViewById(R.id.tv_upload));
			holder.download = ((TextView) convertView.findViewById(R.id.tv_download));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppNetworkInfo info = items.get(position);
		holder.icon.setImageDrawable(info
				.getAppIcon());
		holder.name.setText(info.getAppName());
		// The type label is hidden for user apps and shown only for entries that buildAppInfo or
		// StatsRefreshTask marked as system apps.
		if (info.isUserApp()) {
			holder.type.setVisibility(View.GONE);
		} else {
			holder.type.setVisibility(View.VISIBLE);
		}
		holder.upload.setText(String.format(
				this.activity.context.getString(R.string.upload_speed),
				new Object[] {
						NetworkMonitorActivity.formatBytes(info
								.getUploadDiff())
								+ "/s" }));
		holder.download
				.setText(String.format(
						this.activity.context
								.getString(R.string.download_speed),
						new Object[] {
								NetworkMonitorActivity
										.formatBytes(info
												.getDownloadDiff()) + "/s" }));
		return convertView;
	}
}

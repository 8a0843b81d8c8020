/*
 * Dialog that lays out every app as a five-column grid of tiles and lets the user tick up to five
 * of them as often-used apps. onCreate reads the comma-separated selection saved in
 * AppPreferences, keeps only the entries that CommonUtils reports as installed, and builds one
 * tile per AppInfo, storing an ItemHolder as each tile's view tag. Each click toggles a tile,
 * updates selectedPackages and rewrites the saved string at once, so the preference is already
 * current when the dialog is dismissed. Focus changes only switch how a tile's name is ellipsized.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;
import com.nortator.tvos.appstore.widget.MetroView;
import com.nortator.tvos.appstore.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择常用应用框
 */
public final class ChooseAppDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {

	/** 所有应用列表 */
	private List<AppInfo> allApps;
	private Context context;
	/** 已选择的应用的包名列表*/
	private List<String> selectedPackages = new ArrayList<>();
	/** 容纳所有应用的容器*/
	private RelativeLayout container;
	
	private ItemHolder holder;
	
	
	public ChooseAppDialog(Context context, int theme, List<AppInfo> appList) {
		super(context, R.style.PushDialog);
		this.context = context;
		allApps = appList;
	}

	/**
	 * Toggles the clicked tile and saves the whole selection again. The values kept are getAppName
	 * values, the same ones onCreate compares against. With five already selected, selecting
	 * another only shows a toast and changes nothing; deselecting removes that value from the
	 * list.
	 */
	@Override
	public final void onClick(View v) {
		ItemHolder holder= (ItemHolder) v.getTag();
		if (holder.appInfo.isSelected()) {
			// 已被选择, 改为未选择
			holder.appInfo.setSelected(false);
			holder.checkView.setImageResource(R.drawable.unchecked);
			if (selectedPackages != null) {
				selectedPackages.remove(holder.appInfo.getAppName());
			}
		} else {
			// 未被选择，改为已选择,若已选应用超过五个，不可再选
			if (selectedPackages != null) {
				if (selectedPackages.size() >= 5) {
					Toast.makeText(context, R.string.myapp_max_add_five, Toast.LENGTH_SHORT).show();
				} else {
					holder.appInfo.setSelected(true);
					holder.checkView.setImageResource(R.drawable.checked);
					selectedPackages.add(holder.appInfo.getAppName());
				}
			}
		}
		
		// Joins the selection in click order, so [x, y] is saved as "x,y" with no trailing comma;
		// an empty selection clears the saved value.
		if(selectedPackages != null && selectedPackages.size() > 0 ){
			AppPreferences.getInstance();
			// 以逗号拼接包名
			List<String> packageList = selectedPackages;
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < packageList.size(); i++) {
				stringBuilder.append(packageList.get(i));
				if (i < packageList.size() - 1) {
					stringBuilder.append(",");
				}
			}
			String select = stringBuilder.toString();
			AppPreferences.setOftenUseApp(select);
		}else {
			AppPreferences.getInstance();
			AppPreferences.setOftenUseApp("");
		}
	}

	protected final void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.dialog_choose_app);

		container = (RelativeLayout) findViewById(R.id.rl_chooseapp);
		AppPreferences.getInstance();
		String oftenUse = AppPreferences.getOftenUseApp();
		// Entries that are no longer installed are dropped only from the in-memory selection; the
		// saved string is rewritten with the pruned list on the next click.
		if (!TextUtils.isEmpty(oftenUse)) {
			String [] apps = oftenUse.split(",");
			for (String app : apps) {
				if(CommonUtils.isPackageInstalled(context, app)) {
					selectedPackages.add(app);
				}
			}
		}
		if (allApps != null && allApps.size() > 0) {
			for (int position = 0, len = allApps.size(); position < len; position++) {
				MetroView itemView = (MetroView)LayoutInflater.from(context).inflate(R.layout.item_choose_app, null);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_167), context.getResources().getDimensionPixelSize(R.dimen.dp_140));
				// Tiles are placed by absolute margins in five columns: position 7 lands in column
				// 7 % 5 = 2 and row 7 / 5 = 1, so it is offset by two tile widths plus gaps and by
				// one tile height plus gap.
				params.leftMargin = (position % 5) * (context.getResources().getDimensionPixelSize(R.dimen.dp_167) + context.getResources().getDimensionPixelSize(R.dimen.dp_20));
				params.topMargin = (position / 5) * (context.getResources().getDimensionPixelSize(R.dimen.dp_140) + context.getResources().getDimensionPixelSize(R.dimen.dp_27));
				itemView.setLayoutParams(params);
				holder = new ItemHolder(this);
				holder.appInfo = allApps.get(position);
				holder.iconView = (RoundedImageView) itemView.findViewById(R.id.iv_appicon);
				holder.nameView = (TextView) itemView.findViewById(R.id.tv_appname);
				holder.checkView = (ImageView) itemView.findViewById(R.id.iv_choseframe);
				itemView.setTag(holder);
				// The selected flag is reset from the saved list for every tile, because these
				// AppInfo objects are the caller's own list elements and may still carry flags
				// from an earlier dialog.
				if (selectedPackages != null && selectedPackages.contains(holder.appInfo.getAppName())) {
					holder.appInfo.setSelected(true);
					holder.checkView.setImageResource(R.drawable.checked);
				} else {
					holder.appInfo.setSelected(false);
					holder.checkView.setImageResource(R.drawable.unchecked);
				}
				holder.iconView.setImageDrawable(holder.appInfo.getIcon());
				holder.nameView.setText(holder.appInfo.getPackageName());
				itemView.setOnClickListener(this);
				itemView.setOnFocusChangeListener(this);
				container.addView(itemView);
			}
		}

	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		ItemHolder holder = (ItemHolder) v.getTag();
		if (hasFocus) {
			holder.nameView.setEllipsize(TruncateAt.MARQUEE);
		} else {
			holder.nameView.setEllipsize(TruncateAt.END);
		}
	}


}

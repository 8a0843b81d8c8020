/*
 * Screen whose only work is in doSelf, which reads the store's own versionName from the package
 * manager and shows it with a "V" prefix.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;

/**
 * 关于我们: the store's name and installed version.
 */
public class TouchusActivity extends BaseActivity {

	private TextView versionView;

	@Override
	protected void loadXML() {
		setContentView(R.layout.activity_touchus);
	}

	@Override
	protected void initSelfView() {
		versionView = (TextView) findViewById(R.id.tv_touchus_version);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void doSelf() {
		try {
			// For versionName 2.3.1 the label reads "V2.3.1"; any exception is only printed and
			// leaves the label unchanged.
			versionView.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClickEvent(View v) {
	}
}

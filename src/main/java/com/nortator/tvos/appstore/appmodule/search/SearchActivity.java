package com.nortator.tvos.appstore.appmodule.search;

import android.view.View;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.listener.TabSwitchListener;

/**
 * The search screen that the home screen's search icon (extra "from"), the category grid and the
 * exit dialog start. Its UI is SearchFragment (keypad, hot words, "everyone searches", results
 * and the phone search input), which this screen hosts full-size.
 */
public class SearchActivity extends BaseActivity implements TabSwitchListener {

	@Override
	protected void loadXML() {
		setContentView(R.layout.activity_search);
		if (getSupportFragmentManager().findFragmentById(R.id.search_container) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.search_container, new SearchFragment()).commit();
		}
	}

	@Override
	protected void initSelfView() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void doSelf() {
	}

	@Override
	public void onClickEvent(View v) {
	}

	/**
	 * The fragment asks to move on to a neighbouring tab when focus leaves its edge; this screen
	 * has no tab bar, so focus stays on the search page.
	 */
	@Override
	public void onTabSwitch(int fromId, int toId) {
	}
}

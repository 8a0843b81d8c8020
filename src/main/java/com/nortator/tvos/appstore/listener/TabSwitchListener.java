package com.nortator.tvos.appstore.listener;

/**
 * Implemented by the tabs host. A tab page asks it to move to another tab; the first value is the
 * tab code (101..107), the second tells where the focus comes from.
 */
public interface TabSwitchListener {
	void switchTab(int tab, int from);
}

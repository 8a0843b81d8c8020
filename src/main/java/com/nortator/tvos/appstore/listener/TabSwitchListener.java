package com.nortator.tvos.appstore.listener;

/**
 * Implemented by the tabs host. A tab page asks it to move the focus on from its tab: fromId is the
 * tab code (101..107), toId 200 moves one tab to the right, any other value one tab to the left.
 */
public interface TabSwitchListener {
	void onTabSwitch(int fromId, int toId);
}

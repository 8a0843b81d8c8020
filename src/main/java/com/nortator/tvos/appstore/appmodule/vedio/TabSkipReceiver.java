/*
 * Moves focus inside WatchTvFragment when a tab-skip broadcast arrives. The column_type extra is
 * stored in spareIndex first. A down skip with tab_type 107, or an up skip with tab_type 103, then
 * reports the page change to hostCallback and focuses a target chosen by spareIndex. Other
 * combinations only update spareIndex.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tab跳转广播接收器
 * 监听首页tab的向下和向上跳转事件，控制焦点在Fragment内部区域间的切换
 *
 */
final class TabSkipReceiver extends BroadcastReceiver {
	// 所属的WatchTvFragment，用于控制焦点切换
	private final WatchTvFragment fragment;

	/**
	 * 构造函数
	 * 初始化广播接收器所属的WatchTvFragment
	 *
	 * @param fragment 所属的WatchTvFragment
	 */
	TabSkipReceiver(WatchTvFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 接收广播事件
	 * 根据Intent中的Action和Extra数据处理Tab切换事件
	 *
	 * @param context 上下文
	 * @param intent  包含跳转信息的Intent
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// spareIndex is written for every broadcast, including ones whose action or tab type is
		// then ignored. It defaults to 0 when the extra is absent.
		fragment.spareIndex = intent.getIntExtra("column_type", 0);
		if (intent.getAction().equals("com.nortator.tvos.appstore.skip.down")) {
			int tab_type = 0;
			tab_type = intent.getIntExtra("tab_type", 0);
			if (tab_type == 107) {
				if (fragment.hostCallback != null) {
					fragment.hostCallback.onPageChanged(107, 203);
				}
				// 根据spareIndex将焦点放到目标区域
				switch (fragment.spareIndex) {
					// A down skip calls requestInitialFocus before focusing its target. 302 goes
					// to bottomLayout1, 305 to rightLayout2, and 303, 304 or any other value to
					// rightLayout1. For example, column_type 0 ends on rightLayout1.
					case 304:
						fragment.requestInitialFocus();
						// Each target view is null-checked, so if the layout is not built yet,
						// only the preparatory call runs.
						if (fragment.rightLayout1 != null) {
							fragment.rightLayout1.requestFocus();
						}
						break;
					case 305:
						fragment.requestInitialFocus();
						if (fragment.rightLayout2 != null) {
							fragment.rightLayout2.requestFocus();
						}
						break;
					case 303:
						fragment.requestInitialFocus();
						if (fragment.rightLayout1 != null) {
							fragment.rightLayout1.requestFocus();
						}
						break;
					case 302:
						fragment.requestInitialFocus();
						if (fragment.bottomLayout1 != null) {
							fragment.bottomLayout1.requestFocus();
						}
						break;
					default:
						fragment.requestInitialFocus();
						if (fragment.rightLayout1 != null) {
							fragment.rightLayout1.requestFocus();
						}
						break;
				}
			}
		} else if (intent.getAction().equals("com.nortator.tvos.appstore.skip.up")) {
			int tab_type = 0;
			tab_type = intent.getIntExtra("tab_type", 0);
			if (tab_type == 103) {
				if (fragment.hostCallback != null) {
					fragment.hostCallback.onPageChanged(103, 202);
				}
				// An up skip maps 302 through 305 onto dramaLayout1 through dramaLayout4 in order,
				// after calling updateArrowVisibility. Any other value focuses dramaLayout1
				// without updating the arrows.
				switch (fragment.spareIndex) {
					case 302:
						fragment.updateArrowVisibility();
						if (fragment.dramaLayout1 != null) {
							fragment.dramaLayout1.requestFocus();
						}
						break;
					case 303:
						fragment.updateArrowVisibility();
						if (fragment.dramaLayout2 != null) {
							fragment.dramaLayout2.requestFocus();
						}
						break;
					case 304:
						fragment.updateArrowVisibility();
						if (fragment.dramaLayout3 != null) {
							fragment.dramaLayout3.requestFocus();
						}
						break;
					case 305:
						fragment.updateArrowVisibility();
						if (fragment.dramaLayout4 != null) {
							fragment.dramaLayout4.requestFocus();
						}
						break;
					default:
						if (fragment.dramaLayout1 != null) {
							fragment.dramaLayout1.requestFocus();
						}
						break;
				}
			}
		}
	}
}

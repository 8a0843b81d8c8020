/*
 * Key listener on the category list that turns a D-pad right press into a 3006 message on the
 * activity's handler, which moves focus into the film area.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.view.KeyEvent;
import android.view.View;

/**
 * 影视合集分类键盘事件监听器
 * 该监听器在分类列表中生效，并处理方向键右事件，将焦点转移到影片区域
 *
 * @see View.OnKeyListener
 */
final class FilmCategoryKeyListener implements View.OnKeyListener {
	// 所属的FilmCategoryActivity，用于处理键盘事件
	private final FilmCategoryActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity 所属的FilmCategoryActivity
	 */
	FilmCategoryKeyListener(FilmCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				// 焦点右移到影片区域（走Handler）
				activity.handler.sendEmptyMessage(3006);
				// Returning true consumes the key-down, so default focus search does not also move
				// focus. Key-ups and all other keys return false.
				return true;
			}
		}
		return false;
	}
}

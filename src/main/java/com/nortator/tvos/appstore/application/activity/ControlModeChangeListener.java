/*
 * Callback that BaseActivity invokes with the new control-mode constant.
 */
package com.nortator.tvos.appstore.application.activity;

public interface ControlModeChangeListener {
	public void onControlModeChanged(int controlMode);

}

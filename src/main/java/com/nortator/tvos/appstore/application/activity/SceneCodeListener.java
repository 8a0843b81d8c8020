/*
 * Listener that BaseActivity polls; returning true marks a scene event as handled.
 */
package com.nortator.tvos.appstore.application.activity;

public interface SceneCodeListener {
	public boolean onSceneCode();

}

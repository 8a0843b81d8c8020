/*
 * Empty type; FilmListAdapter only stores an instance of it through setCallback.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

public interface FilmItemCallback {

}

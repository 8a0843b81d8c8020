/*
 * Back on the hot-word reload dialog finishes the fragment's host activity, and the left button
 * starts a new hot-word request through loadHotWords. Both do nothing when the fragment is null.
 */
package com.nortator.tvos.appstore.appmodule.search;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class HotWordsRetryListener implements BackPressListener {
final HotWordsCallback callback;
HotWordsRetryListener(HotWordsCallback callback) {
  this.callback = callback;
}

@Override
public final void onBackPress() {
  if (callback.activity != null) {
    callback.activity.getActivity().finish();
  }
}

@Override
public final void onLeftClickListenEvent() {
  if (callback.activity != null) {
    callback.activity.loadHotWords();  
  } 
}
}

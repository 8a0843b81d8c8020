/*
 * Back on SearchAppCallback's reload dialog finishes the fragment's host activity, and the left
 * button calls loadAppsByHotWord with the keyword that the callback stored.
 */
package com.nortator.tvos.appstore.appmodule.search;

import com.nortator.tvos.appstore.widget.BackPressListener;

final class SearchAppListener implements BackPressListener {
final SearchAppCallback callback;
SearchAppListener(SearchAppCallback callback) {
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
  // Retry repeats the hot-word search with the stored word.
  callback.activity.loadAppsByHotWord(callback.keyword);  
}
}

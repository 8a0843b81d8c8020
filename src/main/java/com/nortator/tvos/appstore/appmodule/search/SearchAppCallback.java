/*
 * Handles a hot-word app search for SearchFragment. A reply for an added fragment fills appList
 * and gameList from the SearchAppModel and posts 1002. A failure closes the spinner and shows a
 * ReloadDialog whose SearchAppListener finishes the host activity or searches the stored keyword
 * again.
 */
package com.nortator.tvos.appstore.appmodule.search;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.search.model.SearchAppModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class SearchAppCallback extends RequestHttpCallback<SearchAppModel> {
/**
 * The hot word that was searched, kept so that a retry can repeat it.
 */
final String keyword;
final SearchFragment activity;
SearchAppCallback(SearchFragment activity, Context context, Type typeOfT, String keyword) {
  super(context, typeOfT);
  this.activity = activity;
  this.keyword = keyword;
}

@Override
public final void onFailure(String failureMsg, int errorCode, String errorMsg) {
  dismissProgressDialog();  
  if (activity != null && activity.isAdded()) {
    ReloadDialog reloadDialog = ReloadDialog.create(activity.getActivity(), failureMsg, new SearchAppListener(this));  
    try {  
      reloadDialog.show();  
    } catch (Exception e) {  
      e.printStackTrace();  
    }  
  }
}

@Override  
public final void responseSuccess(IResponse<SearchAppModel> t) {  
  // Unlike SearchAppDismissCallback, a successful reply does not close the progress dialog here.
  if (activity != null && activity.isAdded()) {  
    if (t != null) {  
      SearchAppModel searchApps = t.getEntity();  
      // The apps and games fields replace appList and gameList before 1002 is posted, so the
      // handler reads the new lists.
      activity.appList = searchApps.apps;
      activity.gameList = searchApps.games;  
      activity.sendHandlerMessage(1002);  
    }  
  }  
} 
}

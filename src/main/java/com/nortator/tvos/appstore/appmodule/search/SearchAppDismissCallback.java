/*
 * Handles a typed-keyword app search for SearchFragment. It matches SearchAppCallback, except that
 * success closes the progress dialog before posting 1002 and the retry goes through
 * SearchAppDismissListener, which calls loadAppsByKeyWord.
 */
package com.nortator.tvos.appstore.appmodule.search;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.search.model.SearchAppModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

final class SearchAppDismissCallback extends RequestHttpCallback<SearchAppModel> {
final String keyword;
final SearchFragment activity;
SearchAppDismissCallback(SearchFragment activity, Context context, Type typeOfT, String keyword) {
  super(context, typeOfT);
  this.activity = activity;
  this.keyword = keyword;
}

@Override 
public final void onFailure(String failureMsg, int errorCode, String errorMsg) {
  dismissProgressDialog();  
  // When the fragment is detached, the spinner is still closed but no retry dialog is offered.
  if (activity != null && activity.isAdded()) {
    ReloadDialog reloadDialog = ReloadDialog.create(activity.getActivity(), failureMsg, new SearchAppDismissListener(this));  
    try {  
      reloadDialog.show();  
    } catch (Exception e) {  
      e.printStackTrace();  
    }  
  }
}       

@Override  
public final void responseSuccess(IResponse<SearchAppModel> t) {  
  if (activity != null && activity.isAdded()) {  
    if (t != null) {  
      SearchAppModel searchApps = t.getEntity();  
      activity.appList = searchApps.apps;
      activity.gameList = searchApps.games;  
      // The dialog is dismissed before 1002 is posted, so it is already gone when the handler
      // shows the lists.
      dismissProgressDialog();  
      activity.sendHandlerMessage(1002);  
    }  
  }  
}  
}

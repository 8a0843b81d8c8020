/*
 * Handles the reply to an app-details request for SearchActivity: on success it stores the
 * returned list in the activity's appList and posts 1002 to the activity's handler, and on failure
 * it shows a ReloadDialog whose AppDetailsRetryListener either finishes the activity or resends
 * the request.
 */
package com.nortator.tvos.appstore.appmodule.search;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;
import java.util.List;

final class AppDetailsCallback extends RequestHttpCallback<List<AppDetailsModel>> {
/**
 * The query values are kept only so that a retry can resend the same keyword, category and
 * sortType.
 */
final String category;  
final String keyword;
final String sortType;
final SearchActivity activity;
AppDetailsCallback(SearchActivity activity, Context context, Type typeOfT, String keyword, String category, String sortType) {
  super(context, typeOfT);
  this.activity = activity;
  this.keyword = keyword;
  this.category = category;
  this.sortType = sortType;
}

@Override  
public final void onFailure(String failureMsg, int errorCode, String errorMsg) {
  // The spinner is closed before the finishing check, so it goes away even when no retry dialog
  // can be shown.
  dismissProgressDialog();  
  if (activity != null && !activity.isFinishing()) { 
    ReloadDialog reloadDialog = ReloadDialog.create(activity, failureMsg, new AppDetailsRetryListener(this));  
    try {  
      reloadDialog.show();  
    } catch (Exception e) {  
      e.printStackTrace();  
    }
  }
}   

@Override  
public final void responseSuccess(IResponse<List<AppDetailsModel>> t) {  
  if (activity != null && !activity.isFinishing()) {  
    if (t != null) {  
      List<AppDetailsModel> appDetailsModels = t.getEntity();  
      activity.appList = appDetailsModels;  
      activity.handler.sendEmptyMessage(1002);  
      dismissProgressDialog();  
    }  
  }  
}
}

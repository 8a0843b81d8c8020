/*
 * Handles the hot-word request for SearchFragment: a reply for an added fragment stores the list
 * in hotWordList and posts 1001 through the fragment, while a failure shows a ReloadDialog whose
 * HotWordsRetryListener finishes the host activity or calls loadHotWords again.
 */
package com.nortator.tvos.appstore.appmodule.search;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.search.model.HotWordsModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;
import java.util.List;

final class HotWordsCallback extends RequestHttpCallback<List<HotWordsModel>> {
final SearchFragment activity;
HotWordsCallback(SearchFragment activity, Context context, Type typeOfT) {
  super(context, typeOfT);
  this.activity = activity;
}

@Override 
public final void onFailure(String failureMsg, int errorCode, String errorMsg) {
  if (activity != null) {
    ReloadDialog reloadDialog = ReloadDialog.create(activity.getActivity(), failureMsg, new HotWordsRetryListener(this));  
    try {  
      reloadDialog.show();  
    } catch (Exception e) {  
      e.printStackTrace();  
    }  
  }
} 

@Override  
public final void responseSuccess(IResponse<List<HotWordsModel>> t) {  
  // isAdded is required here so that the list is never stored into a fragment that is no longer
  // attached to an activity.
  if (activity != null && activity.isAdded()) {  
    if (t != null) {  
      List<HotWordsModel> hotWordsModels = t.getEntity();  
      activity.hotWordList = hotWordsModels;  
      activity.sendHandlerMessage(1001);  
    }  
  }  
}  
}

/*
 * Request callback for the exit recommendation list. On success it stores the list in MainActivity
 * and picks one app to recommend: the first app that is not installed, or the first in the list
 * when all are installed. It sets the recommended app to null when the list is null or empty, and
 * failures are ignored.
 */
package com.nortator.tvos.appstore;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.good.model.GoodRecommandAppExitModel;

import java.lang.reflect.Type;
import java.util.List;

final class RecommendExitCallback extends
    RequestHttpCallback<List<GoodRecommandAppExitModel>> {
    final MainActivity activity;

    RecommendExitCallback(MainActivity parent, Context context,
        Boolean showDialog, Type type) {
        super(context, showDialog, type);
        activity = parent;
    }

    @Override
    public final void responseSuccess( final IResponse<List<GoodRecommandAppExitModel>> response ) {
      // Nothing changes if the activity is gone or finishing, or the response is null.
      if ( this.activity != null && !this.activity.isFinishing() && response != null ) {
        this.activity.recommendedApps = response.getEntity();
        if ( activity.recommendedApps != null && activity.recommendedApps.size() > 0 ) {
          boolean found = false;
          // For [A installed, B not installed, C not installed], B is chosen and the loop stops
          // there.
          for ( int i = 0; i < activity.recommendedApps.size(); i++ ) {
            final GoodRecommandAppExitModel recommendApp = activity.recommendedApps.get( i );
            if ( !CommonUtils.isPackageInstalled( activity.context , recommendApp.getPkg() ) ) {
              activity.recommendedApp = recommendApp;
              found = true;
              break;
            }
          }
          // 都已安装时取第一个
          if ( !found ) {
            activity.recommendedApp = activity.recommendedApps.get( 0 );
          }
        } else {
          // A null or empty list clears any earlier recommendation.
          this.activity.recommendedApp = null;
        }
      }
    }

    /**
     * Failures leave the previous list and recommendation as they were.
     */
    @Override public void onFailure( String s , int errorNo , String strMsg ) {

    }
}

/*
 * Handles a click on one search-result cell. It records an analytics event holding the app's
 * package, its name and a keyword||name pair, then opens DetailActivity for that package. The
 * adapter's fromSearchResult flag chooses both the event name and the "from" extra.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.content.Intent;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class AppResultClickListener implements View.OnClickListener {
    final AppResultAdapter adapter;
    final AppDetailsModel model;

    AppResultClickListener(AppResultAdapter adapter, AppDetailsModel app) {
        this.adapter = adapter;
        this.model = app;
    }

    @Override
    public final void onClick(View v) {
        HashMap<String, String> clickMap = new HashMap();
        clickMap.put("packageName", this.model.pkg);
        clickMap.put("name", this.model.name);
        // String.valueOf turns a null keyword into the text "null"; keyword "tv" with name "Foo"
        // gives "tv||Foo".
        clickMap.put("keyWords", new StringBuilder(String.valueOf(this.adapter.keyword)).append("||").append(this.model.name).toString());
        Intent intent = new Intent();
        intent.setClass(this.adapter.context, DetailActivity.class);
        intent.putExtra("pkg", this.model.pkg);
        if (this.adapter.fromSearchResult) {
            intent.putExtra("from", "from_search_result");
            MobclickAgent.onEvent(this.adapter.context, "u_search_result_click", clickMap);
            // Any Statis failure is caught and printed, so the activity still starts after a
            // failed report.
            try {
                Statis.onEvent("u_search_result_click", clickMap);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            intent.putExtra("from", "from_search_recommend");
            MobclickAgent.onEvent(this.adapter.context, "u_search_recommend_click", clickMap);
            try {
                Statis.onEvent("u_search_recommend_click", clickMap);
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
        // This runs after the reports in both branches, so analytics is always attempted before
        // navigation.
        this.adapter.context.startActivity(intent);
    }
}

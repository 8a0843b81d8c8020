/*
 * Opens another app's detail page when a related-app item is clicked. It starts DetailActivity
 * with that app's pkg and bgImg plus a from marker, then records the click with both analytics
 * services. Last, it finishes the current activity, so the new detail page replaces it instead of
 * stacking on top. The adapter's context must be a DetailActivity.
 */
package com.nortator.tvos.appstore.appmodule.detail.related;

import android.content.Intent;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

final class RelatedAppClickListener implements View.OnClickListener {
    final RelatedAppAdapter adapter;
    final AppDetailsModel app;

    RelatedAppClickListener(RelatedAppAdapter relatedAppAdapter, AppDetailsModel appDetailsModel) {
        this.adapter = relatedAppAdapter;
        this.app = appDetailsModel;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.context, DetailActivity.class);
        intent.putExtra("pkg", this.app.pkg);
        intent.putExtra("bgImg", this.app.bgImg);
        intent.putExtra("from", "from_detail_related_app");
        this.adapter.context.startActivity(intent);
        MobclickAgent.onEvent(this.adapter.context, "u_detail_related_app");
        // Statis failures are caught and printed so they cannot stop the finish call that follows.
        try {
            Statis.onEvent("u_detail_related_app");
        } catch (Throwable th) {
            th.printStackTrace();
        }
        ((DetailActivity) this.adapter.context).finish();
    }
}

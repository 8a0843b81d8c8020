/*
 * Opens the app list for a tag. It records the click with both analytics services, passing the tag
 * name under the key tagName. It then starts TagAppActivity with the tag as its title and finishes
 * the current DetailActivity. The adapter's context must be a DetailActivity.
 */
package com.nortator.tvos.appstore.appmodule.detail.related;

import android.content.Intent;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.tag.TagAppActivity;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class RelatedTagClickListener implements View.OnClickListener {
    final RelatedTagAdapter adapter;
    final String tagName;

    RelatedTagClickListener(RelatedTagAdapter relatedTagAdapter, String str) {
        this.adapter = relatedTagAdapter;
        this.tagName = str;
    }

    public final void onClick(View view) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tagName", this.tagName);
        Intent intent = new Intent(this.adapter.context, TagAppActivity.class);
        intent.putExtra("title", this.tagName);
        MobclickAgent.onEvent(this.adapter.context, "u_detail_related_tag", hashMap);
        // A failure in Statis is only printed, so the activity switch below still happens.
        try {
            Statis.onEvent("u_detail_related_tag", hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        this.adapter.context.startActivity(intent);
        ((DetailActivity) this.adapter.context).finish();
    }
}

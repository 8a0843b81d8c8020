/*
 * Click handler for the related-films row. A click logs an analytics event describing the source
 * and target films, then opens a new DetailFilmActivity for the clicked film's vid and finishes
 * the current one. Selection stores the position in playerIndex.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.detailtv.model.RelatedModel;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class RelatedItemClickListener implements RecyclerItemListener {
    final DetailFilmActivity activity;

    private RelatedItemClickListener(DetailFilmActivity paramDetailFilmActivity) {
        this.activity = paramDetailFilmActivity;
    }

    /**
     * Constructor whose byte argument is ignored; it only delegates to the private one.
     */
    RelatedItemClickListener(DetailFilmActivity paramDetailFilmActivity, byte paramByte) {
        this(paramDetailFilmActivity);
    }

    @Override
    public final void onItemClick(View paramView, Object paramObject) {
        RelatedModel localRelatedModel = (RelatedModel) paramObject;
        if (localRelatedModel != null) {
            HashMap<String, String> localHashMap = new HashMap<>();
            // The source id falls back to filmvId when filmId is empty, the same rule the player
            // click listener uses.
            localHashMap.put("filmSrcId", TextUtils.isEmpty(this.activity.filmId) ? this.activity.filmvId : this.activity.filmId);
            localHashMap.put("filmSrcName", this.activity.filmvName);
            localHashMap.put("filmvName", localRelatedModel.getName());
            localHashMap.put("filmvId", localRelatedModel.getVid());
            Intent localIntent = new Intent();
            localIntent.setClass(this.activity, DetailFilmActivity.class);
            // Only the vid is passed, under the "filmvId" extra; no filmId extra is set.
            localIntent.putExtra("filmvId", localRelatedModel.getVid());
            this.activity.startActivity(localIntent);
            MobclickAgent.onEvent(this.activity, "u_detail_film_related_app", localHashMap);
            try {
                Statis.onEvent("u_detail_film_related_app", localHashMap);
            } catch (Throwable localThrowable) {
                localThrowable.printStackTrace();
            }
            // finish runs after startActivity and the analytics calls, so the new detail page
            // replaces this one instead of stacking on top of it.
            this.activity.finish();
        }
    }

    @Override
    public final void onItemSelected(View paramView, Object paramObject, int paramInt) {
        // Selection writes playerIndex, the same field the player row uses, since this class keeps
        // no separate index for the related row.
        this.activity.playerIndex = paramInt;
    }
}

/*
 * Opens the detail screen for one ranked app on click, passing the package of the app at the bound
 * position as "pkg" with a "from_rank" origin. It then counts the click as u_rank_click in two
 * analytics libraries.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.Intent;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListAppModel;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

final class RankItemClickListener implements View.OnClickListener {
    final RankListAdapter adapter;
    final int position;

    RankItemClickListener(RankListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), DetailActivity.class);
        intent.putExtra("pkg", ((RankListAppModel) adapter.apps.get(position)).getPkg());
        intent.putExtra("from", "from_rank");
        adapter.fragment.startActivity(intent);
        MobclickAgent.onEvent(adapter.fragment.getActivity(), "u_rank_click");
        // Failures from Statis, including Errors, are printed and swallowed, so they cannot break
        // the click after the screen has already started.
        try {
            Statis.onEvent("u_rank_click");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

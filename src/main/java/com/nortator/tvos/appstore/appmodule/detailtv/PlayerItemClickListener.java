/*
 * Click and selection handler for the player row. A click logs an analytics event and records the
 * clicked player's index. An installed app is launched. For an app that is not installed, a toast
 * is shown while it is downloading or installing; otherwise a download starts and download state
 * is refreshed. Selection only records the index.
 */
package com.nortator.tvos.appstore.appmodule.detailtv;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.DownloadHelper;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.appmodule.detailtv.model.PlayerModel;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class PlayerItemClickListener implements RecyclerItemListener {
    final DetailFilmActivity activity;

    private PlayerItemClickListener(DetailFilmActivity paramDetailFilmActivity) {
        this.activity = paramDetailFilmActivity;
    }

    /**
     * Constructor whose byte argument is ignored; it only delegates to the private one.
     */
    PlayerItemClickListener(DetailFilmActivity paramDetailFilmActivity, byte paramByte) {
        this(paramDetailFilmActivity);
    }

    @Override
    public final void onItemClick(View paramView, Object paramObject) {
        PlayerModel localPlayerModel = (PlayerModel) paramObject;
        if (localPlayerModel != null) {
            String str1 = localPlayerModel.getPkg();
            String str2 = localPlayerModel.getAppName();
            HashMap<String, String> localHashMap = new HashMap<>();
            // The id falls back to filmvId when filmId is empty; the "packageName" key holds the
            // app name, while "pkg" holds the package.
            localHashMap.put("filmId", TextUtils.isEmpty(this.activity.filmId) ? this.activity.filmvId : this.activity.filmId);
            localHashMap.put("filmvName", this.activity.filmvName);
            localHashMap.put("packageName", str2);
            localHashMap.put("pkg", str1);
            // Each event goes to two analytics sinks; a Statis failure is caught and printed so it
            // cannot stop the click handling.
            MobclickAgent.onEvent(this.activity, "u_detail_film_player", localHashMap);
            try {
                Statis.onEvent("u_detail_film_player", localHashMap);
            } catch (Throwable localThrowable) {
                localThrowable.printStackTrace();
            }
            // The loop never breaks, so with duplicate packages playerIndex ends at the last
            // match; with no match it keeps its earlier value.
            for (int i = 0; i < this.activity.players.size(); i++) {
                if (localPlayerModel.getPkg().equals(((PlayerModel) this.activity.players.get(i)).getPkg()))
                    this.activity.playerIndex = i;
            }
            if (!CommonUtils.isPackageInstalled(this.activity.activity, localPlayerModel.getPkg())) {
                // downloadedMap is checked before downloadingIds, so a package present in both
                // shows the first toast.
                if ((this.activity.downloadedMap != null) && (this.activity.downloadedMap.containsKey(localPlayerModel.getPkg()))) {
                    this.activity.showToast("正在下载中");
                } else if ((this.activity.downloadingIds != null) && (this.activity.downloadingIds.contains(localPlayerModel.getPkg()))) {
                    this.activity.showToast("正在安装中");
                } else {
                    int j = -1;
                    try {
                        // An empty version code gives -1, and "12" gives 12.
                        j = TextUtils.isEmpty(localPlayerModel.getVersionCode()) ? -1 : Integer.parseInt(localPlayerModel.getVersionCode());
                    } catch (NumberFormatException localNumberFormatException) {
                        // an invalid version code stays -1
                    }
                    MobclickAgent.onEvent(this.activity, "u_detail_film_player_install", localHashMap);
                    try {
                        Statis.onEvent("u_detail_film_player_install", localHashMap);
                    } catch (Throwable localThrowable3) {
                        localThrowable3.printStackTrace();
                    }
                    // The parsed version code j goes in with the name, URL, version name and md5.
                    // queryDownloads then refreshes the activity so it picks up the new download.
                    DownloadHelper.getInstance(this.activity.activity).startDownload(this.activity.activity, localPlayerModel.getPkg(), localPlayerModel.getAppName(), localPlayerModel.getDownloadUrl(), localPlayerModel.getVersionName(), j, localPlayerModel.getMd5(), "from_detail_film_player", null, null);
                    this.activity.queryDownloads();
                }
            } else {
                MobclickAgent.onEvent(this.activity, "u_detail_film_player_open", localHashMap);
                try {
                    Statis.onEvent("u_detail_film_player_open", localHashMap);
                } catch (Throwable localThrowable4) {
                    localThrowable4.printStackTrace();
                }
                InstallManager.getInstance();
                // Installed apps are launched by package name through InstallManager, and no
                // download state is touched.
                InstallManager.launchApp(this.activity.activity, localPlayerModel.getPkg());
            }
        }
    }

    @Override
    public final void onItemSelected(View paramView, Object paramObject, int paramInt) {
        // Selection stores the adapter position directly, without the package lookup that a click
        // uses.
        this.activity.playerIndex = paramInt;
    }
}

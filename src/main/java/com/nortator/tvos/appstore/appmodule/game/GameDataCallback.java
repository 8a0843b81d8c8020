/*
 * Receives the result of the game tab's data request, and both paths first dismiss the progress
 * dialog. On success it stores the response entity in the fragment's appModel and sends message
 * 6001, which GameMessageHandler turns into applyGameData. On failure it shows a reload dialog
 * whose back and left actions go through GameDialogActionListener. Neither path does more once the
 * activity is gone or finishing.
 */
package com.nortator.tvos.appstore.appmodule.game;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.good.model.GoodAppModel;
import com.nortator.tvos.appstore.widget.ReloadDialog;

import java.lang.reflect.Type;

/**
 * @FileName: GameDataCallback.java
 * @Description: 游戏Tab页数据的回调
 */
final class GameDataCallback extends
        RequestHttpCallback<GoodAppModel> {
    final GameFragment fragment;

    GameDataCallback(GameFragment fragment, Context context, Type type) {
        super(context, type);
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(String rCode, int state, final String msg) {
        dismissProgressDialog();
        if (null != fragment.getActivity()
                && !fragment.getActivity().isFinishing()) {
            // 失败
            ReloadDialog reloadDialog = ReloadDialog.create(
                    fragment.getActivity(), rCode,
                    new GameDialogActionListener(this));
            // Any exception from showing the dialog is printed and swallowed, so a failed dialog
            // does not escape this callback.
            try {
                reloadDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void responseSuccess(IResponse<GoodAppModel> response) {
        dismissProgressDialog();
        if (null != fragment.getActivity()
                && !fragment.getActivity().isFinishing() && null != response) {
            // 成功
            fragment.appModel = response.getEntity();
            // The entity is stored before the message is sent, so the handler reads the new data
            // when it runs.
            fragment.messageHandler.sendEmptyMessage(6001);
        }
    }
}

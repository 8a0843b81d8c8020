/*
 * Handles the reload dialog shown after a failed game data request. Back press finishes the
 * hosting activity, and the left action calls the fragment's loadHomeData again. Each does so only
 * while getActivity returns non-null.
 */
package com.nortator.tvos.appstore.appmodule.game;

import com.nortator.tvos.appstore.widget.BackPressListener;

/**
 * @FileName: GameDialogActionListener.java
 * @Description: 点击事件的处理
 */
final class GameDialogActionListener implements BackPressListener {
    final GameDataCallback callback;

    GameDialogActionListener(GameDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onBackPress() {
        if (null != this.callback.fragment.getActivity()) {
            this.callback.fragment.getActivity().finish();
        }
    }

    @Override
    public final void onLeftClickListenEvent() {
        if (null != this.callback.fragment.getActivity()) {
            this.callback.fragment.loadHomeData();
        }
    }
}

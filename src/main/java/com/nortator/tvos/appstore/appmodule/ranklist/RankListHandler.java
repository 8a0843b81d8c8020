/*
 * Binds each rank row once its list is set. Message 6001, 6002 or 6003 trims listOne, listTwo or
 * listThree to at most five apps, then creates a new RankListAdapter with rank type 1, 2 or 3 and
 * sets it on the matching grid. Other codes are ignored.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.os.Handler;
import android.os.Message;

/**
 * 更新事件处理
 */
final class RankListHandler extends Handler {
    final RankListFragment fragment;

    RankListHandler(RankListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 6001: // 加载第一个表格数据
                // subList keeps a view of the first five entries and is stored back, so the field
                // is trimmed even when the activity check below returns early.
                if (fragment.listOne != null &&  fragment.listOne.size() > 5) {
                    fragment.listOne = fragment.listOne.subList(0, 5);
                }
                // Binding is skipped once the fragment is detached or its activity is finishing. A
                // null list still gets an adapter, which then reports zero items.
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                fragment.adapterOne = new RankListAdapter(fragment, fragment.getActivity(), fragment.listOne, 1);
                fragment.gridOne.setAdapter(fragment.adapterOne);
                break;
            case 6002: // 加载第二个表格数据
                if (fragment.listTwo != null &&  fragment.listTwo.size() > 5) {
                    fragment.listTwo = fragment.listTwo.subList(0, 5);
                }
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                fragment.adapterTwo = new RankListAdapter(fragment, fragment.getActivity(), fragment.listTwo, 2);
                fragment.gridTwo.setAdapter(fragment.adapterTwo);
                break;
            case 6003: // 加载第三个表格数据
                if (fragment.listThree != null &&  fragment.listThree.size() > 5) {
                    fragment.listThree = fragment.listThree.subList(0, 5);
                }
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                fragment.adapterThree = new RankListAdapter(fragment, fragment.getActivity(), fragment.listThree, 3);
                fragment.gridThree.setAdapter(fragment.adapterThree);
                break;
        }
    }
}

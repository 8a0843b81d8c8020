/*
 * Binds installed apps to uninstall rows that show the icon, package name and formatted size, and
 * in edit mode a checked or unchecked frame for the app's selection. The per-row
 * UninstallClickListener and UninstallFocusListener forward events to itemListener, which they
 * read from this adapter when the events fire. setFocusedPosition rebinds a row, and that bind
 * posts UninstallFocusRunnable 50 ms later to focus the row and reset focusedPosition to -1.
 */
package com.nortator.tvos.appstore.appmodule.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

/**
 * 卸载应用适配器
 */

public final class UninstallAppAdapter extends RecyclerView.Adapter {
    RecyclerItemListener<AppInfo> itemListener;
    /**
     * Row to focus on its next bind, -1 when there is none; UninstallFocusRunnable resets it.
     */
    int focusedPosition = -1;
    private boolean editMode = false;
    private Context context;
    private List<AppInfo> items;
    private LayoutInflater inflater;

    public UninstallAppAdapter(Context context, List<AppInfo> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Example: setFocusedPosition(5) rebinds row 5, and about 50 ms later its metroView takes
     * focus.
     */
    public final void setFocusedPosition(int paramInt) {
        this.focusedPosition = paramInt;
        notifyItemChanged(this.focusedPosition);
    }

    public final void setItemListener(RecyclerItemListener<AppInfo> paramRecyclerItemListener) {
        this.itemListener = paramRecyclerItemListener;
    }

    /**
     * Does not notify the RecyclerView, so rows change only after the caller refreshes them;
     * setEditMode behaves the same way.
     */
    public final void setItems(List<AppInfo> paramList) {
        this.items = paramList;
    }

    public final void setEditMode(boolean paramBoolean) {
        this.editMode = paramBoolean;
    }

    public final boolean isEditMode() {
        return this.editMode;
    }

    @Override
    public final int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
        UninstallAppViewHolder localUninstallAppViewHolder = (UninstallAppViewHolder) paramViewHolder;
        // Guards against a list that shrank or was cleared before the rows were rebound.
        if ((this.items == null) || (paramInt >= this.items.size())) {
            return;
        }
        AppInfo localAppInfo = (AppInfo) this.items.get(paramInt);
        if (localAppInfo != null) {
            // A checked app's metroView is hidden entirely.
            if (localAppInfo.checked) {
                localUninstallAppViewHolder.metroView.setVisibility(View.GONE);
            } else {
                localUninstallAppViewHolder.metroView.setVisibility(View.VISIBLE);
            }
            localUninstallAppViewHolder.iconView.setImageDrawable(localAppInfo.getIcon());
            // The label is the package name, not an app title.
            localUninstallAppViewHolder.nameView.setText(localAppInfo.getPackageName());
            // The byte size goes through CommonUtils.formatFileSize and is inserted into the
            // uninstallapp_use_space format string.
            localUninstallAppViewHolder.sizeView.setText(String.format(this.context.getString(R.string.uninstallapp_use_space), new Object[]{CommonUtils.formatFileSize(localAppInfo.getSize())}));
            localUninstallAppViewHolder.metroView.setTag(localUninstallAppViewHolder);
            // Outside edit mode the frame is gone; in edit mode the app's selection picks the
            // checked or unchecked image.
            if (this.editMode) {
                localUninstallAppViewHolder.checkFrame.setVisibility(View.VISIBLE);
                if (localAppInfo.isSelected()) {
                    localUninstallAppViewHolder.checkFrame.setImageResource(R.drawable.checked);
                } else {
                    localUninstallAppViewHolder.checkFrame.setImageResource(R.drawable.unchecked);
                }
            } else {
                localUninstallAppViewHolder.checkFrame.setVisibility(View.GONE);
            }
            // Positions that are multiples of 3 send left focus to rel_batch_uninstall. Others use
            // NO_ID so the default focus search decides; for example, 4 gives 4 % 3 = 1.
            if (paramInt % 3 == 0) {
                localUninstallAppViewHolder.metroView.setNextFocusLeftId(R.id.rel_batch_uninstall);
            } else {
                localUninstallAppViewHolder.metroView.setNextFocusLeftId(View.NO_ID);
            }
            localUninstallAppViewHolder.metroView.setOnClickListener(new UninstallClickListener(this, localAppInfo));
            localUninstallAppViewHolder.metroView.setOnFocusChangeListener(new UninstallFocusListener(this, localAppInfo, paramInt, localUninstallAppViewHolder));
        }
        // This test sits outside the null check, so a focus request is still scheduled for a row
        // whose entry is null.
        if (paramInt == this.focusedPosition) {
            new Handler().postDelayed(new UninstallFocusRunnable(this, localUninstallAppViewHolder), 50L);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup,
                                                            int paramInt) {
        return new UninstallAppViewHolder(this.inflater.inflate(R.layout.item_uninstall_app,
                paramViewGroup, false));
    }
}

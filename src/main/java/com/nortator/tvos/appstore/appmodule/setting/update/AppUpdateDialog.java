/*
 * Dialog for one app's update that switches between action buttons and a disabled status line
 * according to a status code. The activity matches it to a package through getPackageName and
 * pushes download status to it through setStatus.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;

public final class AppUpdateDialog extends Dialog implements View.OnClickListener {
    private DialogActionListener listener; // Dialog按钮操作监听
    private RelativeLayout updateLayout; // 更新按钮
    private RelativeLayout ignoreLayout; // 忽略按钮
    private RelativeLayout statusLayout; // 安装状态,点击后不能响应操作
    private TextView statusText; // 状态文字描述
    private int status; // 此Dialog的状态
    private String packageName; // 当前Dialog中App的packageName

    /**
     * When showing status, focus is requested on the disabled status layout because both buttons
     * are hidden; otherwise focus goes to the update button.
     */
    private void setButtonsVisible(boolean showStatus) { // true时隐藏按钮并显示状态
        if (showStatus) {
            ignoreLayout.setVisibility(View.INVISIBLE);
            updateLayout.setVisibility(View.INVISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            statusLayout.setEnabled(false);
            statusLayout.requestFocus();
            statusLayout.requestFocusFromTouch();
        } else {
            ignoreLayout.setVisibility(View.VISIBLE);
            updateLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.INVISIBLE);
            updateLayout.requestFocus();
            updateLayout.requestFocusFromTouch();
        }
    }

    /**
     * Used by the activity and AppStateReceiver to decide whether a status change or a removal
     * concerns this dialog.
     */
    public final String getPackageName() {
        return packageName;
    }

    /**
     * 根据状态切换按钮与状态文字的显示.
     */
    public final void setStatus(int status) {
        this.status = status;
        // Codes 1, 2, 3, 4 and 6 all hide the buttons and differ only in the string shown, and 0
        // shows the buttons. Any other code, such as 5, is stored but leaves the views as they
        // are.
        switch (status) {
            case 0:
                setButtonsVisible(false);
                break;
            case 1:
                setButtonsVisible(true);
                final String open = getContext().getResources().getString(R.string.open);
                statusText.setText(open);
                break;
            case 2:
                setButtonsVisible(true);
                final String updating = getContext().getResources().getString(R.string.updating);
                statusText.setText(updating);
                break;
            case 3:
                setButtonsVisible(true);
                final String installing = getContext().getResources().getString(R.string.installing);
                statusText.setText(installing);
                break;
            case 4:
                setButtonsVisible(true);
                final String waitting = getContext().getResources().getString(R.string.waitting);
                statusText.setText(waitting);
                break;
            case 6:
                setButtonsVisible(true);
                final String retring = getContext().getResources().getString(R.string.retring);
                statusText.setText(retring);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, every click is ignored.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_update:
                break;
            case R.id.rl_ignore:
                break;
            case R.id.rl_app_status:
                break;
            default:
                break;
        }
    }

    protected AppUpdateDialog() {
        super(null);
    }
}

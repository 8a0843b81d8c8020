package com.nortator.tvos.appstore.appmodule.setting.update;

/**
 * Dialog(里面的按钮操作监听)
 */
public interface DialogActionListener {
}

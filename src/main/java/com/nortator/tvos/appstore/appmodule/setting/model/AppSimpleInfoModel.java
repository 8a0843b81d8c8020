package com.nortator.tvos.appstore.appmodule.setting.model;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppBaseInfo;
import com.nortator.tvos.appstore.application.util.CommonUtils;

/**
 * An app of /api/app/getByPkgs as the installing list shows it (pkg, name, iconUrl from
 * AppBaseInfo); downloadStatus is the list state of its download.
 */
public class AppSimpleInfoModel extends AppBaseInfo {
    public int downloadStatus;

    /** A package size in bytes as the lists show it, e.g. 1572864 gives "1.50MB". */
    public static String getPackageSize(int size) {
        return CommonUtils.formatFileSize(size);
    }
}

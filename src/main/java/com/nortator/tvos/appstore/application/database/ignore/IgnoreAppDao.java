/*
 * Reads every row of the ignoreapp table through the shared IgnoreAppHelper. Each row becomes an
 * AppSimpleBaseModel holding its package name and version code.
 */
package com.nortator.tvos.appstore.application.database.ignore;

import android.content.Context;
import android.database.Cursor;

import com.nortator.tvos.appstore.application.database.IgnoreAppHelper;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleBaseModel;

import java.util.ArrayList;
import java.util.List;

public final class IgnoreAppDao {

    /**
     * Returns null, not an empty list, when the table is empty or the query fails. If reading
     * throws partway through the loop, the rows read so far are returned.
     */
    public static List<AppSimpleBaseModel> queryIgnoredApps(final Context context) {
        Cursor cursor = null;
        List<AppSimpleBaseModel> list = null;
        try {
            cursor = IgnoreAppHelper.getInstance(context.getApplicationContext()).getReadableDatabase()
                    .rawQuery("select * from ignoreapp", null);
            if (cursor.getCount() > 0) {

                list = new ArrayList<AppSimpleBaseModel>();
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws if a column is missing, which ends up in the
                    // catch below.
                    final String packageName = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
                    final int versionCode = cursor.getInt(cursor.getColumnIndexOrThrow("versionCode"));

                    list.add(new AppSimpleBaseModel(packageName, versionCode));
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

}

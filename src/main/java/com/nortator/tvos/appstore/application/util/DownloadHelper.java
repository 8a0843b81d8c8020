/*
 * Enqueues app downloads through the shared DownloadQuery client, packs the app's details into the
 * request's user id string, and reads those fields back by position with the parse methods.
 * getInstance must run once with a Context before anything else, since it creates the static
 * DownloadQuery that startDownload and both delete methods use; until then getDownloadManager
 * returns null. startDownload also sends analytics events and reports the start to the server
 * through RequestDao with a StartDownloadReportCallback. The delete methods query tasks with
 * status filter 24 and let a callback pick the rows whose first field matches, delete their files
 * and remove the tasks.
 */
package com.nortator.tvos.appstore.application.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.config.StoreConfig;
import com.nortator.tvos.downloadprovider.DownloadQuery;
import com.nortator.tvos.downloadprovider.DownloadQuery2;
import com.nortator.tvos.downloadprovider.DownloadRequest;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public final class DownloadHelper {

    /**
     * Created once in the static block, so every getInstance call returns this same object.
     */
    private static DownloadHelper INSTANCE;
    private static DownloadQuery downloadManager = null;

    private DownloadHelper(){

    }

    static
    {
        INSTANCE = new DownloadHelper();
    }

    /**
     * Only the first call creates the DownloadQuery, from the application context's
     * ContentResolver and this package name; later calls ignore their context and just return
     * INSTANCE.
     */
    public static DownloadHelper getInstance(Context context)
    {
        if(downloadManager == null)
        {
            downloadManager = new DownloadQuery(context.getApplicationContext().getContentResolver(), context.getPackageName());
        }
        return INSTANCE;
    }

    public static DownloadQuery getDownloadManager(){
        return downloadManager;
    }

    /**
     * 开启下载任务
     * @param context
     * @param packageName  应用包名
     * @param appName      应用名字
     * @param url          应用下载地址
     * @return 下载ID，地址为空时返回-1
     */
    public final long startDownload(final Context context,
                                    String packageName,
                                    final String appName,
                                    String url,
                                    String eventid,
                                    int col,
                                    String downloadUrl,
                                    String from,
                                    String subjectId,
                                    String subCatgName){
        // Stays -1 when url is null, as nothing is enqueued then.
        long downloadid = -1L;

        if(url != null) {

            // A URL not starting with "http" is only logged, with package, name and URL joined by
            // "||"; the download is still built and enqueued below.
            if(!url.startsWith("http")){
                //下载地址异常
                final HashMap<String, String> eventAppInfo = new HashMap<String, String>();
                eventAppInfo.put("appinfo",packageName+"||"+appName+"||"+url);
                MobclickAgent.onEvent(context, "u_download_url_error", eventAppInfo);
                try {
                    Statis.onEvent("u_download_url_error", eventAppInfo);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }

            DownloadRequest request = new DownloadRequest(Uri.parse(url));

            // 附加信息各段以"_________"分隔
            StringBuilder sb = new StringBuilder();
            // A null field is left empty, so every field keeps its place. With every field present
            // the string reads "a.b_________x.apk_________X_________e1_________3_________d", and
            // the parse methods read by this position.
            if(packageName != null){
                sb.append(packageName);
            }
            sb.append("_________");

            // url is non-null inside this block, so the file-name field and its separator are
            // always written here.
            if(url != null){
                sb.append(FileNameUtil.getFileName(url)).append("_________");
            }

            if(appName != null){
                sb.append(appName);
            }
            sb.append("_________");

            if(eventid != null){
                sb.append(eventid);
            }
            sb.append("_________");

            // col is always written, as its decimal text, so the fifth field is never empty.
            sb.append(col).append("_________");

            if(downloadUrl != null){
                sb.append(downloadUrl);
            }
            // downloadUrl has no separator after it. When it is null or empty the string ends in
            // the separator, and String.split drops that trailing empty field, so
            // parseSixthSegment then returns null.
            request.setUserId(sb.toString());


            // Destination order: the primary external storage when mounted, into
            // StoreConfig.downloadDir; otherwise the first external mount point found; otherwise
            // the app's own storage.
            List<String> sExternalDeviceList = DeviceUtil.getExternalMountPoints();
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED) && Environment
                    .getExternalStorageDirectory() != null) {
                request.setDestinationDir(StoreConfig.downloadDir, "");
            } else if (sExternalDeviceList != null && sExternalDeviceList.size()> 0) {
                request.setDestinationOnDevice(sExternalDeviceList.get(0), "");
            } else {
                request.setDestinationInContext(context, "");
            }

            request.setVisibleInDownloadsUi(true);
            //替换UA
            request.addRequestHeader("user-agent",
                    "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.101 Safari/537.36");
            request.addRequestHeader("Accept",
                    "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
            request.addRequestHeader("Accept-Language", "zh-CN,zh;q=0.8");

            // The provider's id for the new task, returned to the caller.
            downloadid = downloadManager.enqueue(request);

            // A null from is recorded as the text "null", while subjectId and subCatgName are left
            // out when null or empty.
            final HashMap<String, String> eventAppInfo = new HashMap<String, String>();
            eventAppInfo.put("packageName",packageName);
            eventAppInfo.put("name",appName);
            eventAppInfo.put("from", from == null ? "null" : from);
            if(!TextUtils.isEmpty(subjectId)){
                eventAppInfo.put("subjectId", subjectId);
            }
            if(!TextUtils.isEmpty(subCatgName)){
                eventAppInfo.put("subCatgName", subCatgName);
            }
            MobclickAgent.onEvent(context, "u_detail_button_down", eventAppInfo);
            // Any Throwable from Statis is caught and printed, so the analytics call cannot stop
            // the method before the server report.
            try {
                Statis.onEvent("u_detail_button_down", eventAppInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            //下载上报
            RequestDao.reportStartDownloadRequest(context, packageName, appName, eventid , col + "",
                    new StartDownloadReportCallback(this, context, false, (new ReportResultTypeToken(this)).getType(), context));
        }
        return downloadid;
    }

    /**
     * Returns null for a null or empty string or one without the separator; otherwise the first
     * field, the package name. split keeps a leading empty field, so "_________x.apk_________..."
     * gives "".
     */
    public static String parseFirstSegment(String attach)
    {
        String packageName = null;
        if((attach != null) && (attach.length() > 0) && (attach.contains("_________")))
        {
            String segments[] = attach.split("_________");
            if(segments != null && segments.length >0)
            {
                packageName = segments[0];
            }
        }
        return packageName;
    }

    /**
     * Field index 2 is the app name, since index 1 is the file name. Any field that itself
     * contains the separator shifts every later index.
     */
    public static String parseThirdSegment(String attach)
    {
        String packageName = null;
        if((attach != null) && (attach.length() > 0) && (attach.contains("_________")))
        {
            String segments[] = attach.split("_________");
            if(segments != null && segments.length >2)
            {
                packageName = segments[2];
            }
        }
        return packageName;
    }

    /**
     * Field index 3, the event id; null when fewer than four fields remain after split drops
     * trailing empty ones.
     */
    public static String parseFourthSegment(String attach)
    {
        String packageName = null;
        if((attach != null) && (attach.length() > 0) && (attach.contains("_________")))
        {
            String segments[] = attach.split("_________");
            if(segments != null && segments.length >3)
            {
                packageName = segments[3];
            }
        }
        return packageName;
    }

    /**
     * Field index 4, the col value as text.
     */
    public static String parseFifthSegment(String attach)
    {
        String packageName = null;
        if((attach != null) && (attach.length() > 0) && (attach.contains("_________")))
        {
            String segments[] = attach.split("_________");
            if(segments != null && segments.length >4)
            {
                packageName = segments[4];
            }
        }
        return packageName;
    }

    /**
     * Field index 5, the download URL; null when that field was empty, because split drops a
     * trailing empty field.
     */
    public static String parseSixthSegment(String attach)
    {
        String packageName = null;
        if((attach != null) && (attach.length() > 0) && (attach.contains("_________")))
        {
            String segments[] = attach.split("_________");
            if(segments != null && segments.length >5)
            {
                packageName = segments[5];
            }
        }
        return packageName;
    }

    /**
     * 删除附加信息第一段与userId相同的下载任务及文件
     *
     * @param context
     * @param userId
     */
    public final void deleteUserFiles(Context context, String userId)
    {
        // The callback removes the tasks whose first user id field equals userId ignoring case; a
        // null userId removes nothing.
        DownloadQuery2 query = (new DownloadQuery2()).setFilterByStatus(24);
        this.downloadManager.query(query, new UserFileDeleteCallback(this, context, userId));
    }

    /**
     * 删除游客或者其它帐号的下载任务
     *
     * @param context
     */
    public final void deleteFilesExceptUsers(Context context, List<String> excludedUserIds)
    {
        // A null or empty list runs no query, so nothing is removed at all rather than every
        // user's tasks.
        if((excludedUserIds == null) || (excludedUserIds.size() == 0))
        {
            return;
        }
        else
        {
            DownloadQuery2 query = (new DownloadQuery2()).setFilterByStatus(24);
            this.downloadManager.query(query, new ExcludedUserFileDeleteCallback(this, context, excludedUserIds));
            return;
        }
    }

    /**
     * Registers both observers on the cursor; a null cursor is ignored.
     */
    public static void registerCursorObservers(Cursor cursor, ContentObserver contentobserver, DataSetObserver datasetobserver)
    {
        if(cursor != null)
        {
            cursor.registerContentObserver(contentobserver);
            cursor.registerDataSetObserver(datasetobserver);
        }
    }

}

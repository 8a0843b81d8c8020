/*
 * Download screen for the store update. On its first onStart it builds the target file name from
 * UpdateInfo, starts an ApkDownloadThread that is given this fragment, and marks the host
 * UpdateActivity as updating. ProgressHandler is created with this fragment and reads downloaded,
 * total, apkFile, the progress views and the activity from these package-visible fields. It uses
 * them to show progress, launch the installer or offer a retry. The host must be an
 * UpdateActivity, because onAttach casts to it.
 */
package com.nortator.tvos.appstore.appmodule.update;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseFragment;
import com.nortator.tvos.appstore.application.util.DeviceUtil;
import com.nortator.tvos.appstore.application.util.FileNameUtil;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;

import java.io.File;

public class UpdateProgressFragment extends BaseFragment {
    TextView statusText;
    ProgressBar  progressBar ;
    private TextView noticeText;
    UpdateActivity activity;
    UpdateInfo updateInfo;
    /**
     * onStart checks this for null, so a second onStart, such as after coming back from another
     * screen, does not start another download.
     */
    ApkDownloadThread downloader;
    /**
     * Not assigned in this class; ProgressHandler checks that it exists before installing it.
     */
    File apkFile;

    /**
     * ProgressHandler divides downloaded by total to get the percentage.
     */
    int downloaded =0;
    int total = 0;
    /**
     * The Handler binds to the looper of the thread that creates the fragment.
     */
    Handler mHandler = new ProgressHandler(this);


    public static UpdateProgressFragment newInstance(UpdateInfo updateInfo){
        UpdateProgressFragment fragment = new UpdateProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", updateInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final void initListener() {

    }

    @Override
    protected final void initSelfView(View v) {

    }

    @Override
    protected final void doSelf() {


    }

    @Override
    public final void onClickEvent(View v) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (UpdateActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_updata_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_updata_progress);
        statusText = (TextView) view.findViewById(R.id.tv_updata_progress_text);
        noticeText = (TextView) view.findViewById(R.id.tv_update_notice);

        updateInfo = (UpdateInfo) getArguments().getSerializable("data");
        noticeText.setText(getResources().getString(R.string.try_hard_upgrade));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (downloader == null) {
            // A null download directory ends the flow by finishing the host activity without
            // downloading.
            String path = DeviceUtil.getDownloadDir(activity);
            if (path != null) {
                // The file name is "nortator_store", then the version code, then the name taken
                // from the download URL, then ".apk", placed in the download directory.
                downloader = new ApkDownloadThread(this, path,
                        "nortator_store" + updateInfo.versionCode
                                + FileNameUtil.getNameFromUrl(updateInfo.downloadUrl)
                                + ".apk", updateInfo.downloadUrl);
                statusText.setText(getResources().getString(R.string.now_link));
                downloader.start();
                // Set after start(), so back navigation is blocked from here until ProgressHandler
                // reports completion or an error.
                activity.setUpdating(true);
            } else {
                activity.finish();
            }
        }
    }

}

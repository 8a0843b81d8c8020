/*
 * Update information screen. It shows the new version's name, release date, package size and
 * release notes from the UpdateInfo argument, plus a QR code image requested through RequestDao.
 * Both buttons use this fragment as their click listener. onClickEvent passes the clicked view to
 * the host activity, which acts on the button ids. For a forced update the later button is hidden.
 * doSelf starts the QR request, and QrCodeCallback then writes qrCodeModel and draws into
 * qrCodeView, both package-visible for that purpose.
 */
package com.nortator.tvos.appstore.appmodule.update;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.activity.BaseActivity;
import com.nortator.tvos.appstore.application.activity.BaseFragment;
import com.nortator.tvos.appstore.application.model.QrCodeExitModel;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.util.DateFormats;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.MetroView;

public class UpdateInforFragment extends BaseFragment {
    private TextView versionView , sizeView , timeView , releaseNoteView;

    private MetroView updateButton , laterButton;

    /**
     * Host activity captured in onAttach; clicks are forwarded to it.
     */
    private BaseActivity activity2;

    private UpdateInfo updateInfo;
    QrCodeExitModel qrCodeModel;
    AsyncImageView qrCodeView;

    /**
     * Stores the UpdateInfo under "data" so onCreateView can read it back, including when the
     * fragment is re-created from its saved arguments.
     */
    public static UpdateInforFragment newInstance(UpdateInfo updateInfo){
        UpdateInforFragment fragment = new UpdateInforFragment();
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
        // Result handling happens entirely in QrCodeCallback; the type token supplies the generic
        // response type for parsing.
        RequestDao.exitimg(getActivity(), false, new QrCodeCallback(this, getActivity(), false, new QrCodeTypeToken(this).getType()));

    }

    @Override
    public final void onClickEvent(View v) {
        // activity2 is null before onAttach; onAttach requires the host to be a BaseActivity, or
        // the cast fails.
        if(activity2 != null){
            activity2.onClickEvent(v);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity2 = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null root, so the layout root does not get layout params from the
        // container.
        View view = inflater.inflate(R.layout.fragment_updata_infor, null);
        versionView = (TextView) view.findViewById(R.id.tv_update_versioncode);
        timeView = (TextView) view.findViewById(R.id.tv_updata_time);
        sizeView = (TextView) view.findViewById(R.id.tv_updata_appsize);
        releaseNoteView = (TextView) view.findViewById(R.id.tv_updata_detial_infor);

        updateButton = (MetroView) view.findViewById(R.id.bt_updata_now);
        laterButton = (MetroView) view.findViewById(R.id.bt_not_updata);
        qrCodeView = (AsyncImageView) view.findViewById(R.id.aiv_code);
        laterButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);

        // With no UpdateInfo the labels keep their layout defaults. Each format string takes one
        // value: the version name, the formatted release date, or the size from
        // AppSimpleInfoModel.getPackageSize.
        updateInfo = (UpdateInfo)getArguments().getSerializable("data");
        if(updateInfo != null){
            releaseNoteView.setText(updateInfo.releaseNote);
            versionView.setText(String.format(getActivity().getResources().getString(R.string.storeupdate_versionname) , updateInfo.versionName));
            timeView.setText(String.format(getActivity().getResources().getString(R.string.storeupdate_time) , DateFormats.formatDate(updateInfo.releaseDate)));
            sizeView.setText(String.format(getActivity().getResources().getString(R.string.storeupdate_appsize) , AppSimpleInfoModel.getPackageSize(updateInfo.size)));
            // INVISIBLE keeps the button's space in the layout, so the update button does not
            // move.
            if(updateInfo.force)laterButton.setVisibility(View.INVISIBLE);
        }
        return view;
    }

}

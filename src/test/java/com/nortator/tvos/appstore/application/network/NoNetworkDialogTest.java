/*
 * Checks that a request made with no active network opens NetworkRetryDialog instead of being
 * sent. Each test starts a plain activity, removes the active network, and asks for the start-page
 * ad through RequestDao. The dialog's button label and action depend on whether the tool package
 * is installed. Without it, the button retries the request once a network is back. With it, the
 * button launches that package.
 */
package com.nortator.tvos.appstore.application.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.loading.model.LoadingModel;
import com.nortator.tvos.appstore.widget.NetworkRetryDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A request made with no network opens the no-network dialog (ControllerManager via RequestDao). */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkDialogTest {

	Activity activity;
	ConnectivityManager connectivity;

	@Before
	public void setUp() throws Exception {
		// A bare activity is enough to host the dialog and act as the request's context.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is the no-network state the request checks.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// The field is static, so each test sets it rather than relying on the value an earlier
		// test left.
		AndroidApplication.isNotifyEnabled = true;
	}

	/**
	 * Sends the request, runs the main looper so the dialog shows, and returns that dialog. The
	 * callback writes either the parsed entity or "url code msg" into result[0].
	 */
	private NetworkRetryDialog requestBootAd(final Object[] result) {
		RequestDao.getStartPageAd(activity, true, new RequestHttpCallback<LoadingModel>(activity, false,
				new TypeToken<IResponse<LoadingModel>>() {
				}.getType()) {
			@Override
			public void responseSuccess(IResponse<LoadingModel> response) {
				result[0] = response.getEntity();
			}

			@Override
			public void onFailure(String url, int errorNo, String msg) {
				result[0] = url + " " + errorNo + " " + msg;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The message names whatever dialog, if any, was shown instead.
		assertTrue(String.valueOf(dialog), dialog instanceof NetworkRetryDialog && dialog.isShowing());
		return (NetworkRetryDialog) dialog;
	}

	@Test
	public void reloadRetriesTheRequestOnceTheNetworkIsBack() throws Exception {
		Object[] result = new Object[1];
		NetworkRetryDialog dialog = requestBootAd(result);
		// Without the tool app the button reloads.
		assertEquals(activity.getString(R.string.reload_sure),
				((TextView) dialog.findViewById(R.id.tv_check)).getText().toString());
		// Supplies a connected Ethernet network before the click, so the retry is sent.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true,
				NetworkInfo.State.CONNECTED));
		// The click closes the dialog and sends the request again.
		dialog.findViewById(R.id.mv_check).performClick();
		assertFalse(dialog.isShowing());
		Host.waitFor(() -> result[0] != null);
		// A failure string here would show in the message.
		assertTrue(String.valueOf(result[0]), result[0] instanceof LoadingModel);
	}

	@Test
	public void withTheToolAppTheButtonLaunchesIt() {
		// Installs the tool package with a launcher activity, which changes what the dialog's
		// button does.
		PackageInfo tool = new PackageInfo();
		tool.packageName = "com.nortator.tvmgrserver";
		shadowOf(activity.getPackageManager()).installPackage(tool);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(tool.packageName);
		ComponentName home = new ComponentName(tool.packageName, tool.packageName + ".MainActivity");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(home);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(home,
				new IntentFilter(Intent.ACTION_MAIN) {
					{
						addCategory(Intent.CATEGORY_LAUNCHER);
					}
				});
		NetworkRetryDialog dialog = requestBootAd(new Object[1]);
		// With the tool installed, the button shows the network-check label instead of reload.
		assertEquals(activity.getString(R.string.net_no_network_check),
				((TextView) dialog.findViewById(R.id.tv_check)).getText().toString());
		dialog.findViewById(R.id.mv_check).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The started intent may name a component or only a package, so either is accepted.
		assertEquals(tool.packageName, started.getComponent() != null
				? started.getComponent().getPackageName() : started.getPackage());
		// Launching the tool also closes the dialog.
		assertFalse(dialog.isShowing());
	}
}

package com.nortator.tvos.appstore.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import com.nortator.tvos.appstore.callback.ApkDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared dialogs: ConfirmDialog (update error), InfoDialog (about egg), MessageDialog (missing tool app). */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@Test
	public void buttonsReportToTheListenerAndBackReportsExit() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> calls = new ArrayList<String>();
		ConfirmDialog dialog = new ConfirmDialog(activity, true, 0, "Download failed", "Retry?", "Retry", "Exit");
		dialog.setDialogListener(new DialogButtonListener() {
			public void onConfirm() { calls.add("confirm"); }
			public void onCancel() { calls.add("cancel"); }
			public void onExit() { calls.add("exit"); }
		});
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, dialog.findViewById(R.id.iv_dialog_icon).getVisibility());
		assertEquals("Retry?", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
		dialog.findViewById(R.id.btn_dialog_confirm).performClick();
		dialog.findViewById(R.id.btn_dialog_cancel).performClick();
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[confirm, cancel, exit]", calls.toString());
	}

	@Test
	public void anInfoDialogWithOneButtonShowsItsInformation() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		InfoDialog dialog = new InfoDialog(activity, Boolean.FALSE, "", "Channels", "channel: 1", "OK", "OK");
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_title).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_cancel).getVisibility());
		assertEquals("channel: 1", ((TextView) dialog.findViewById(R.id.tv_dialog_info)).getText().toString());
		// Without a listener the button closes the dialog.
		dialog.findViewById(R.id.btn_dialog_confirm).performClick();
		assertEquals(false, dialog.isShowing());
	}

	@Test
	public void installDownloadsTheToolAndReportsTheFileOrTheFailure() throws Exception {
		String base = StandInServer.baseUrl() != null ? StandInServer.baseUrl() : StandInServer.start(0);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> calls = new ArrayList<String>();
		MessageDialog dialog = new MessageDialog(activity, new ApkDownloadListener() {
			public void onAPKDownloadStart() { calls.add("start"); }
			public void onAPKDownloadSuccess(String path) { calls.add(path); }
			public void onAPKDownloadFailure(String reason) { calls.add("failure"); }
		}, R.style.dialogstyle);
		dialog.setInstallTarget(base + "/download/com.example.tv.snake.apk");
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		dialog.findViewById(R.id.btn_message_install).performClick();
		for (int i = 0; i < 250 && calls.size() < 2; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals("start", calls.get(0));
		File apk = new File(calls.get(1));
		assertTrue(calls.get(1), apk.isFile() && apk.length() > 0);
		dialog.setInstallTarget(base + "/download/no.such.app.apk");
		dialog.findViewById(R.id.btn_message_install).performClick();
		for (int i = 0; i < 250 && calls.size() < 4; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals("[start, failure]", calls.subList(2, 4).toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_message_buttons).getVisibility());
	}
}

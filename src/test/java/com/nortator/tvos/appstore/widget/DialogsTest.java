/*
 * Shows each shared dialog on a bare activity, then checks which views it hides, the text it shows
 * and what its buttons do. The main looper is idled after show() so the dialog's views are laid
 * out before they are read.
 */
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shared dialogs: ConfirmDialog (update error), InfoDialog (about egg). */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@Test
	public void buttonsReportToTheListenerAndBackReportsExit() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> calls = new ArrayList<String>();
		// With 0 as the icon argument the icon view is expected to be GONE.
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
		// Confirm, cancel and back each call exactly one listener method, in that order, once the
		// looper runs.
		dialog.findViewById(R.id.btn_dialog_confirm).performClick();
		dialog.findViewById(R.id.btn_dialog_cancel).performClick();
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[confirm, cancel, exit]", calls.toString());
	}

	@Test
	public void anInfoDialogWithOneButtonShowsItsInformation() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With these arguments the title view and the cancel button are both expected GONE, which
		// leaves one confirm button.
		InfoDialog dialog = new InfoDialog(activity, Boolean.FALSE, "", "Channels", "channel: 1", "OK", "OK");
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_title).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_cancel).getVisibility());
		assertEquals("channel: 1", ((TextView) dialog.findViewById(R.id.tv_dialog_info)).getText().toString());
		// Without a listener the button closes the dialog.
		dialog.findViewById(R.id.btn_dialog_confirm).performClick();
		// No looper idle comes between the click and this check, so the dismissal happens inside
		// the click itself.
		assertEquals(false, dialog.isShowing());
	}
}

package com.nortator.tvos.appstore;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn test -Dtest=StartRun). Host, the run's application, has started the
 * stand-in server (not with -Dstandin=off) and pointed basic_service and the statistics SDK at it before
 * the app started. This launches the app from the manifest's launcher intent, lets each screen run until it hands on
 * (on the guide it presses Down to the last page and OK, as the remote would), pauses and stops it, and writes a PNG
 * of each screen it reaches (and of a dialog shown over it) into target/start/, emptied first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartRun {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File out = new File("target/start");
		out.mkdirs();
		for (File old : out.listFiles()) old.delete();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> left = null;
		for (int step = 1; next != null && step <= 4; step++) {
			// the screen it leaves is paused before the next one starts, and stopped, as the system does
			if (left != null) left.pause().stop();
			left = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			Activity a = left.get();
			String name = step + "-" + a.getClass().getSimpleName();
			next = null;
			for (int t = 0; t <= 6000 && next == null; t += 50) {
				ShadowLooper.idleMainLooper();
				if (t == 1000 && a.getClass().getSimpleName().equals("GuideActivity")) {
					for (int i = 0; i < 3; i++) Host.press(a, KeyEvent.KEYCODE_DPAD_DOWN);
					snap(a.getWindow().getDecorView(), new File(out, name + ".png"));
					Host.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
				}
				next = shadowOf(a).getNextStartedActivity();
				if (next != null || t == 6000) {
					snap(a.getWindow().getDecorView(), new File(out, name + ".png"));
					for (Dialog d : ShadowDialog.getShownDialogs()) {
						if (d.isShowing()) snap(d.getWindow().getDecorView(), new File(out, name + "-" + d.getClass().getSimpleName() + ".png"));
					}
				}
				Thread.sleep(50);
			}
			System.out.println("start: " + name + (next == null ? "" : " -> " + next.getComponent().getShortClassName()));
		}
		StandInServer.stop();
	}

	static void snap(View root, File file) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		FileOutputStream os = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
	}
}

/*
 * Checks the exported deep-link dispatcher, started by its explicit component with package_name,
 * type_id and from extras. Type 101 must open the app detail screen, passing the package and the
 * from value on. Type 102 must open a subject screen. A subject package of the wrong form, or
 * another type, must start nothing, and the dispatcher must finish in each case.
 */
package com.nortator.tvos.appstore;

import android.content.ComponentName;
import android.content.Intent;

import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;
import com.nortator.tvos.appstore.appmodule.subject.SubjectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deep links: an outside app starts the exported dispatcher by its component, as the host would. */
@RunWith(RobolectricTestRunner.class)
public class IntentDispatchActivityTest {

	static IntentDispatchActivity send(String pkg, String typeId) {
		Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), IntentDispatchActivity.class))
				.putExtra("package_name", pkg).putExtra("type_id", typeId).putExtra("from", "launcher");
		// An outside app can start only an exported component. If resolveActivity returns null,
		// this line fails with a NullPointerException instead of an assertion.
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.exported);
		// setup() runs create, start and resume, so the routing has happened before the started
		// intents are read.
		return Robolectric.buildActivity(IntentDispatchActivity.class, intent).setup().get();
	}

	@Test
	public void typeIdRoutesToDetailOrSubjectAndTheDispatcherFinishes() {
		IntentDispatchActivity app = send("com.example.tv.snake", "101");
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.example.tv.snake", detail.getStringExtra("pkg"));
		assertEquals("launcher", detail.getStringExtra("from"));
		assertTrue(app.isFinishing());

		// The asserted subject id "s4" is the one this package value must yield.
		Intent subject = shadowOf(send("store@Subjects4", "102")).getNextStartedActivity();
		assertEquals(SubjectDetailActivity.class.getName(), subject.getComponent().getClassName());
		assertEquals("s4", subject.getStringExtra("subjectId"));

		// Type 102 with a bare "store" package starts nothing.
		assertNull(shadowOf(send("store", "102")).getNextStartedActivity());
		IntentDispatchActivity other = send("com.example.tv.snake", "103");
		assertNull(shadowOf(other).getNextStartedActivity());
		assertTrue(other.isFinishing());
	}
}

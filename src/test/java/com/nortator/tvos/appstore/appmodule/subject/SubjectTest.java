/*
 * Covers the topic list and a single topic's page on a 960x540 landscape mdpi screen. The first
 * test waits for list rows, checks the count of five and the title, and clicks the first tile.
 * That click must start the topic page with its id and name and finish the list. The second test
 * opens topic s4 directly; its four apps plus a trailing more cell give five rows. An app row
 * opens the app detail with from and subjectId extras, and the more row at index 4 starts the list
 * again.
 */
package com.nortator.tvos.appstore.appmodule.subject;

import android.content.Intent;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.detail.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic list (app subjects) and one topic's apps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SubjectTest {

	@Test
	public void topicListOpensATopicAndCloses() throws Exception {
		final SubjectActivity list = Robolectric.buildActivity(SubjectActivity.class).setup().get();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The test waits on the child count as well as the adapter, so rows are laid out
				// before clickItem looks for a view inside row 0.
				return list.adapter != null && list.recyclerView.getChildCount() > 0;
			}
		});
		assertEquals(5, list.count);
		assertEquals(list.getString(R.string.subject_title), ((TextView) list.findViewById(R.id.backbutton_title)).getText().toString());
		assertEquals("冬日宅家必备", list.model.getItems().get(0).getName());
		Host.clickItem(list.recyclerView, 0, R.id.metroview_topic);
		Intent topic = shadowOf(list).getNextStartedActivity();
		assertEquals(SubjectDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("s1", topic.getStringExtra("subjectId"));
		assertEquals("冬日宅家必备", topic.getStringExtra("subjectName"));
		// Opening a topic finishes the list. The topic's more cell later starts a fresh list
		// rather than returning to this one.
		assertTrue(list.isFinishing());
	}

	@Test
	public void topicShowsItsAppsAndMoreGoesBackToTheList() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class).putExtra("subjectId", "s4").putExtra("subjectName", "棋牌合集");
		final SubjectDetailActivity topic = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Five children for four apps: the last child is the more cell that is clicked at
				// index 4 below.
				return topic.adapter != null && topic.recyclerView.getChildCount() == 5;
			}
		});
		assertEquals(4, topic.model.getApps().size());
		Host.clickItem(topic.recyclerView, 0, R.id.rl_subject_detail_item);
		Intent detail = shadowOf(topic).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.example.tv.landlord", detail.getStringExtra("pkg"));
		assertEquals("from_subject", detail.getStringExtra("from"));
		// The topic id travels on to the app detail alongside the from tag.
		assertEquals("s4", detail.getStringExtra("subjectId"));
		Host.clickItem(topic.recyclerView, 4, R.id.rl_subject_more);
		assertEquals(SubjectActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
	}
}

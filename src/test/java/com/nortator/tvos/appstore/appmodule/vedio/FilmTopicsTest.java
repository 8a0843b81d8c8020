/*
 * Walks from the film topic list into one topic and back out. The list holds two topics plus a
 * filler entry marked isFalseData that pads the row to three tiles. Clicking the second tile
 * starts the topic page with subjectId m2 and finishes the list. That same started intent builds
 * the topic page, whose four rows are three films and a more cell. A film opens the film detail by
 * its vid, and the more cell starts the list again and finishes the topic.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.Intent;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.Host;
import com.nortator.tvos.appstore.appmodule.detailtv.DetailFilmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The film topics and one topic's films, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FilmTopicsTest {

	/**
	 * Compares only the component class name; extras are checked separately by each caller.
	 */
	static void assertStarted(Class<?> screen, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	/** The film topics (type 2) open a topic, whose films open the detail by vid and whose "more" goes back. */
	@Test
	public void filmTopicsOpenATopicWhoseFilmsOpenTheDetail() throws Exception {
		final FilmSubjectListActivity list = Robolectric.buildActivity(FilmSubjectListActivity.class).setup().get();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.adapter != null && list.recyclerView.getChildCount() == 3;
			}
		});
		// two film topics, padded to a row of three
		assertEquals(2, list.itemIndex);
		// Index 2 is the padding entry, since itemIndex counts only the two real topics.
		assertTrue(list.subjectModel.getItems().get(2).isFalseData);
		Host.clickItem(list.recyclerView, 1, R.id.metroview_topic);
		Intent topicIntent = shadowOf(list).getNextStartedActivity();
		assertStarted(FilmSubjectDetailActivity.class, topicIntent);
		assertEquals("m2", topicIntent.getStringExtra("subjectId"));
		assertTrue(list.isFinishing());

		// Reusing the list's started intent gives the topic page exactly the extras the list sent.
		final FilmSubjectDetailActivity topic = Robolectric.buildActivity(FilmSubjectDetailActivity.class, topicIntent).setup().get();
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return topic.adapter != null && topic.recyclerView.getChildCount() == 4;
			}
		});
		Host.clickItem(topic.recyclerView, 0, R.id.rl_film_subject_item);
		Intent detail = shadowOf(topic).getNextStartedActivity();
		assertStarted(DetailFilmActivity.class, detail);
		assertEquals("v105", detail.getStringExtra("filmvId"));
		// Index 3 is the more cell that follows the three films.
		Host.clickItem(topic.recyclerView, 3, R.id.rl_subject_more);
		assertStarted(FilmSubjectListActivity.class, shadowOf(topic).getNextStartedActivity());
		assertTrue(topic.isFinishing());
	}
}

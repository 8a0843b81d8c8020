package com.ralsatro.statis;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The statistics SDK that AndroidApplication starts sends a custom event, in a batch, to the
 * server its report_server preference names (the stand-in on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisBatchTest {

	@Test
	public void customEventLandsInABatch() throws Exception {
		String base = StandInServer.baseUrl() != null ? StandInServer.baseUrl() : StandInServer.start(0);
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("statis_config", 0).edit().putString("report_server", base).commit();

		Statis.onPageStart("BatchPage");
		Statis.onPageEnd("BatchPage");
		Statis.onEvent("u_batch_test", Collections.singletonMap("from", "test"));

		// Uploads run every Config.getReportTimeInterval() ms (30 s), and at start-up.
		JsonObject event = null, pageEnd = null;
		for (int i = 0; i < 450 && event == null; i++) {
			Thread.sleep(100);
			for (JsonObject upload : StandInServer.statisticsUploads()) {
				if (upload.get("path").getAsString().equals("/log/batch")) {
					for (JsonElement e : upload.getAsJsonObject("body").getAsJsonArray("cevents")) {
						if (e.getAsJsonObject().get("eid").getAsString().equals("u_batch_test")) event = e.getAsJsonObject();
					}
					for (JsonElement e : upload.getAsJsonObject("body").getAsJsonArray("pjumps")) {
						if (e.getAsJsonObject().get("pgn").getAsString().equals("BatchPage") && e.getAsJsonObject().get("pgt").getAsString().equals("1")) pageEnd = e.getAsJsonObject();
					}
				}
			}
		}
		assertTrue("no batch with the event reached " + base, event != null);
		assertEquals("{\"from\":\"test\"}", event.get("ep").getAsString());
		assertTrue("the page end (queued before the event) was not uploaded", pageEnd != null);
	}
}

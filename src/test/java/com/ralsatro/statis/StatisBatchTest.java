package com.ralsatro.statis;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nortator.tvos.appstore.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		Statis.onPageStart("BatchPage");
		Statis.onPageEnd("BatchPage");
		Statis.onEvent("u_batch_test", Collections.singletonMap("from", "test"));

		// Uploads run every Config.getReportTimeInterval() ms (30 s), and at start-up.
		final JsonObject[] event = new JsonObject[2];
		Host.waitFor(() -> {
			for (JsonObject upload : StandInServer.statisticsUploads()) {
				if (upload.get("path").getAsString().equals("/log/batch")) {
					for (JsonElement e : upload.getAsJsonObject("body").getAsJsonArray("cevents")) {
						if (e.getAsJsonObject().get("eid").getAsString().equals("u_batch_test")) event[0] = e.getAsJsonObject();
					}
					for (JsonElement e : upload.getAsJsonObject("body").getAsJsonArray("pjumps")) {
						if (e.getAsJsonObject().get("pgn").getAsString().equals("BatchPage") && e.getAsJsonObject().get("pgt").getAsString().equals("1")) event[1] = e.getAsJsonObject();
					}
				}
			}
			return event[0] != null;
		});
		assertEquals("{\"from\":\"test\"}", event[0].get("ep").getAsString());
		assertTrue("the page end (queued before the event) was not uploaded", event[1] != null);
		// what the SDK sends as the app starts reached it too: its config request, the start's event in the first batch,
		assertTrue(StandInServer.statisticsUploads().toString().contains("\"path\":\"/log/config\""));
		assertTrue(StandInServer.statisticsEventIds().contains("u_active_event"));
		// and its clock proof, asked for when the network's sticky broadcast reaches its receiver
		Host.waitFor(() -> StandInServer.statisticsUploads().toString().contains("\"path\":\"/log/time\""));
	}
}

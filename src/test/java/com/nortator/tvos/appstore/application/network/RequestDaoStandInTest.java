package com.nortator.tvos.appstore.application.network;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.loading.model.LoadingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The splash's boot-ad request goes through RequestDao and the net layer to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestDaoStandInTest {

	@Test
	public void bootAdRequestGetsTheParsedCatalogueAnswer() throws Exception {
		String base = StandInServer.baseUrl() != null ? StandInServer.baseUrl() : StandInServer.start(0);
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("DUOLESTORE_SP", 0).edit().putString("basic_service", base).commit();
		final Object[] result = new Object[1];
		RequestDao.getStartPageAd(app, false, new RequestHttpCallback<LoadingModel>(app, false,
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
		for (int i = 0; i < 250 && result[0] == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(String.valueOf(result[0]), result[0] instanceof LoadingModel);
		LoadingModel ad = (LoadingModel) result[0];
		assertEquals("com.example.tv.snake", ad.getPkg());
		assertEquals(base + "/img/boot.png", ad.getImgUrl());
		assertEquals(3000L, (long) (Double.parseDouble(ad.getDemonstrateTime()) * 1000));
	}
}

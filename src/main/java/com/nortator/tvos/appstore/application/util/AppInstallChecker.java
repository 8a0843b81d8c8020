package com.nortator.tvos.appstore.application.util;

import android.content.Context;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.search.model.HotWordsModel;
import com.nortator.tvos.appstore.appmodule.search.model.MediaDetailModel;

import java.util.List;

/**
 * Helpers of the search page: grid padding for its 3-column lists and the check before the
 * phone search service is started.
 */
public final class AppInstallChecker {

	private AppInstallChecker() {
	}

	/**
	 * Pads the hot words with placeholder tiles (isFalseData) up to a whole number of rows of 3,
	 * so the row-end focus rules of the hot-word grids hold for the last row too.
	 */
	public static void arrangeHotWords(List<HotWordsModel> hotWords) {
		if (hotWords == null || hotWords.isEmpty()) {
			return;
		}
		while (hotWords.size() % 3 != 0) {
			HotWordsModel pad = new HotWordsModel();
			pad.isFalseData = true;
			hotWords.add(pad);
		}
	}

	/**
	 * Pads a result list with placeholder apps (isFalseData) to at least minCount entries and a
	 * whole number of rows of columns. Returns the number of placeholders added, which the
	 * callers subtract from the size for the count they show. Placeholders added before are
	 * counted again, so a list filled twice returns the same number.
	 */
	public static int fillGrid(List<AppDetailsModel> list, int minCount, int columns) {
		int real = 0;
		for (AppDetailsModel m : list) {
			if (!m.isFalseData) {
				real++;
			}
		}
		while (list.size() < minCount || list.size() % columns != 0) {
			AppDetailsModel pad = new AppDetailsModel();
			pad.isFalseData = true;
			list.add(pad);
		}
		return list.size() - real;
	}

	/**
	 * The same padding as fillGrid, for film results.
	 */
	public static int fillMediaGrid(List<MediaDetailModel> list, int minCount, int columns) {
		int real = 0;
		for (MediaDetailModel m : list) {
			if (!m.isFalseData) {
				real++;
			}
		}
		while (list.size() < minCount || list.size() % columns != 0) {
			MediaDetailModel pad = new MediaDetailModel();
			pad.isFalseData = true;
			list.add(pad);
		}
		return list.size() - real;
	}

	/**
	 * The phone search service serves the local network, so it is started only while a network is
	 * up.
	 */
	public static boolean canStartSearchService(Context context) {
		return DeviceUtil.isNetworkAvailable(context);
	}
}

package com.nortator.tvos.appstore.application.util;

import android.text.TextUtils;

/**
 * Film subtypes come from the server as one comma-separated string ("剧情,爱情"); this turns them
 * into the text shown on the posters and the film detail, each subtype set apart by tabs.
 */
public final class SubtypeFormatter {

	private SubtypeFormatter() {
	}

	/**
	 * An empty or missing subtype gives "", which callers show as a single space.
	 */
	public static String format(String subtype) {
		if (TextUtils.isEmpty(subtype)) {
			return "";
		}
		return subtype.replace(",", "\t\t");
	}
}

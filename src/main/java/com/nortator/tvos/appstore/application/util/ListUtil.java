package com.nortator.tvos.appstore.application.util;

import com.nortator.tvos.appstore.appmodule.vedio.model.FilmInfoModel;

import java.util.List;

/**
 * Counts the filler entries (isFalseData) of a film list; the film grid keeps them in its positions
 * but moves focus down only as far as the last real film.
 */
public final class ListUtil {

	private ListUtil() {
	}

	public static int getCount(List<FilmInfoModel> films) {
		int count = 0;
		if (films != null) {
			for (FilmInfoModel film : films) {
				if (film != null && film.isFalseData) {
					count++;
				}
			}
		}
		return count;
	}
}

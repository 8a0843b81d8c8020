package com.nortator.tvos.appstore.application.util;

import com.nortator.tvos.appstore.appmodule.subject.model.SubjectItemModel;

import java.util.List;

/**
 * Arranges the film subject list for its three-column grid: earlier padding entries are dropped and
 * the last row is filled with hidden copies (isFalseData) of the first subject.
 */
public final class SubjectListUtil {

	private static final int COLUMNS = 3;

	private SubjectListUtil() {
	}

	public static void arrangeItems(List<SubjectItemModel> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		for (int index = items.size() - 1; index >= 0; index--) {
			if (items.get(index).isFalseData) {
				items.remove(index);
			}
		}
		if (items.isEmpty()) {
			return;
		}
		while (items.size() % COLUMNS != 0) {
			SubjectItemModel model = (SubjectItemModel) items.get(0).clone();
			model.isFalseData = true;
			items.add(model);
		}
	}
}

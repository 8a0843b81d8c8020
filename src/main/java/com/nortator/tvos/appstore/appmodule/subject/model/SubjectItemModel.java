/*
 * One subject of the subject list: id, name and image URL, readable only through getters.
 */
package com.nortator.tvos.appstore.appmodule.subject.model;

/**
 * 专题列表中的一个专题
 */
public class SubjectItemModel implements Cloneable {
	private String subjectId;
	private String name;
	private String imgUrl;
	/**
	 * Set on the copies that pad a list to whole rows.
	 */
	public boolean isFalseData = false;

	@Override
	public Object clone() {
		SubjectItemModel item = null;
		try {
			// A shallow field copy; the class implements Cloneable, so the catch does not run and
			// null is not returned.
			item = (SubjectItemModel) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return item;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getName() {
		return name;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}

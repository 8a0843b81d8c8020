/*
 * A plain holder for a timestamp, label, index and count. The fields are boxed types, so each
 * stays null until it is set.
 */
package com.nortator.tvos.appstore.application.util;

public final class ItemInfo {
	
	private Long timestamp;
	
	private String label;
	
	private Integer index;
	
	private Integer count;
	
	public final Integer getCount() {
		return count;
	}
	public final void setCount(Integer count) {
		this.count = count;
	}	
	
	public final void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}
	
	public final Integer getIndex() {
		return index;
	}
	public final void setIndex(Integer index) {
		this.index = index;
	}
	public final Long getTimestamp() {
		return timestamp;
	}
	
	public final String getLabel() {
		return label;
	}

}

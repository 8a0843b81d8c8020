/*
 * Holds one activation time string through a plain getter and setter.
 */
package com.nortator.tvos.appstore.application.model;

public class ActiveModel{
	
	private String activeTime;
	
	public String getActiveTime() {
		return activeTime;
	}
	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}

}

/*
 * Mutable Serializable bean describing one slot: a list of GoodFocusAppModel entries plus a
 * position, a type, a carousel flag and a carousel time. Getters return the stored list reference
 * directly, so changes made through it show in the model.
 */
package com.nortator.tvos.appstore.appmodule.good.model;

import java.io.Serializable;
import java.util.List;

public class FocusPosModel implements Serializable {
	/**
	 * Left unset, this reads 0 and carouselFlag reads false.
	 */
	private long carouselTime;
	private List<GoodFocusAppModel> focuses;
	private int position;
	private String type;
	private boolean carouselFlag;

	public long getCarouselTime() {
		return carouselTime;
	}

	public List<GoodFocusAppModel> getFocuses() {
		return focuses;
	}

	public int getPosition() {
		return position;
	}

	public String getType() {
		return type;
	}

	public boolean isCarouselFlag() {
		return carouselFlag;
	}

	public void setCarouselFlag(boolean carouselFlag) {
		this.carouselFlag = carouselFlag;
	}

	public void setCarouselTime(long carouselTime) {
		this.carouselTime = carouselTime;
	}

	public void setFocuses(List<GoodFocusAppModel> focuses) {
		this.focuses = focuses;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setType(String type) {
		this.type = type;
	}
}

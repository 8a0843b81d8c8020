package com.nortator.tvos.appstore.callback;

/**
 * Empty tag interface; it declares no methods and only marks implementers.
 */
public interface Marker {
	/**
	 * 标记
	 * <p>
	 */
}

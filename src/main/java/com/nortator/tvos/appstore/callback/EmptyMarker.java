package com.nortator.tvos.appstore.callback;

/**
 * 空标记
 * <p>
 */
public interface EmptyMarker {
}

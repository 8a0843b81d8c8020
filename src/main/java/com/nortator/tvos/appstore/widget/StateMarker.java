/*
 * Empty interface declaring no methods; implementing it adds no behaviour.
 */
package com.nortator.tvos.appstore.widget;

public interface StateMarker {
}

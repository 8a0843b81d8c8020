/*
 * Empty interface that declares no methods, constants or nested types.
 */
package com.nortator.tvos.appstore.application.util;

public interface DownloadMarker {}

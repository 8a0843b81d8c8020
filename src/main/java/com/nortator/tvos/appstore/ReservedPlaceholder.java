/*
 * An empty final class with no fields, methods or explicit constructors.
 */
package com.nortator.tvos.appstore;

public final class ReservedPlaceholder {

}

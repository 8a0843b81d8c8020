// Stand-in for the hidden platform interface com.android.internal.util.Predicate, which older
// devices carry and android-all 15 lacks; Fresco 1.3.0 (Fresco.initialize) links against it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}

/*
 * Supplies one fixed MemoryCacheParams: get returns the instance given to the constructor on every
 * call, so the limits never change.
 */
package com.nortator.tvos.appstore.application.util;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    final MemoryCacheParams params;
    MemoryCacheParamsSupplier(MemoryCacheParams params) {
        this.params = params;
    }
    @Override
    public MemoryCacheParams get() {
        return params;
    }
}

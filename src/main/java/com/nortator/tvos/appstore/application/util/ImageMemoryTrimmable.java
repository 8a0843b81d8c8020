package com.nortator.tvos.appstore.application.util;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Registered with the image pipeline's trim registry: when the system asks to trim memory, the
 * decoded images held in memory are dropped, as AndroidApplication.onLowMemory does.
 */
final class ImageMemoryTrimmable implements MemoryTrimmable {

    @Override
    public void trim(MemoryTrimType trimType) {
        if (trimType == MemoryTrimType.OnCloseToDalvikHeapLimit
                || trimType == MemoryTrimType.OnSystemLowMemoryWhileAppInBackground
                || trimType == MemoryTrimType.OnSystemLowMemoryWhileAppInForeground) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}

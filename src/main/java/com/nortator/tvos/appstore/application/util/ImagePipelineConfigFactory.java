/*
 * Builds the Fresco ImagePipelineConfig for the app: a bitmap memory cache sized at a quarter of
 * the maximum heap, two disk caches under the store's cache directory, resize and rotate for
 * network images, and progressive JPEG decoding through DefaultProgressiveJpegConfig. The memory
 * and disk trim registries are the library's no-op ones, so trim signals do not reach the caches
 * through them, though an ImageMemoryTrimmable is still registered on the memory registry.
 */
package com.nortator.tvos.appstore.application.util;

import android.content.Context;

import com.nortator.tvos.appstore.config.StoreConfig;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public final class ImagePipelineConfigFactory {
    /**
     * maxMemory's long result is cast to int bytes and read once, when the class loads.
     */
    private final static int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the heap: for a 256 MB heap, 268435456 / 4 = 67108864 bytes (64 MB). The same
     * limit bounds both the whole cache and its unused-items part, so unused bitmaps may fill all
     * of it.
     */
    private final static int MEM_CACHE_SIZE = MAX_HEAP_SIZE / 4;

    /**
     * Each call builds new config objects, and registers another memory trimmable on the shared
     * registry.
     */
    public static ImagePipelineConfig createImagePipelineConfig(Context context) {

        // 创建系统内存实例MemoryTrimmableRegistry的提供器
        NoOpMemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();

        // 1.定制MemoryCacheParams
        MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                // This is the max size of the cache in bytes.
                MEM_CACHE_SIZE,
                Integer.MAX_VALUE,
                // This is the max size of the part of the cache that is used to store items that are not in use.
                MEM_CACHE_SIZE,
                Integer.MAX_VALUE,
                // This is the max cache entry size.
                Integer.MAX_VALUE);
        //这段代码实现了MemoryCacheParams的提供器
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new MemoryCacheParamsSupplier(bitmapCacheParams);

        // Small-image disk cache: 100 MB normally, 60 MB on low disk and 20 MB on very low disk,
        // in "pipeline_cache_small" under the store's cache directory.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(CommonUtils.getStorageDir(context, StoreConfig.cacheDir))
                .setBaseDirectoryName("pipeline_cache_small")
                .setMaxCacheSize(100 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(60 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(20 * ByteConstants.MB)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build();

        // Same limits but its own "pipeline_cache_default" directory, so the main and small caches
        // keep separate files.
        DiskCacheConfig diskCacheConfigMain = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(CommonUtils.getStorageDir(context, StoreConfig.cacheDir))
                .setBaseDirectoryName("pipeline_cache_default")
                .setMaxCacheSize(100 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(60 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(20 * ByteConstants.MB)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build();


        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                // MEMORY CACHE SETUP
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)

                // DISK CACHE SETUP
                .setSmallImageDiskCacheConfig(diskCacheConfig)
                .setMainDiskCacheConfig(diskCacheConfigMain)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .setResizeAndRotateEnabledForNetwork(true)
                .setProgressiveJpegConfig(new DefaultProgressiveJpegConfig())
                .build();

        // Same singleton that was passed to setMemoryTrimmableRegistry.
        NoOpMemoryTrimmableRegistry.getInstance().registerMemoryTrimmable(new ImageMemoryTrimmable());

        return config;
    }

}

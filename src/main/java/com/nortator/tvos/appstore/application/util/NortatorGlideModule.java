/*
 * Sets Glide's caches when Glide applies this module: a 50 MB "GlideCache" disk cache in internal
 * storage, and a memory cache and bitmap pool each sized to one sixth of the heap limit.
 */
package com.nortator.tvos.appstore.application.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class NortatorGlideModule implements GlideModule {
	/**
	 * A 192 MB heap limit gives 32 MB, used separately by the memory cache and by the bitmap pool.
	 */
	int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory()) / 6;//最大内存的1/6 缓存
	int diskCacheSize = 1024 * 1024 * 50;//最多可以缓存50M的数据
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "GlideCache", diskCacheSize));
		builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
		builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
	}
}

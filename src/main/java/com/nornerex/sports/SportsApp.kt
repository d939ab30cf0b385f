/*
 * Builds the Coil image loader for the whole app. Because the application implements
 * SingletonImageLoader.Factory, Coil asks it once for the loader and then shares it. That loader
 * decodes SVGs, caches in memory and on disk, crossfades, and logs only in debug builds.
 */
package com.nornerex.sports

import android.app.Application
import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.request.CachePolicy
import coil3.request.crossfade
import coil3.svg.SvgDecoder
import coil3.util.DebugLogger
import dagger.hilt.android.HiltAndroidApp
import okio.Path.Companion.toOkioPath

/**
 * Hilt's explicit-base form, so the class extends Hilt_SportsApp rather than Application directly.
 */
@HiltAndroidApp(Application::class)
class SportsApp : Hilt_SportsApp(), SingletonImageLoader.Factory {

    override fun newImageLoader(context: Context): ImageLoader =
        ImageLoader.Builder(context)
            .components { add(SvgDecoder.Factory()) }
            .memoryCache {
                // The memory cache is capped at 15 percent of the memory available to the app.
                MemoryCache.Builder()
                    .maxSizePercent(context, percent = 0.15)
                    .build()
            }
            .diskCache {
                // The disk cache lives under the app's cache directory. Its cap is 24 × 1024 ×
                // 1024 = 25,165,824 bytes.
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache").toOkioPath())
                    .maxSizeBytes(24L * 1024L * 1024L)
                    .build()
            }
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .crossfade(120)
            .apply {
                if (BuildConfig.DEBUG) {
                    logger(DebugLogger())
                }
            }
            .build()
}

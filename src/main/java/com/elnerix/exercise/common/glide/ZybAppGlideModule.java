/*
 * Sets up the image loader for the app. registerComponents replaces the loader that turns a
 * GlideUrl into an InputStream with one made by ContextUrlLoader.Factory from the context.
 * applyOptions sets cache sizes, a disk cache and, if enabled, default request options. Both hooks
 * catch their exceptions, so a failure leaves the defaults for whatever had not yet been set.
 * Manifest parsing is off, so modules declared in the manifest are not read.
 */
package com.elnerix.exercise.common.glide;

import android.content.Context;

import com.baidu.homework.common.net.img.AppGlideModuleDelegate;
import com.baidu.homework.common.utils.DirectoryManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.File;
import java.io.InputStream;

import loader.ContextUrlLoader;
import option.GlideExtraOption;

public class ZybAppGlideModule extends AppGlideModuleDelegate
{
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        try {
            registry.replace(GlideUrl.class, InputStream.class, new ContextUrlLoader.Factory(context));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        try {
            final MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
            builder.setMemorySizeCalculator(calculator);
            // cap the memory cache at a twentieth of the heap
            final long maxCacheSize = Runtime.getRuntime().maxMemory() / 20L;
            // For example, a 268435456-byte heap gives a cap of 13421772 bytes, and the LRU cache
            // replaces the calculator's size only when that size is larger; the bitmap and array
            // pools still take their sizes from the calculator.
            if (calculator.getMemoryCacheSize() > maxCacheSize) {
                builder.setMemoryCache(new LruResourceCache(maxCacheSize));
            }
            // The disk cache lives in a glide folder under the app's cache directory and holds at
            // most 52428800 bytes (50 MiB).
            builder.setDiskCache(new DiskLruCacheFactory(DirectoryManager.getDirectory(DirectoryManager.DirType.CACHE).getAbsolutePath() + File.separator + "glide", 52428800L));
            if (GlideExtraOption.isEnabled()) {
                builder.setDefaultRequestOptions(new GlideExtraOption());
            }
        }
        catch (Exception ex) {}
    }
    
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}

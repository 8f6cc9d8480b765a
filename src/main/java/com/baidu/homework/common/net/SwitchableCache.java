/*
 * A Volley Cache that forwards every operation to a DiskBasedCache held in an atomic reference, so
 * the backing directory can be switched while requests run.
 */
package com.baidu.homework.common.net;

import com.android.volley.Cache;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import com.android.volley.toolbox.DiskBasedCache;

public class SwitchableCache implements Cache {
    /**
     * Each call reads the current DiskBasedCache once, so a replaceCache swap never splits one
     * call across two caches.
     */
    private AtomicReference<DiskBasedCache> cache = new AtomicReference<>();
    /**
     * The first cache is not initialized here, so entries already on disk stay unread until
     * initialize() is called.
     */
    public SwitchableCache(File rootDirectory){
        cache.set(new DiskBasedCache(rootDirectory));
    }

    @Override
    public void put(String key, Cache.Entry data) {
        cache.get().put(key,data);
    }

    public void replaceCache(File newDir){
        DiskBasedCache newCache = new DiskBasedCache(newDir);
        // The new cache is initialized before it is published, so no caller sees it unloaded; the
        // old cache is dropped without being cleared.
        newCache.initialize();

        cache.set(newCache);//原子性替换
    }


    @Override
    public Cache.Entry get(String key) {
        return cache.get().get(key);
    }

    @Override
    public void initialize() {
        cache.get().initialize();
    }

    @Override
    public void invalidate(String key, boolean fullExpire) {
        cache.get().invalidate(key, fullExpire);
    }

    @Override
    public void remove(String key) {
        cache.get().remove(key);
    }

    @Override
    public void clear() {
        cache.get().clear();
    }


}

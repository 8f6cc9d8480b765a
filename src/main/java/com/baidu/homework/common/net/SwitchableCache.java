package com.baidu.homework.common.net;

import com.android.volley.Cache;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import diskcache.DiskCache;

public class SwitchableCache implements Cache {
    /**
     * Each call reads the current DiskCache once, so a replaceCache swap never splits one call
     * across two caches.
     */
    private AtomicReference cache = new AtomicReference();
    public SwitchableCache(File rootDirectory){
        cache.set(new DiskCache(rootDirectory));
    }

    @Override
    public void put(String key, Cache.Entry data) {
        DiskCache diskcache = (DiskCache)cache.get();
        diskcache.put(key,data);
    }

    public void replaceCache(File newDir){
        // The new cache is initialized before it is published, so readers never see it
        // uninitialized. Entries in the old directory are not carried over.
        DiskCache newCache = new DiskCache(newDir);
        newCache.initialize();

        cache.set(newCache);//原子性替换
    }


    @Override
    public Cache.Entry get(String key) {
        DiskCache diskcache = (DiskCache)cache.get();

        return diskcache.get(key);
    }

    @Override
    public void initialize() {
        DiskCache diskcache = (DiskCache)cache.get();
        diskcache.initialize();
    }


}

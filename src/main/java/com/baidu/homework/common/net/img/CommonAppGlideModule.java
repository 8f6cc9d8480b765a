/*
 * Routes each of its three overridden hooks to the delegate held by GlideModuleConfig.INSTANCE
 * when one is set, and applies its own defaults otherwise. Without a delegate, c() returns false;
 * a(...) passes g_2, InputStream and an s2.c_2.a_2 built from the context to registry.t; and
 * b(...) hands the builder a heap-derived size, a cache path and, optionally, a GlideOption.
 * Exceptions in these defaults are swallowed.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;

import com.baidu.homework.common.utils.AppInfoProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import glide.GlideModuleConfig;
import glide.GlideOption;

import i6.g_2;

import java.io.File;
import java.io.InputStream;

import s6.a_2;

public class CommonAppGlideModule extends a_2 {

    @Override
    public boolean c() {
        // The delegate is read again on every call, so one set later affects later hooks.
        a_2 appGlideModuleDelegate = GlideModuleConfig.INSTANCE.getDelegate();
        if (appGlideModuleDelegate != null) {
            return appGlideModuleDelegate.c();
        }
        return false;
    }

    @Override
    public void a(Context context, Glide glide, Registry registry) {
        s6.c_2 appGlideModuleDelegate = GlideModuleConfig.INSTANCE.getDelegate();
        if (appGlideModuleDelegate != null) {
            appGlideModuleDelegate.a(context, glide, registry);
        } else {
            try {
                // A failure here is printed and otherwise ignored.
                registry.t(g_2.class, InputStream.class, new s2.c_2.a_2(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void b(Context context, GlideBuilder builder) {
        a_2 appGlideModuleDelegate = GlideModuleConfig.INSTANCE.getDelegate();
        if (appGlideModuleDelegate != null) {
            appGlideModuleDelegate.b(context, builder);
        } else {
            try {
                // 设置归一化内存大小
                long maxMemory = Runtime.getRuntime().maxMemory() / 20;
                // Integer division keeps 5% of the heap limit: a 536,870,912-byte heap yields
                // 26,843,545.
                builder.d(new g6.g_2(maxMemory));
                // 设置磁盘缓存文件夹
                builder.c(new g6.d_2(AppInfoProvider.getDirectory(AppInfoProvider.DirType.CACHE).getAbsolutePath() + File.separator + "glide", 50 * 1024 * 1024));
                // The disk entry above points to a "glide" folder under the cache directory with
                // 52,428,800 bytes (50 MiB). GlideOption is added only when isEnabled() is true.
                if (GlideOption.isEnabled()) {
                    builder.b(new GlideOption());
                }
            } catch (Exception ignored) {

            }
        }
    }
}

/*
 * FileProvider subclass whose static helper returns an authority string made of the app's package
 * name plus a fixed suffix, e.g. package a.b gives a.b.matisse.fileprovider.
 */
package com.baidu.homework.mall.util;

import android.content.Context;

import androidx.core.content.FileProvider;

/**
 * Matisse图片选择器专用FileProvider
 * 继承自AndroidX的FileProvider，提供特定的authority命名
 */
public class MatisseFileProvider extends FileProvider {
    
    /**
     * 获取Matisse专用的authority
     * @param context 上下文
     * @return Matisse的authority字符串
     */
    public static String getMatisseAuthority(Context context) {
        return context.getPackageName() + ".matisse.fileprovider";
    }
}

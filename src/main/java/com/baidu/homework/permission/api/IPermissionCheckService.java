/*
 * Router service contract for querying runtime permissions; each method takes any number of
 * permission names and answers with a single boolean.
 */
package com.baidu.homework.permission.api;

import com.dradenor.router.IServiceProvider;

/**
 * 动态权限校验服务
 */
public interface IPermissionCheckService extends IServiceProvider {

    boolean isGranted(String... permission);

    /**
     * 判断是否有任意一个权限
     */
    boolean hasAnyGranted(String... permission);

    /**
     * 是否已经全部拥有
     */
    boolean hasAllGranted(String... permission);
}

/*
 * Router service contract for requesting one or more runtime permissions, with separate callbacks
 * for the granted and the denied outcome.
 */
package com.baidu.homework.permission.api;

import com.dradenor.router.IServiceProvider;

import callback.PermissionResultCallback;

/**
 * Provider接口
 */
public interface IPermissionApplyService extends IServiceProvider {

    void requestPermissions(PermissionResultCallback onGranted,
            PermissionResultCallback onDenied, String... permission);

}

package com.baidu.homework.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.permission.api.IPermissionCheckService;

/**
 * Answers whether the app holds runtime permissions (ARouter {@code /permission/check}); the
 * speech engine asks it for RECORD_AUDIO before it records.
 */
@Route(path = "/permission/check")
public class PermissionCheckServiceImpl implements IPermissionCheckService {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    private Context context() {
        if (context == null) {
            context = app.callback.AppEnv.getApplication();
        }
        return context;
    }

    private boolean granted(String permission) {
        Context c = context();
        return c != null && permission != null
                && ContextCompat.checkSelfPermission(c, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when every given permission is granted (and at least one is given). */
    @Override
    public boolean isGranted(String... permission) {
        return hasAllGranted(permission);
    }

    @Override
    public boolean hasAnyGranted(String... permission) {
        if (permission == null) {
            return false;
        }
        for (String p : permission) {
            if (granted(p)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasAllGranted(String... permission) {
        if (permission == null || permission.length == 0) {
            return false;
        }
        for (String p : permission) {
            if (!granted(p)) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Boolean preference keys for permission prompts and denials, each defaulting to false and stored
 * through PreferenceUtils under the PermissionPreference namespace. getDefaultValue returns the
 * default each constant was built with.
 */
package com.elnerix.exercise.activity.base;

import com.baidu.homework.common.utils.PreferenceUtils;

public enum PermissionPreference implements PreferenceUtils.PreferenceKey {

    //app 存储权限总是拒绝
    INIT_PERMISSION_STORAGE_ALWAYS_DENY(false),
    //拍照权限总是拒绝
    PERMISSION_CAMERA_ALWAYS_DENY(false),
    //录像权限总是拒绝
    PERMISSION_RECORD_VIDEO_ALWAYS_DENY(false),
    //获取相册权限被授予
    GALLERY_PERMISSION_GRANTED(false),

    INIT_PERMISSION_ALWAYS_DENY2(false),
    INIT_PERMISSION_ALWAYS_DENY3(false),

    //拍照权限弹过了
    CAMERA_PERMISSION_TIPPED(false),
    ;
    private Object defaultObj;

    PermissionPreference(Object defaultObj) {
        this.defaultObj = defaultObj;
    }

    @Override
    public Object getDefaultValue() {
        return defaultObj;
    }

    @Override
    public String getNameSpace() {
        return "PermissionPreference";
    }

}

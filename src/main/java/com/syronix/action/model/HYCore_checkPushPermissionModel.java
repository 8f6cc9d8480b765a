package com.syronix.action.model;

/** core_checkPushPermission: 1 notifications on, 2 off. */
public final class HYCore_checkPushPermissionModel {
    private HYCore_checkPushPermissionModel() {
    }

    public static class Param {
    }

    public static class Result {
        public long permission;
    }
}

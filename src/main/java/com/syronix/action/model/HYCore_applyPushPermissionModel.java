package com.syronix.action.model;

/** core_applyPushPermission: 0 settings page opened, else 1 notifications on / 2 off. */
public final class HYCore_applyPushPermissionModel {
    private HYCore_applyPushPermissionModel() {
    }

    public static class Param {
    }

    public static class Result {
        public long permission;
    }
}

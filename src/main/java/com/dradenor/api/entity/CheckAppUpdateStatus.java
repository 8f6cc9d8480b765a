package com.dradenor.api.entity;

import java.io.Serializable;

/**
 * The app update offer: kept in the preferences (CommonPreference.UPDATE_DATA) and shown by
 * AppUpgradeDialog. forceUp == 1 means the update cannot be skipped.
 */
public class CheckAppUpdateStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public long taskId = 0L;
    public String vcname = "";
    public String md5 = "";
    public String apkUrl = "";
    public String tipTitle = "";
    public String tipContent = "";
    public String tipUrl = "";
    public int forceUp = 0;
    public int updateType = 0;
    public int routerVersion = 0;
}

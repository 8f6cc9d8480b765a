package com.dradenor.api.entity;

import java.io.Serializable;

/**
 * Answer of the phone-change appeal status (/session/user/appealstatus).
 */
public class UserAppealStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public String appealId = "";
    public int appealStatus = 0;
    public String denyReason = "";

    public UserAppealStatus() {
    }

    public UserAppealStatus(String appealId, int appealStatus, String denyReason) {
        this.appealId = appealId == null ? "" : appealId;
        this.appealStatus = appealStatus;
        this.denyReason = denyReason == null ? "" : denyReason;
    }
}

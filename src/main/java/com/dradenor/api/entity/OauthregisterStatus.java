package com.dradenor.api.entity;

import java.io.Serializable;

/**
 * Answer of the third-party register / bind (/session/oauth/oauthregister).
 */
public class OauthregisterStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public String zybuss = "";
    public int passwordExist = 0;
    public int isRegistered = 0;
    public int isNewUser = 0;

    public OauthregisterStatus() {
    }

    public OauthregisterStatus(String zybuss, int passwordExist, int isRegistered, int isNewUser) {
        this.zybuss = zybuss == null ? "" : zybuss;
        this.passwordExist = passwordExist;
        this.isRegistered = isRegistered;
        this.isNewUser = isNewUser;
    }
}

package com.dradenor.api.entity;

import java.io.Serializable;

/**
 * Answer of the SMS code login (/session/submit/tokenlogin): the new session and whether the
 * account was created by this login (isNewUser == 1).
 */
public class TokenLoginStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public String zybuss = "";
    public int isNewUser = 0;

    public TokenLoginStatus() {
    }

    public TokenLoginStatus(String zybuss, int isNewUser) {
        this.zybuss = zybuss == null ? "" : zybuss;
        this.isNewUser = isNewUser;
    }
}

/*
 * Lists the pad login types, each with a fixed integer id that getId returns; the ids are not
 * consecutive.
 */
package com.baidu.homework.activity.user.hdlogin;

public enum LoginType {
    LOGIN_QR_CODE(0),
    LOGIN_VERIFY_CODE(1),
    LOGIN_QQ(2),
    LOGIN_WECHAT(3),
    LOGIN_SU_YAN(6),
    LOGIN_BIND(-1);
    
    private final int id;

    LoginType(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }
}

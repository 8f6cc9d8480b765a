package com.homework.abtest.model;

/**
 * One remote-config / AB-test entry: the experiment key and the value this device got.
 */
public class ABItemBean {
    private String key;
    private String value;
    /** How the value is to be used; "" when the entry gave none. */
    private String type = "";

    public ABItemBean() {
    }

    public ABItemBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}

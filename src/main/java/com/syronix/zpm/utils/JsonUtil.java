/*
 * Wraps Gson for JSON conversion, turning null input, empty text and parse or write failures into
 * null or empty results instead of exceptions.
 */
package com.syronix.zpm.utils;

import app.json.GsonFactory;
import com.google.gson.Gson;
import com.syronix.zpm.bean.ZPMBean;

public abstract class JsonUtil {
    public static Object fromJson(String json,Class type){
        if(type != null && json != null && json.length() != 0) {
            try {
                return new Gson().fromJson(json, type);
            } catch (Throwable ignored) {
                return null;
            }
        } else {
            return null;
        }
    }
    /**
     * Uses the shared GsonFactory instance and catches no failures, unlike toJson, which builds a
     * new Gson on each call.
     */
    public static String toJsonAlt(Object src){
        return src == null ? "" : GsonFactory.getGson().toJson(src);
    }
    public static String toJson(Object src) {
        if (src == null) {
            return "";
        }
        try {
            return new Gson().toJson(src);
        } catch (Throwable ignored) {
            return "";
        }
    }

    public static ZPMBean parseZpmBean(String json) {
        return (ZPMBean) fromJson(json,ZPMBean.class);
    }
}

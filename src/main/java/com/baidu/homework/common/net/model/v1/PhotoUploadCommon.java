/*
 * Describes a picture upload whose reply gives the picture's pid, width, height and URL. Unlike
 * the other inputs here, the request path is passed in by the caller, stored in both url and
 * __url, and used by toString, with the pid "napi". No parameters go in the map.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片上传接口
 * path /napi/ajax/picture
 */
public class PhotoUploadCommon implements Serializable {
    /**
     * 图片pid
     */
    public String pid = "";

    /**
     * 上传图片的宽度
     */
    public long width = 0;

    /**
     * 上传图片的高度
     */
    public long height = 0;

    /**
     * 上传图片的url
     */
    public String url = "";

    public static class Input extends InputBase {
        public static String URL = "/napi/ajax/picture";

        public String url;

        private Input(String url) {
            this.__aClass = PhotoUploadCommon.class;
            this.__method = METHOD_POST;
            // the request path is given by the caller and kept on this input
            this.url = url;
            this.__url = url;
            this.__pid = "napi";
        }

        public static Input buildInput(String url) {

            return new Input(url);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            return params;
        }

        @Override
        public String toString() {

            // With url "/a/b" this yields rewriteUrl("napi") + "/a/b?"; a null url would appear as
            // the text "null".
            return NetFacade.rewriteUrl(this.__pid) + this.__url + "?";
        }
    }
}

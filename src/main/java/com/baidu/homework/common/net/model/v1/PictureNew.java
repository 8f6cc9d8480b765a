/*
 * Describes a picture upload to "/charon/ajax/picture" with pid "jxfront"; the reply holds the
 * picture's pid, URL and int width and height. The Input has no parameters, so the map is empty
 * and toString ends at "?".
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * picture upload
 * path /charon/ajax/picture
 */
public class PictureNew implements Serializable {
    /**
     * picture id
     */
    public String pid = "";

    /**
     * picture width
     */
    public int width = 0;

    /**
     * picture height
     */
    public int height = 0;

    /**
     * picture url
     */
    public String url = "";

    public static class Input extends InputBase {
        public static final String URL = "/charon/ajax/picture";

        /**
         * Private, so inputs come only from the two static builders.
         */
        private Input() {
            this.__aClass = PictureNew.class;
            this.__url = URL;
            this.__pid = "jxfront";
            this.__method = METHOD_POST;
        }

        public static Input buildInput() {

            return new Input();
        }

        /**
         * Builds the same input as buildInput; nothing here sets anything different for it.
         */
        public static Input buildWebSocketInput() {

            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            return params;
        }

        @Override
        public String toString() {

            return NetFacade.rewriteUrl(this.__pid) + URL + "?";
        }
    }
}

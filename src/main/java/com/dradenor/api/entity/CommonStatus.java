package com.dradenor.api.entity;

import java.io.Serializable;

/**
 * Plain passport answer: result carries the server's text (for password login the zybuss
 * session, otherwise a message or empty).
 */
public class CommonStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public String result = "";

    public CommonStatus() {
    }

    public CommonStatus(String result) {
        this.result = result == null ? "" : result;
    }
}

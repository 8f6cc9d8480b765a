package com.dradenor.api.entity;

import java.io.Serializable;

/**
 * Answer of the "send SMS login code" step (/session/submit/tokenlogintoken): the carrier
 * provider, the random token the later token login sends back, and show == 1 when a captcha is
 * wanted before a code is sent.
 */
public class TokenLoginGetTokenStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public String provider = "";
    public String token = "";
    public int show = 0;

    public TokenLoginGetTokenStatus() {
    }

    public TokenLoginGetTokenStatus(String provider, String token, int show) {
        this.provider = provider == null ? "" : provider;
        this.token = token == null ? "" : token;
        this.show = show;
    }
}

package com.dradenor.api.entity;

import java.io.Serializable;

/**
 * Answer of the token check (/session/submit/tokencheck): veri == 1 when the code / uplink SMS
 * was verified, time = seconds to wait before the next check.
 */
public class TokenCheckStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public int time = 0;
    public int veri = 0;

    public TokenCheckStatus() {
    }

    public TokenCheckStatus(int time, int veri) {
        this.time = time;
        this.veri = veri;
    }
}

package com.dradenor.api.entity;

import java.io.Serializable;

/**
 * Answer of the passport "check phone" step (/session/submit/checkphone).
 * loginType: 1 not registered, 2 registered with password, 3 registered without password.
 * spamType &gt; 0 means a captcha must be solved first at spamUrl.
 */
public class CheckPhoneStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public int showEntry = 0;
    public int loginType = 0;
    public int spamType = 0;
    public String spamUrl = "";

    public CheckPhoneStatus() {
    }

    public CheckPhoneStatus(int showEntry, int loginType, int spamType, String spamUrl) {
        this.showEntry = showEntry;
        this.loginType = loginType;
        this.spamType = spamType;
        this.spamUrl = spamUrl == null ? "" : spamUrl;
    }
}

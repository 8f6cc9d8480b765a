package com.dradenor.oaid;

/**
 * The answer of an OAID request: whether the device supports OAID and, if so, the id.
 */
public class OaidResult {
    private final boolean supported;
    private final String oaid;

    public OaidResult(boolean supported, String oaid) {
        this.supported = supported;
        this.oaid = oaid == null ? "" : oaid;
    }

    public boolean isSupported() {
        return supported;
    }

    public String getOAID() {
        return oaid;
    }
}

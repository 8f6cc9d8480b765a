package com.dradenor.oaid.impl;

/**
 * Holds the MSA certificate (PEM text) that OAID requests need; it arrives as a downloaded module
 * and replaces the previous one.
 */
public final class OaidCertStore {
    private static volatile String cert = "";

    private OaidCertStore() {
    }

    public static void onCertUpdate(String certContent) {
        cert = certContent == null ? "" : certContent.trim();
    }

    public static String getCert() {
        return cert;
    }
}

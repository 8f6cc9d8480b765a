package com.dradenor.approve;

import alrobex.JiguangLoginResult;

/**
 * Result of a one-click (carrier) login step: pre-login (masked number), token or login.
 * A null result means the request itself failed.
 */
public interface JiguangCallback {
    void loginResult(JiguangLoginResult result);
}

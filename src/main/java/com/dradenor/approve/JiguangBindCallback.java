package com.dradenor.approve;

import alrobex.BindResult;

/**
 * Result of a one-click bind or third-party register; success and failure both arrive here.
 */
public interface JiguangBindCallback {
    void bindResult(BindResult result);
}

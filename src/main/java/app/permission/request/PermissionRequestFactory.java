/*
 * Supplies the request factory that PermissionOptions expects, creating a new
 * PermissionRequestImpl bound to the given bridge on each call.
 */
package app.permission.request;

import permission.PermissionBridge;

public class PermissionRequestFactory implements PermissionOptions.RequestFactory {
    @Override
    public PermissionRequest create(PermissionBridge bridge) {
        return new PermissionRequestImpl(bridge);
    }
}

/*
 * Reports an interface name to StatTracker; both methods send the same event with the same
 * parameter.
 */
package app.login;

import app.tracker.StatTracker;

public abstract class ApiTracker {

    public static void reportInterfaceName(String interfaceName) {
        StatTracker.instance.trackEvent("", "InterfaceName", interfaceName);
    }


    public static void reportInterfaceCall(String interfaceName) {
        StatTracker.instance.trackEvent("", "InterfaceName", interfaceName);
    }
}

/*
 * Runs a runnable through a protocol gate. With no gate it runs the runnable directly and returns
 * true; otherwise it returns whatever the gate returns.
 */
package com.baidu.homework.activity.user.login;

public abstract class BindMemberProtocolUtil {
    public static boolean runAfterProtocolCheck(BindMemberProtocolGate gate, Runnable runnable) {
        if (gate == null) {
            runnable.run();
            return true;
        }
        return gate.runIfProtocolAccepted(runnable);
    }
}

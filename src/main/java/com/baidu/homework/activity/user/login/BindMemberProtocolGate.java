/*
 * Contract for running an action only after a protocol check allows it.
 */
package com.baidu.homework.activity.user.login;

public interface BindMemberProtocolGate {
    boolean runIfProtocolAccepted(Runnable runnable);

    boolean checkProtocolAndRun(boolean showMsgWhenNotAgree, Runnable next);
}

/*
 * Runs the QQ login for a QqInstalledCheckTask. It uses single sign-on when the SDK reports
 * support and server-side login otherwise, both with scope "get_simple_userinfo" and the outer
 * task's listener.
 */
package com.baidu.homework.activity.user.utils;

import com.baidu.homework.common.work.PriorityWork;

class QqSsoLoginTask extends PriorityWork {
    final QqInstalledCheckTask outer;

    QqSsoLoginTask(QqInstalledCheckTask outer) {
        this.outer = outer;
    }

    @Override
    public void work() {
        if (outer.tencent.isSupportSSOLogin(outer.activity)) {
            outer.tencent.login(outer.activity, "get_simple_userinfo", outer.listener);
        } else {
            outer.tencent.loginServerSide(outer.activity, "get_simple_userinfo",
                    outer.listener);
        }
    }
}

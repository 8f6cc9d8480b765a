/*
 * Checks through the Tencent SDK whether QQ is installed and, if so, starts the QQ login.
 * TaskExecutor hands the result of work to post. post either shows a not-installed toast, or
 * copies any stored QQ token, expiry and open id onto the Tencent instance and queues
 * QqSsoLoginTask. That task reads this object's package-private fields.
 */
package com.baidu.homework.activity.user.utils;

import android.app.Activity;

import app.dialog2.ToastUtils;
import app.login.resources.StringIds;
import res.StringResolver;

import com.baidu.homework.activity.user.passport.ThirdPartyLoginHelper;
import com.baidu.homework.common.work.TaskExecutor;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

class QqInstalledCheckTask extends TaskExecutor.WorkCallback<Boolean> {

    final Tencent tencent;
    final Activity activity;
    final IUiListener listener;

    @Override
    public Boolean work() {
        return tencent.isQQInstalled(activity);
    }

    QqInstalledCheckTask(Tencent tencent, Activity activity, IUiListener listener) {
        this.tencent = tencent;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void post(Boolean response) {
        if (!response) {
            ToastUtils.showToast(StringResolver.getString(StringIds.choice_login_mode_not_install_qq));
        } else {
            // Token and expiry are set only as a pair and only when both are stored; the open id
            // is restored on its own.
            if (ThirdPartyLoginHelper.hasQqAccessToken() && ThirdPartyLoginHelper.hasQqExpiresIn()) {
                tencent.setAccessToken(ThirdPartyLoginHelper.getQqAccessToken(), ThirdPartyLoginHelper.getQqExpiresIn
                        ());
            }
            if (ThirdPartyLoginHelper.hasQqOpenId()) {
                tencent.setOpenId(ThirdPartyLoginHelper.getQqOpenId());
            }
            QqSsoLoginTask ssoTask = new QqSsoLoginTask(this);
            TaskExecutor.execute(ssoTask);
        }
    }
}

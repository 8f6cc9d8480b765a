/*
 * Registered under an ARouter path, this ZybLcsRouter implementation returns the held token as the
 * path and the app name as the name, and its init does nothing.
 */
package com.elnerix.exercise.router.lcs;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.rustlcs.router.ZybLcsRouter;

import app.init.AppContextHolder;

import app.token.TokenHolder;

@Route(path = "/libzybrustlcs/router")
public final class LcsRouterImpl implements ZybLcsRouter {
    @Override
    public String getLcsPath() {
        return TokenHolder.INSTANCE.getToken();
    }

    @Override
    public String getLcsName() {
        return AppContextHolder.getAppName();
    }

    @Override
    public void init(Context context) {

    }
}

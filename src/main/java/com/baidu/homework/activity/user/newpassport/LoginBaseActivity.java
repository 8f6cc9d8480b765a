/*
 * Base for the login screens: it adapts the screen to the design size before the framework
 * onCreate, applies the status bar style after it, and then injects router fields, ignoring any
 * Throwable from the injection.
 */
package com.baidu.homework.activity.user.newpassport;

import android.os.Bundle;

import com.syronix.design.base.CompatTitleActivity;
import com.brivolix.framework.utlis.ScreenAdapter;
import com.brivolix.framework.utlis.StatusBarUtils;

import router.ArouterManager;

public abstract class LoginBaseActivity extends CompatTitleActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        ScreenAdapter.adaptToDesign(this);
        super.onCreate(bundle);
        StatusBarUtils.applyStatusBar(this);

        initStatusBar(false);

        try {
            ArouterManager.getInstance().inject(this);
        } catch (Throwable th) {
        }
    }
}

/*
 * Demo screen for a resource walkthrough, built like the colors screen: a static factory creates
 * its launch intent, and the overrides supply its layout and title.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;

import com.syronix.design.base.CompatTitleActivity;

import com.baidu.homework.share.LayoutRes;

public class TestCommonActivity extends CompatTitleActivity {
    public static Intent createTestCommonIntent(Context context) {
        Intent intent = new Intent(context, TestCommonActivity.class);
        // The new-task flag lets this intent be started from any Context, not only from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_common_test;
    }

    @Override
    public void initViews() {
        setTitleText("资源组件走查示例");
    }
}

/*
 * Demo screen for a colors component, started through the static intent factory; its overrides
 * supply the layout resource, set the title and look up a LinearLayout container by id.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.syronix.design.base.CompatTitleActivity;

import com.baidu.homework.share.ShareIds;
import com.baidu.homework.share.LayoutRes;

public class TestColorsActivity extends CompatTitleActivity {
    public static Intent createTestColorsIntent(Context context) {
        Intent intent = new Intent(context, TestColorsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set so that callers holding only a non-activity Context, such
        // as the application context, can start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_colors_test;
    }

    @Override
    public void initViews() {
        setTitleText("Colors组件");
        LinearLayout cll = findViewById(ShareIds.act_cll);
    }
}

package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syronix.design.base.CompatTitleActivity;

/**
 * Debug entry of the design-library demo pages: one button per demo page. The pages are started
 * by class name, so a page left out of the build shows nothing instead of breaking this one.
 */
public class MainTestActivity extends CompatTitleActivity {

    private static final String[][] PAGES = {
            {"颜色", "com.syronix.design.test.TestColorsActivity"},
            {"通用控件", "com.syronix.design.test.TestCommonActivity"},
            {"圆角图片", "com.syronix.design.test.TestFilletActivity"},
            {"列表", "com.syronix.design.test.TestListActivity"},
            {"菜单", "com.syronix.design.test.TestMenuActivity"},
    };

    public static Intent createMainTestIntent(Context context) {
        return new Intent(context, MainTestActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        for (String[] page : PAGES) {
            Button button = new Button(this);
            button.setText(page[0]);
            final String className = page[1];
            button.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), className);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            list.addView(button);
        }
        setContentView(scroll);
        setTitleText("Design 组件");
    }
}

/*
 * Shows a layout of list-item samples and styles the two tag labels inside four of them the same
 * way. initViews finds each sample row and hands it to bindTagViews, which searches only within
 * that row, so the same two tag ids can repeat in every row.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.tag.TagTextView;

import theme.ColorRes;
import com.baidu.homework.share.ShareIds;
import com.baidu.homework.share.LayoutRes;

public class TestListActivity extends CompatTitleActivity {

    public static Intent createTestListIntent(Context context) {
        Intent intent = new Intent(context, TestListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Both tags get the c7_1 solid fill, the shared radius constant, the text "标签", 10 sp text and
     * the c2_1 text colour. ContextCompat.getColor turns the colour resources into colour ints.
     */
    private void bindTagViews(View parent) {
        TagTextView tagTv = parent.findViewById(ShareIds.tag_title_left_first_tv);
        tagTv.bindSolidView(ContextCompat.getColor(this, ColorRes.c7_1), TagTextView.TAG_RADIUS_2DP)
                .setText("标签");
        tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagTv.setTextColor(ContextCompat.getColor(this, ColorRes.c2_1));

        tagTv = parent.findViewById(ShareIds.tag_title_right_first_tv);
        tagTv.bindSolidView(ContextCompat.getColor(this, ColorRes.c7_1), TagTextView.TAG_RADIUS_2DP)
                .setText("标签");
        tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagTv.setTextColor(ContextCompat.getColor(this, ColorRes.c2_1));
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_list_test;
    }

    @Override
    public void initViews() {
        setTitleText("list item");
        // Each sample row is passed in turn so that only its own two tags are styled.
        View parent = findViewById(ShareIds.singleline_title_list_style_test1);
        bindTagViews(parent);
        parent = findViewById(ShareIds.doubleline_list_style1_test1);
        bindTagViews(parent);
        parent = findViewById(ShareIds.doubleline_list_style1_test2);
        bindTagViews(parent);
        parent = findViewById(ShareIds.doubleline_list_style2_test1);
        bindTagViews(parent);
    }
}

/*
 * Shows four rounded image views from the activity layout, each bound with an empty string and the
 * same resource for its last two arguments, and each given its own corner radius from a dimension
 * resource so the radii can be compared side by side. getLayoutId names the layout and initViews
 * looks its views up, so initViews needs that layout already in place.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;

import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.widget.RoundRecyclingImageView;

import app.resources3.CommonRes;
import res.DimenRes;
import com.baidu.homework.share.ShareIds;
import com.baidu.homework.share.LayoutRes;

public class TestFilletActivity extends CompatTitleActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an activity,
     * such as the application context.
     */
    public static Intent createTestFilletIntent(Context context) {
        Intent intent = new Intent(context, TestFilletActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Filled in initViews, where slot k holds the view with id roundRecyclingImageView(k+1).
     */
    private RoundRecyclingImageView[] roundImageViews = new RoundRecyclingImageView[4];

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_fillet_test;
    }

    @Override
    public void initViews() {
        setTitleText("Fillet");

        roundImageViews[0] = findViewById(ShareIds.roundRecyclingImageView1);
        roundImageViews[0].bind("", CommonRes.c3_1, CommonRes.c3_1);
        roundImageViews[0].setCornerRadiusForDimen(DimenRes.F_Mini);
        roundImageViews[1] = findViewById(ShareIds.roundRecyclingImageView2);
        roundImageViews[1].bind("", CommonRes.c3_1, CommonRes.c3_1);
        roundImageViews[1].setCornerRadiusForDimen(DimenRes.F_Small);
        roundImageViews[2] = findViewById(ShareIds.roundRecyclingImageView3);
        roundImageViews[2].bind("", CommonRes.c3_1, CommonRes.c3_1);
        roundImageViews[2].setCornerRadiusForDimen(DimenRes.F_Large);
        roundImageViews[3] = findViewById(ShareIds.roundRecyclingImageView4);
        roundImageViews[3].bind("", CommonRes.c3_1, CommonRes.c3_1);
        roundImageViews[3].setCornerRadiusForDimen(DimenRes.F_Max);
    }
}

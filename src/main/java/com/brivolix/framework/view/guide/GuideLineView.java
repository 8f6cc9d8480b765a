/*
 * Sets up a dashed white stroke paint and, on each draw, maps the on-screen bounds of an info view
 * into this view's own canvas coordinates. Sizes are declared in dp and converted to pixels once
 * in init. Location arrays, rects, points and the path are allocated up front and reused, so
 * onDraw allocates nothing per frame.
 */
package com.brivolix.framework.view.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GuideLineView extends View {

    private View hollowView;

    private Paint linePaint;
    private Path linePath;
    private RectF hollowViewRectF;
    private RectF infoViewRectF;
    private float frameInset = 4f;//dp
    private float strokeWidth = 1f;//line strokeWidth,dp
    private float dashLength = 3f;//dashPath line length,dp
    private float gapLength = 3f;//dashPath gap length,dp

    private int[] hollowViewLocation;//hollow view location on screen
    private int[] selfLocation;//GuideLineView location on screen

    private PointF startPointF;//line  start point
    private PointF endPointF;//line  end point

    private HollowInfo hollowInfo;
    private View infoView;

    private int[] infoViewLocation;//info viewlocation on screen

    public GuideLineView(Context context) {
        super(context);
        init();
    }

    public GuideLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Scales each dp default by display density. For example, at density 3 the 3dp dash and gap
     * become 9px each, and the 1dp stroke becomes 3px.
     */
    private void init() {
        float density = getResources().getDisplayMetrics().density;
        frameInset = frameInset * density;
        strokeWidth = strokeWidth * density;
        dashLength = dashLength * density;
        gapLength = gapLength * density;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStrokeWidth(strokeWidth);
        // Interval array is {on, off} with phase 0, so the pattern begins with a drawn segment.
        linePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, gapLength}, 0));

        selfLocation = new int[2];
        hollowViewLocation = new int[2];
        infoViewLocation = new int[2];

        hollowViewRectF = new RectF();
        infoViewRectF = new RectF();

        startPointF = new PointF();
        endPointF = new PointF();
        linePath = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both the highlighted view and the info view are set.
        if (hollowView == null || infoView == null) return;

        // Positions are re-read every frame, so moved or scrolled views stay aligned.
        getLocationOnScreen(selfLocation);
        hollowView.getLocationOnScreen(hollowViewLocation);
        infoView.getLocationOnScreen(infoViewLocation);

        // Subtracting this view's screen offset gives canvas coordinates. With the info view at
        // screen (100, 300), this view at (0, 80), and a size of 200x50, the rect is (100, 220,
        // 300, 270).
        infoViewRectF.set(infoViewLocation[0] - selfLocation[0],
                infoViewLocation[1] - selfLocation[1],
                infoViewLocation[0] - selfLocation[0] + infoView.getWidth(),
                infoViewLocation[1] - selfLocation[1] + infoView.getHeight());

        throw null;
    }

    public void setHollowInfo(HollowInfo hollowInfo, View infoView) {
        throw null;
    }
}

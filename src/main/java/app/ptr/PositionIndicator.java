/*
 * Records a drag position and the one before it, so its predicates can spot a threshold crossed on
 * a single update. onPress, onMove and release follow one touch, and onMove divides the y delta by
 * the drag ratio. setHeight, setHeaderHeight and setScaleRatio keep the scaled heights in step
 * with the scale ratio.
 */
package app.ptr;

import android.graphics.PointF;

/**
 * Tracks the current and last position of a drag along with the touch state.
 */
public class PositionIndicator {

    public int getCurrentPos() {
        return mCurrentPos;
    }

    public int getLastPos() {
        return mLastPos;
    }

    public int getScaledHeight() {
        return mScaledHeight;
    }

    public float getOffsetX() {
        return mOffsetX;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public float getScaleRatio() {
        return mScaleRatio;
    }

    public float getLoadRatio() {
        return mLoadRatio;
    }

    public float getDragRatio() {
        return mDragRatio;
    }

    public boolean isAtRefreshPos() {
        return mCurrentPos >= mRefreshPos;
    }

    public boolean isAlreadyHere(int to) {
        return mCurrentPos == to;
    }

    public boolean isOverOffsetToKeepHeaderWhileLoading() {
        return mCurrentPos > getOffsetToKeepHeaderWhileLoading();
    }

    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= getScaledHeight();
    }

    /**
     * True only on the update that lands on 0 from a nonzero position; staying at 0 on later
     * updates gives false.
     */
    public boolean hasJustBackToStartPosition() {
        return mLastPos != 0 && isInStartPosition();
    }

    public boolean hasMovedAfterPressedDown() {
        return mCurrentPos != mPressedPos;
    }

    public boolean isInTouching() {
        return mIsInTouching;
    }

    public boolean isUnderTouch() {
        return mCurrentPos > 0;
    }

    public boolean hasJustLeftStartPosition() {
        return mLastPos == 0 && isUnderTouch();
    }

    /**
     * Edge test: with mHeight 100, a move from 90 to 110 returns true, but the next move from 110
     * to 120 returns false.
     */
    public boolean isJustOverHeight() {
        return mCurrentPos >= mHeight && mLastPos < mHeight;
    }

    public boolean hasJustReachScaledHeight() {
        return mLastPos < getScaledHeight() && mCurrentPos >= getScaledHeight();
    }

    public boolean isInStartPosition() {
        return mCurrentPos == 0;
    }

    public boolean isHeader() {
        return mIsHeader;
    }

    /**
     * Guards the zero height; otherwise, e.g., mCurrentPos 60 and mHeight 120 give 0.5, and
     * positions past mHeight give values above 1.
     */
    public float getPercent() {
        if (mHeight == 0) {
            return 0.0f;
        }
        return mCurrentPos * 1.0f / mHeight;
    }

    /**
     * Copies only position history and height; ratios, scaled heights, offsets, the press position
     * and touch state of this object stay as they were.
     */
    public void copyFrom(PositionIndicator ptrIndicator) {
        mCurrentPos = ptrIndicator.mCurrentPos;
        mLastPos = ptrIndicator.mLastPos;
        mHeight = ptrIndicator.mHeight;
    }

    protected void onPositionChange(int currentPos, int lastPos) {}

    public boolean isHeaderNegative (int currentTop ) {
        return currentTop < 0;
    }

    /**
     * Moving the old value into mLastPos before storing the new one is what the hasJust and isJust
     * predicates compare; the hook runs after both fields are updated.
     */
    public final void setCurrentPos(int current) {
        mLastPos = mCurrentPos;
        mCurrentPos = current;
        onPositionChange(current, mLastPos);
    }

    /**
     * Unlike setScaleRatio, derives the ratio from size: mHeight 100 and size 200 give 0.5, and
     * both scaled heights become 200; size 0 makes the float division yield infinity or NaN rather
     * than throw.
     */
    public void setContentSize(int size) {
        mScaleRatio = mHeight * 1.0f / size;
        mScaledHeight = size;
        mScaledHeaderHeight = size;
    }

    /**
     * Scaled values are truncated by the int cast: mHeight 101 at ratio 1.2 gives 121.2, stored as
     * 121.
     */
    public void setScaleRatio(float ratio) {
        mScaleRatio = ratio;
        mScaledHeight = (int) (mHeight * ratio);
        mScaledHeaderHeight = (int) (mHeaderHeight * ratio);
    }

    public void setLoadRatio(float ratio) {
        mLoadRatio = ratio;
    }

    public void setDragRatio(float ratio) {
        mDragRatio = ratio;
    }

    protected void setOffset(float x, float y) {
        this.mOffsetX = x;
        this.mOffsetY = y;
    }

    public void onPress(float x, float y) {
        this.mIsInTouching = true;
        this.mPressedPos = mCurrentPos;
        this.mPtLast.set(x, y);
    }

    public void markRefreshPos() {
        mRefreshPos = mCurrentPos;
    }

    public void release() {
        this.mIsInTouching = false;
    }

    /**
     * The delta is taken against the previous point before that point is replaced; swapping the
     * two lines would make every delta zero.
     */
    public final void onMove(float currentX, float currentY) {
        onMove(currentX, currentY, currentX - mPtLast.x, currentY - mPtLast.y);
        mPtLast.set(currentX, currentY);
    }

    /**
     * Only y is damped: a 17 pixel vertical move at the default drag ratio 1.7 becomes an offset
     * of 10, while x passes through unchanged.
     */
    protected void onMove(float currentX, float currentY, float offsetX, float offsetY) {
        setOffset(offsetX, offsetY / mDragRatio);
    }

    public void setHeaderHeight(int height) {
        this.mHeaderHeight = height;
        updateScaledHeight();
    }

    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        mOffsetToKeepHeaderWhileLoading = offset;
    }

    /**
     * Returns the explicit offset when one is set, else the height that matches the header flag.
     */
    public int getOffsetToKeepHeaderWhileLoading() {
        if (mIsHeader) {
            return mOffsetToKeepHeaderWhileLoading >= 0 ? mOffsetToKeepHeaderWhileLoading : mHeight;
        }
        return mOffsetToKeepHeaderWhileLoading >= 0 ? mOffsetToKeepHeaderWhileLoading : mHeaderHeight;
    }

    protected void updateScaledHeight() {
        mScaledHeight = (int) (mHeight * mScaleRatio);
        mScaledHeaderHeight = (int) (mHeaderHeight * mScaleRatio);
    }

    public void setHeight(int height) {
        this.mHeight = height;
        updateScaledHeight();
    }

    public void setHeader(boolean header) {
        mIsHeader = header;
    }

    private PointF mPtLast = new PointF();

    private int mCurrentPos = 0;
    private int mLastPos = 0;
    private int mPressedPos = 0;

    /**
     * Any negative value, including this default, counts as unset; with the header flag true and
     * mHeight 150 the getter then returns 150.
     */
    private int mOffsetToKeepHeaderWhileLoading = -1;
    private boolean mIsHeader = true;
    private int mHeight;
    private int mHeaderHeight;
    private float mOffsetX;
    private float mOffsetY;
    private boolean mIsInTouching = false;

    /**
     * Defaults hold until changed: scale 1.2, drag and load 1.7; scaled heights stay 0 until
     * setHeight or setHeaderHeight calls updateScaledHeight.
     */
    protected int mScaledHeight = 0;
    protected int mScaledHeaderHeight = 0;
    private float mScaleRatio = 1.2f;
    private float mDragRatio = 1.7f;
    private float mLoadRatio = 1.7f;
    private int mRefreshPos = 0;

}

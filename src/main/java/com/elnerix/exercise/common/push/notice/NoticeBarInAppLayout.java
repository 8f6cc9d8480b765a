/*
 * A clickable LinearLayout that inflates the in-app notice bar layout into itself and exposes its
 * root, icon, icon card container, button, title and content views. The child references are found
 * in onFinishInflate. The package-private setters let code in this package hear attach, detach and
 * every layout pass, each called after the superclass has handled it.
 */
package com.elnerix.exercise.common.push.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public class NoticeBarInAppLayout extends LinearLayout
{
    /**
     * These child references stay null until onFinishInflate runs, which the framework calls when
     * this view is itself inflated from XML, not when it is built with a constructor.
     */
    private Button mButton;
    private TextView mContentView;
    private ImageView mIconView;
    private CardView mIconViewContainer;
    /**
     * At most one listener of each kind is held; these use this class's own nested interfaces, not
     * the View ones.
     */
    private OnAttachStateChangeListener mOnAttachStateChangeListener;
    private OnLayoutChangeListener mOnLayoutChangeListener;
    private View mRootView;
    private TextView mTitleView;
    
    public NoticeBarInAppLayout(final Context context) {
        this(context, null);
    }
    
    /**
     * The layout is inflated with this view as an attached parent, so its views become children of
     * this LinearLayout. Being clickable, the bar takes touches that would otherwise reach views
     * beneath it. Live region 1 is the polite mode, so accessibility services announce content
     * changes.
     */
    public NoticeBarInAppLayout(final Context context, final AttributeSet set) {
        super(context, set);
        this.setClickable(true);
        LayoutInflater.from(context).inflate(LayoutIds.noticebar_layout_item_inapp, this);
        ViewCompat.setAccessibilityLiveRegion(this, 1);
    }
    
    /**
     * Returns the view found under the id button, or null before onFinishInflate.
     */
    public Button getButtom() {
        return this.mButton;
    }
    
    public TextView getContentView() {
        return this.mContentView;
    }
    
    public ImageView getIconView() {
        return this.mIconView;
    }
    
    public CardView getIconViewContainer() {
        return this.mIconViewContainer;
    }
    
    /**
     * This overrides View.getRootView, so callers get the inner child found by
     * welcome_red_step2_layout instead of the top of the view hierarchy.
     */
    @Override
    public View getRootView() {
        return this.mRootView;
    }
    
    public TextView getTitleView() {
        return this.mTitleView;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The field is copied to a local before the null check, and the call comes after super, so
        // the listener sees the view already attached; with no listener set, nothing happens.
        final OnAttachStateChangeListener mOnAttachStateChangeListener = this.mOnAttachStateChangeListener;
        if (mOnAttachStateChangeListener != null) {
            mOnAttachStateChangeListener.onViewAttachedToWindow(this);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final OnAttachStateChangeListener mOnAttachStateChangeListener = this.mOnAttachStateChangeListener;
        if (mOnAttachStateChangeListener != null) {
            mOnAttachStateChangeListener.onViewDetachedFromWindow(this);
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mRootView = this.findViewById(ViewIds.welcome_red_step2_layout);
        this.mIconView = this.findViewById(ViewIds.image_view);
        this.mButton = this.findViewById(ViewIds.button);
        this.mTitleView = this.findViewById(ViewIds.tv_notice_title);
        this.mContentView = this.findViewById(ViewIds.tv_sub_title);
        this.mIconViewContainer = this.findViewById(ViewIds.image_view_container);
    }
    
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The listener is called on every layout pass, whether or not changed is true, with the
        // bounds relative to the parent.
        final OnLayoutChangeListener mOnLayoutChangeListener = this.mOnLayoutChangeListener;
        if (mOnLayoutChangeListener != null) {
            mOnLayoutChangeListener.onLayoutChange(this, left, top, right, bottom);
        }
    }
    
    /**
     * Each call replaces the earlier listener, and passing null stops the callbacks.
     */
    void setOnAttachStateChangeListener(final OnAttachStateChangeListener listener) {
        this.mOnAttachStateChangeListener = listener;
    }
    
    void setOnLayoutChangeListener(final OnLayoutChangeListener listener) {
        this.mOnLayoutChangeListener = listener;
    }
    
    /**
     * Unlike View.OnAttachStateChangeListener, it hears only this bar's own attach and detach, and
     * only one can be set.
     */
    interface OnAttachStateChangeListener
    {
        void onViewAttachedToWindow(final View view);
        
        void onViewDetachedFromWindow(final View view);
    }
    
    /**
     * Unlike View.OnLayoutChangeListener, it receives only the new bounds and never the old ones.
     */
    interface OnLayoutChangeListener
    {
        void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom);
    }
}

/*
 * A clickable LinearLayout that inflates the notice bar layout into itself and exposes its root,
 * title, content, action text and icon views; it has a TextView for the action where the in-app
 * variant has a button and an icon container. The child references are found in onFinishInflate.
 * Package-private setters let code in this package hear attach, detach and each layout pass after
 * the superclass has run.
 */
package com.elnerix.exercise.common.push.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public class NoticeBarLayout extends LinearLayout
{
    /**
     * Each of these stays null until onFinishInflate runs, which happens only when this view
     * itself is inflated from XML.
     */
    private TextView mActionView;
    private TextView mContentView;
    private ImageView mIconView;
    /**
     * Only one listener of each kind is kept, and it uses this class's nested interfaces rather
     * than View's.
     */
    private OnAttachStateChangeListener mOnAttachStateChangeListener;
    private OnLayoutChangeListener mOnLayoutChangeListener;
    private View mRootView;
    private TextView mTitleView;
    
    public NoticeBarLayout(final Context context) {
        this(context, null);
    }
    
    /**
     * The layout is inflated with this view as an attached parent, so its views become direct
     * content of this bar. Being clickable stops touches from passing to views below. Live region
     * 1 is the polite mode, which has accessibility services announce text changes.
     */
    public NoticeBarLayout(final Context context, final AttributeSet set) {
        super(context, set);
        this.setClickable(true);
        LayoutInflater.from(context).inflate(LayoutIds.noticebar_layout_item, this);
        ViewCompat.setAccessibilityLiveRegion(this, 1);
    }
    
    /**
     * The action is a TextView found under tv_action_view, and it is null before onFinishInflate.
     */
    public TextView getActionView() {
        return this.mActionView;
    }
    
    public TextView getContentView() {
        return this.mContentView;
    }
    
    public ImageView getIconView() {
        return this.mIconView;
    }
    
    /**
     * This overrides View.getRootView, so callers get the child found by welcome_red_step2_layout
     * instead of the top of the hierarchy.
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
        // The listener is read into a local and called only when it is non-null, after super has
        // marked the view attached.
        final OnAttachStateChangeListener mOnAttachStateChangeListener = this.mOnAttachStateChangeListener;
        if (mOnAttachStateChangeListener != null) {
            mOnAttachStateChangeListener.onViewAttachedToWindow(this);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The same pattern runs after super on detach, so the listener hears it once the framework
        // has finished detaching.
        final OnAttachStateChangeListener mOnAttachStateChangeListener = this.mOnAttachStateChangeListener;
        if (mOnAttachStateChangeListener != null) {
            mOnAttachStateChangeListener.onViewDetachedFromWindow(this);
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mRootView = this.findViewById(ViewIds.welcome_red_step2_layout);
        this.mTitleView = this.findViewById(ViewIds.tv_notice_title);
        this.mContentView = this.findViewById(ViewIds.tv_sub_title);
        this.mActionView = this.findViewById(ViewIds.tv_action_view);
        this.mIconView = this.findViewById(ViewIds.iv_icon);
    }
    
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This forwards every layout pass, even when changed is false, with the bounds relative to
        // the parent.
        final OnLayoutChangeListener mOnLayoutChangeListener = this.mOnLayoutChangeListener;
        if (mOnLayoutChangeListener != null) {
            mOnLayoutChangeListener.onLayoutChange(this, left, top, right, bottom);
        }
    }
    
    /**
     * Setting a listener replaces the earlier one, and null turns the callbacks off.
     */
    void setOnAttachStateChangeListener(final OnAttachStateChangeListener listener) {
        this.mOnAttachStateChangeListener = listener;
    }
    
    void setOnLayoutChangeListener(final OnLayoutChangeListener listener) {
        this.mOnLayoutChangeListener = listener;
    }
    
    /**
     * This is a separate type from the identically named interface in NoticeBarInAppLayout, so one
     * listener object can't be set on both bars unless it implements both.
     */
    interface OnAttachStateChangeListener
    {
        void onViewAttachedToWindow(final View view);
        
        void onViewDetachedFromWindow(final View view);
    }
    
    /**
     * Only the new bounds are passed; the old bounds are not passed.
     */
    interface OnLayoutChangeListener
    {
        void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom);
    }
}

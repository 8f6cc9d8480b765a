/*
 * Builds and shows a short-lived notice bar inside an existing view hierarchy, in one of two
 * forms: the one-argument constructor inflates the top form and the two-argument constructor
 * inflates the in-app form, so only the setters and show paths for that form may be used. show()
 * hands the bar to the shared NoticeBarQueue. The queue replies through callback, which posts
 * message 0 (show) or 1 (dismiss with a reason) to the main-thread handler, and the handler slides
 * the layout in or out. When a bar has finished sliding in, the queue's timeout is restarted; when
 * it has slid out or been detached, dismissTopBar or dismissInAppBar removes the view and tells
 * the queue to cancel it, which lets a waiting bar show. The code passes reason 0 for a swipe, 1
 * for a click, 2 on timeout, 3 when the view is detached and 4 when a newer bar displaces this
 * one.
 */
package com.elnerix.exercise.common.push.notice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.baidu.homework.common.utils.SystemUiUtils;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import image.ImageLoader;

import v2.DensityUtil;

/**
 * In-App Notice Bar
 */
public class NoticeBar {
    /**
     * Shared by every instance; the same deceleration curve is used for both the slide-in and the
     * slide-out.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    private final Context context;
    /**
     * Stays null for in-app instances, and every top* method dereferences it.
     */
    private final NoticeBarLayout topLayout;
    /**
     * Stays null for top instances, and every in-app method dereferences it.
     */
    private NoticeBarInAppLayout inAppLayout;
    /**
     * Runs on the main looper, so queue callbacks, the delayed show and attach-listener dismissals
     * all execute on the UI thread; it is package-visible so that the attach listeners can post to
     * it.
     */
    Handler handler;
    /**
     * Minimum gap between accepted show() calls on this instance; 3 means 3000 ms.
     */
    private long intervalSeconds = 3;
    /**
     * Wall-clock time in ms of the last accepted show(). It starts at 0, so the first call passes
     * the interval check.
     */
    private long lastShownTime;
    private StateListener stateListener;
    /**
     * Handed to the queue, which reads it as follows: 1 to 5000 is used as ms, above 5000 is
     * capped at 5000, -2 never times out, -1 gives 1500 ms and other values give 3000 ms.
     */
    private int duration;
    // 1: top, 2: bottom
    private int position = 1;
    // 2: a swipe does not dismiss the bar
    private int dismissPolicy = 1;
    /**
     * Chosen by findContainer. The bar is added to it as a child on first show and removed from it
     * on dismissal.
     */
    private final ViewGroup container;
    /**
     * Milliseconds show() waits before handing the bar to the queue; at the default 0 the hand-off
     * still runs on a later main-loop turn.
     */
    private int delay;

    /**
     * The queue keeps this object only through a WeakReference and identifies the bar by it, so
     * holding it in a field keeps queue membership alive exactly as long as the bar. Its methods
     * only post messages, so the actual view work happens when the handler processes them.
     */
    private final NoticeBarQueue.DisplayCallback callback = new NoticeBarQueue.DisplayCallback() {
        @Override
        public void show() {
            handler.sendMessage(handler.obtainMessage(0, NoticeBar.this));
        }

        @Override
        public void dismiss(int reason) {
            handler.sendMessage(handler.obtainMessage(1, reason, 0, NoticeBar.this));
        }
    };

    /**
     * Top-form constructor. The layout is inflated without attaching it so that showTop can add it
     * later with its own margins.
     */
    private NoticeBar(ViewGroup containerView) {
        this.container = containerView;
        this.context = container.getContext();

        topLayout = (NoticeBarLayout) LayoutInflater.from(context).inflate(LayoutIds.noticebar_layout, container, false);
        // message.obj is the bar itself and arg1 carries the dismiss reason; any other what value
        // is left unhandled.
        handler = new Handler(Looper.getMainLooper(), message -> {
            switch (message.what) {
                case 0: {
                    NoticeBar noticeBar = (NoticeBar) message.obj;
                    noticeBar.showTop();
                    return true;
                }
                case 1: {
                    NoticeBar noticeBar = (NoticeBar) message.obj;
                    noticeBar.handleTopTimeout(message.arg1);
                    return true;
                }
            }
            return false;
        });

    }

    /**
     * In-app constructor. It uses the same message dispatch as the top form but routes to the
     * in-app show and timeout methods.
     */
    private NoticeBar(ViewGroup containerView, int style) {
        this.container = containerView;
        this.context = container.getContext();
        topLayout = null;
        inAppLayout = (NoticeBarInAppLayout) LayoutInflater.from(context).inflate(LayoutIds.noticebar_layout_inapp, container, false);
        handler = new Handler(Looper.getMainLooper(), message -> {
            switch (message.what) {
                case 0: {
                    NoticeBar noticeBar = (NoticeBar) message.obj;
                    noticeBar.showInApp();
                    return true;
                }
                case 1: {
                    NoticeBar noticeBar = (NoticeBar) message.obj;
                    noticeBar.handleInAppTimeout(message.arg1);
                    return true;
                }
            }
            return false;
        });
    }


    /**
     * True only while the queue's displayed slot holds this bar's callback.
     */
    public boolean isCurrent() {
        return NoticeBarQueue.getInstance().isShowingCallback(callback);
    }

    /**
     * True while this bar is either displayed or waiting in the queue; the attach listeners use it
     * to decide whether a detach needs a reason-3 dismissal.
     */
    final boolean isQueued() {
        return NoticeBarQueue.getInstance().isQueuedCallback(callback);
    }

    public NoticeBar setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
        return this;
    }

    /**
     * Null or empty text hides the view instead of showing a blank line.
     */
    public NoticeBar setTopContent(CharSequence text) {
        TextView contentView = topLayout.getContentView();
        if (TextUtils.isEmpty(text)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(text);
            contentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Text longer than 40 characters is cut and ellipsized; for example, 45 characters become the
     * first 40 plus "…".
     */
    public NoticeBar setInAppContent(CharSequence text) {
        TextView contentView = inAppLayout.getContentView();
        if (TextUtils.isEmpty(text)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(ellipsizeText(text, 40));
            contentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public NoticeBar setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Passes dismissOnClick as true, so a tap both runs the listener and dismisses the bar with
     * reason 1.
     */
    public NoticeBar setTopClickListener(View.OnClickListener onClickListener) {
        return setTopTouchListener(true, onClickListener);
    }

    public NoticeBar setInAppClickListener(View.OnClickListener onClickListener) {
        return setInAppTouchListener(true, onClickListener);
    }

    /**
     * A null or empty URL leaves the image view as it was inflated; otherwise the loader fills it.
     */
    public NoticeBar setTopIcon(String icon) {
        ImageView imageView = topLayout.findViewById(ViewIds.iv_icon);
        if (imageView != null && !TextUtils.isEmpty(icon)) {
            ImageLoader.getInstance().load(icon)
                    .into(imageView);
        }
        return this;
    }

    public NoticeBar setInAppIcon(String icon) {
        ImageView imageView = inAppLayout.findViewById(ViewIds.image_view);
        if (imageView != null && !TextUtils.isEmpty(icon)) {
            ImageLoader.getInstance().load(icon)
                    .into(imageView);
        }
        return this;
    }

    /**
     * Style 3 shows the icon, hides the button and re-anchors the constraints. Style 2 shows the
     * icon without changing the constraints, and any other value hides the icon and shows the
     * button. Constraint changes made by style 3 are not undone by a later call with another
     * style.
     */
    public NoticeBar setInAppStyle(int style) {
        if (style == 3) {
            inAppLayout.getIconViewContainer().setVisibility(View.VISIBLE);
            inAppLayout.getButtom().setVisibility(View.GONE);
            applyInAppConstraints();
        } else if (style == 2) {
            inAppLayout.getIconViewContainer().setVisibility(View.VISIBLE);
            inAppLayout.getButtom().setVisibility(View.GONE);
        } else {
            inAppLayout.getIconViewContainer().setVisibility(View.GONE);
            inAppLayout.getButtom().setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 1 is top and 2 is bottom. showInApp reads it only when it first adds the view, so it must be
     * set before show().
     */
    public NoticeBar setPosition(int position) {
        this.position = position;
        return this;
    }

    /**
     * Policy 2 makes dismissWithReason ignore swipes (reason 0), while clicks still dismiss.
     */
    public NoticeBar setDismissPolicy(int policy) {
        dismissPolicy = policy;
        return this;
    }

    public NoticeBar setActionContent(CharSequence text) {
        TextView actionView = topLayout.getActionView();
        if (TextUtils.isEmpty(text)) {
            actionView.setVisibility(View.GONE);
        } else {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
        }
        return this;
    }

    public NoticeBar setTopTitle(CharSequence text) {
        TextView titleView = topLayout.getTitleView();
        if (TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public NoticeBar setInAppTitle(CharSequence title) {
        TextView titleView = inAppLayout.getTitleView();
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(ellipsizeText(title, 24));
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * For example, if lastShownTime is 10,000 and the call comes at 12,000, then 2000 < 3000 and
     * the call is dropped. The timestamp is taken when the call is accepted, not when the delayed
     * hand-off runs.
     */
    public void show() {
        if ((System.currentTimeMillis() - lastShownTime) < (intervalSeconds * 1000)) {
            Log.d("NoticeBar", "noticeBar notShown caused by interval");
            return;
        }
        handler.postDelayed(() -> {
            NoticeBarQueue.getInstance().showWithDuration(duration, callback);
        }, delay);
        lastShownTime = System.currentTimeMillis();
    }

    /**
     * The queue acts only if this bar is displayed or waiting. It then calls back dismiss, which
     * leads to message 1 and the slide-out.
     */
    private void dismissWithReason(int reason) {
        if (dismissPolicy == 2 && reason == 0)
            return;
        NoticeBarQueue.getInstance().dismissCallback(callback, reason);
    }

    /**
     * Cancels first so the queue frees its slot and promotes a waiting bar. The listener then
     * hears the reason before the view is removed. The parent check makes a call on an unattached
     * bar harmless.
     */
    final void dismissTopBar(int reason) {
        NoticeBarQueue.getInstance().cancel(callback);
        if (stateListener != null) {
            stateListener.onHidden(NoticeBar.this, reason);
        }
        ViewParent parent = topLayout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(topLayout);
        }
    }

    final void dismissInAppBar(int reason) {
        NoticeBarQueue.getInstance().cancel(callback);
        if (stateListener != null) {
            stateListener.onHidden(NoticeBar.this, reason);
        }
        ViewParent parent = inAppLayout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(inAppLayout);
        }
    }

    /**
     * The view is added only when it has no parent, so showing the same bar again reuses the
     * attached view. The margins keep it below the status bar with 8 dp on each side.
     */
    final void showTop() {
        if (topLayout.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = SystemUiUtils.getStatusBarHeight();
            lp.leftMargin = DensityUtil.dp2px(context, 8.0F);
            lp.rightMargin = DensityUtil.dp2px(context, 8.0F);
            container.addView(topLayout, lp);
        }
        topLayout.setOnAttachStateChangeListener(new TopAttachListener(this));

        // The slide-in start position needs the measured height. If layout has not happened yet,
        // the animation waits for the first layout pass and then removes its listener so that
        // later layouts don't restart it.
        if (!ViewCompat.isLaidOut(topLayout)) {
            topLayout.setOnLayoutChangeListener((v, left, top, right, bottom) -> {
                animateTopIn();
                topLayout.setOnLayoutChangeListener(null);
            });
        } else {
            animateTopIn();
        }
    }

    /**
     * Bottom position (2) uses bottom gravity and skips the status-bar top margin; both positions
     * get 10 dp side margins.
     */
    final void showInApp() {
        if (inAppLayout.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (position == 2) {
                lp.gravity = Gravity.BOTTOM;
            } else {
                lp.topMargin = SystemUiUtils.getStatusBarHeight();
            }
            lp.leftMargin = DensityUtil.dp2px(context, 10.0F);
            lp.rightMargin = DensityUtil.dp2px(context, 10.0F);
            container.addView(inAppLayout, lp);
        }
        inAppLayout.setOnAttachStateChangeListener(new InAppAttachListener(this));
        if (!ViewCompat.isLaidOut(inAppLayout)) {
            inAppLayout.setOnLayoutChangeListener((v, left, top, right, bottom) -> {
                animateInAppIn();
                inAppLayout.setOnLayoutChangeListener(null);
            });
        } else {
            animateInAppIn();
        }
    }

    /**
     * Pins the icon container to the parent's start and the text container to the parent's end,
     * after clearing their previous end anchors. Before the bar is added to the container,
     * getRootView returns inAppLayout itself, and the cast treats it as the ConstraintLayout.
     */
    private void applyInAppConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout layout = (ConstraintLayout) inAppLayout.getRootView();
        constraintSet.clone(layout);
        constraintSet.clear(ViewIds.image_view_container, ConstraintSet.END);
        constraintSet.connect(ViewIds.image_view_container, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.clear(ViewIds.text_container, ConstraintSet.END);
        constraintSet.connect(ViewIds.text_container, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.applyTo(layout);
    }

    /**
     * A touch listener is used instead of a click listener so that a swipe can be told apart from
     * a tap by comparing the down and up positions.
     */
    private NoticeBar setTopTouchListener(boolean dismissOnClick, View.OnClickListener onClickListener) {
        topLayout.setOnTouchListener(new ClickTouchListener(onClickListener, dismissOnClick));
        return this;
    }

    private NoticeBar setInAppTouchListener(boolean dismissOnClick, View.OnClickListener onClickListener) {
        inAppLayout.setOnTouchListener(new ClickTouchListener(onClickListener, dismissOnClick));
        return this;
    }

    /**
     * Starts fully hidden above the screen; for example, a height of 200 and a status bar of 60
     * give -260, animated to 0 over 260 ms. The timeout is restarted only at the end, so the
     * display time counts from when the bar is fully visible.
     */
    private void animateTopIn() {
        topLayout.setTranslationY(-topLayout.getHeight() - SystemUiUtils.getStatusBarHeight());
        ViewCompat.animate(topLayout)
                .translationY(0)
                .setInterpolator(interpolator)
                .setDuration(260)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        if (stateListener != null) {
                            stateListener.onShown(NoticeBar.this);
                        }
                        NoticeBarQueue.getInstance().restartTimeout(callback);
                    }
                }).start();
    }

    /**
     * A bottom bar starts one full height below its resting place instead of above the status bar.
     */
    private void animateInAppIn() {
        if (position == 2) {
            inAppLayout.setTranslationY(inAppLayout.getHeight());
        } else {
            inAppLayout.setTranslationY(-inAppLayout.getHeight() - SystemUiUtils.getStatusBarHeight());
        }
        ViewCompat.animate(inAppLayout)
                .translationY(0)
                .setInterpolator(interpolator)
                .setDuration(260)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        if (stateListener != null) {
                            stateListener.onShown(NoticeBar.this);
                        }
                        NoticeBarQueue.getInstance().restartTimeout(callback);
                    }
                }).start();
    }

    /**
     * Slides back to the same off-screen offset used for entry; the view is removed only once the
     * animation ends.
     */
    private void animateTopOut(final int reason) {
        ViewCompat.animate(topLayout)
                .translationY(-topLayout.getHeight() - SystemUiUtils.getStatusBarHeight())
                .setInterpolator(interpolator)
                .setDuration(260)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        dismissTopBar(reason);
                    }
                }).start();
    }

    /**
     * Despite its name, fromY is the off-screen target the bar slides to, mirroring the in-app
     * entry offset.
     */
    private void animateInAppOut(final int reason) {
        float fromY = position == 2 ? inAppLayout.getHeight() : -inAppLayout.getHeight() - SystemUiUtils.getStatusBarHeight();
        ViewCompat.animate(inAppLayout)
                .translationY(fromY)
                .setInterpolator(interpolator)
                .setDuration(260)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        dismissInAppBar(reason);
                    }
                }).start();
    }

    /**
     * A bar that is not visible skips the animation and is removed at once.
     */
    final void handleTopTimeout(int reason) {
        if (topLayout.getVisibility() != View.VISIBLE) {
            dismissTopBar(reason);
            return;
        }
        animateTopOut(reason);
    }

    final void handleInAppTimeout(int reason) {
        if (inAppLayout.getVisibility() != View.VISIBLE) {
            dismissInAppBar(reason);
            return;
        }
        animateInAppOut(reason);
    }

    /**
     * Static Factories
     */
    public static NoticeBar newTopBar(View view, int duration) {
        // Creates the top form; content, icon and listeners are then chained through the setters
        // before show().
        NoticeBar noticeBar = new NoticeBar(findContainer(view));
        noticeBar.setDuration(duration);
        return noticeBar;
    }

    /**
     * Creates the in-app form inside the container found from the given view.
     */
    public static NoticeBar newInAppBar(View view, int duration, int style) {
        NoticeBar noticeBar = new NoticeBar(findContainer(view), style);
        noticeBar.setDuration(duration);
        return noticeBar;
    }

    public static NoticeBar newTopBarCompat(View view, int duration) {
        return NoticeBar.newTopBar(view, duration);
    }

    /**
     * The same value is passed both as the style argument and, via setPosition, as the position.
     */
    public static NoticeBar newInAppBarCompat(View view, int duration, int position) {
        return NoticeBar.newInAppBar(view, duration, position).setPosition(position);
    }


    /**
     * For example, a limit of 24 turns a 30-character title into 24 characters plus "…", 25 in
     * total; text at or under the limit is returned unchanged.
     */
    private static CharSequence ellipsizeText(CharSequence title, int lengthLimit) {
        if (title.length() <= lengthLimit) {
            return title;
        }
        return TextUtils.concat(title.subSequence(0, lengthLimit), "\u2026");
    }

    /**
     * Climbs from the view through its parents. The first CoordinatorLayout wins, then a
     * FrameLayout with id android.R.id.content; otherwise the outermost other FrameLayout met is
     * returned, because container is overwritten on each step. If there is no FrameLayout at all,
     * the result is null.
     */
    private static ViewGroup findContainer(final View view) {
        ViewGroup container = null;
        View iterator = view;
        do {
            if (iterator instanceof CoordinatorLayout) {
                return (ViewGroup) iterator;
            } else if (iterator instanceof FrameLayout) {
                if (iterator.getId() == android.R.id.content) {
                    return (ViewGroup) iterator;
                } else {
                    container = (ViewGroup) iterator;
                }
            }

            if (iterator != null) {
                ViewParent parent = iterator.getParent();
                iterator = parent instanceof View ? (View) parent : null;
            }
        } while (iterator != null);

        return container;
    }

    /**
     * Both hooks are no-ops, so subclasses override only what they need. event is the dismiss
     * reason code.
     */
    public static abstract class StateListener {
        public void onShown(NoticeBar noticeBar) {
        }

        public void onHidden(NoticeBar noticeBar, int event) {
        }
    }

    private class ClickTouchListener implements View.OnTouchListener {

        private float downX, downY, upX, upY;
        private View.OnClickListener clickListener;
        private boolean dismissOnClick;

        ClickTouchListener(View.OnClickListener clickListener, boolean dismissOnClick) {
            this.clickListener = clickListener;
            this.dismissOnClick = dismissOnClick;
        }

        /**
         * Returning false leaves every event to the view's own handling, so this listener only
         * observes the gesture.
         */
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // For example, a down at (100,50) and an up at (110,130) give dy 80 > dx 10, which
                // counts as a swipe; equal distances count as a click.
                upX = event.getX();
                upY = event.getY();
                // a mostly vertical move counts as a swipe (reason 0), otherwise as a click (reason 1)
                if (Math.abs(downY - upY) > Math.abs(downX - upX)) {
                    dismissWithReason(0);
                } else {
                    if (clickListener != null)
                        clickListener.onClick(v);
                    if (dismissOnClick)
                        dismissWithReason(1);
                }
            }
            return false;
        }
    }

}

/*
 * Decides what a back press in the player does: exit, show a retention dialog, or open a feedback
 * page in a full-screen web view. The host calls attach, setFullScreenWebView and
 * setMaskViewProxy. The player feeds progress and play state through setProgress and
 * onPlayStateChanged, which keep the duration, the position and a completion flag. handleBack
 * reads that state together with stored preferences and the current video bean, then takes one
 * path, and exitPlayer is the fallback. The component has no view of its own.
 */
package com.dradenor.sdk.player.ui.component;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.utils.NumberParser;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.component.dialog.RetentionDialogFragment;
import com.dradenor.sdk.player.ui.component.mask.MaskViewProxy;
import com.dradenor.sdk.player.ui.component.util.FeedbackHelper;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;
import com.dradenor.sdk.player.ui.util.MediaNLogManager;
import com.dradenor.sdk.player.ui.util.TimeUtil;
import com.dradenor.sdk.player.ui.util.UrlUtils;

import router.ArouterManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public class BackComponent implements IControlComponent {

    private final FragmentActivity activity;
    private final PlayerContext playerContext;
    protected ControlWrapper controlWrapper;

    private FullScreenWebView fullScreenWebView;
    private MaskViewProxy maskViewProxy;

    private String feedbackUrl;
    private long startTime;
    private long currentTime;
    private long duration;
    private boolean playbackCompleted;
    private boolean feedbackShown;

    /**
     * feedbackUrl is read from the bean only once, here, so later changes to the bean's URL are
     * not picked up; startTime anchors the 20-second check in isRetentionEligible.
     */
    public BackComponent(FragmentActivity activity, PlayerContext playerContext) {
        this.activity = activity;
        this.playerContext = playerContext;
        if (getVideoBean() != null) {
            this.feedbackUrl = getVideoBean().getFeedbackUrl();
        }
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    /**
     * Checks run in order and the first match wins: a missing video bean exits at once; otherwise
     * the retention dialog is tried, then the feedback page, and exitPlayer is the fallback.
     */
    public void handleBack() {
        if (getVideoBean() == null) {
            exitPlayer();
            return;
        }
        boolean maskVisible = maskViewProxy != null && maskViewProxy.isMaskShowing();
        boolean webViewVisible = fullScreenWebView != null && fullScreenWebView.getVisibility() == View.VISIBLE;

        // The retention dialog is tried only when neither the mask nor the web view is on screen
        // and playback has not finished; showRetentionDialog returns true whenever the activity is
        // alive and a bean exists, so in that state the press ends here.
        if (!maskVisible && !webViewVisible && !playbackCompleted && showRetentionDialog()) {
            return;
        }
        // feedbackShown makes the feedback page a one-time step: once it has loaded, the next back
        // press exits.
        if (feedbackShown || TextUtils.isEmpty(feedbackUrl) || maskViewProxy == null || maskViewProxy.isMaskShowing()) {
            exitPlayer();
            return;
        }
        String videoRate = getVideoBean().getVideoRate();
        // Duration is checked before the division below, so a zero or negative duration never
        // reaches it.
        if (TextUtils.isEmpty(videoRate) || duration <= 0
                || !FeedbackHelper.shouldShowFeedback(getVideoBean().getVideoId(), getVideoBean().getTid())) {
            exitPlayer();
            return;
        }
        boolean notRemind = PreferenceUtils.getBoolean(PlayerPreference.KEY_USER_RATE_DIALOG_NOT_REMIND_AGAIN);
        if (notRemind) {
            exitPlayer();
            return;
        }
        float videoRateFloat = NumberParser.parseFloat(videoRate);
        // Fraction of the video watched: position 90000 with duration 100000 gives 0.9, which
        // beats a videoRate of "0.8" and shows feedback.
        float currentRate = currentTime * 1.0F / duration;
        if (currentRate > videoRateFloat) {
            getVideoBean().setFeedbackTrigger("1");
            showFeedback();
            return;
        }
        // Otherwise feedback still shows once at least the stored number of days has passed since
        // the user last closed the dialog and isRetentionEligible holds.
        int feedbackCancelIntervalDay = PreferenceUtils.getInt(PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_INTERVAL_DAY);
        String lastDialogCloseTime = PreferenceUtils.getString(PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_LAST_TIME);
        int betweenDay = TimeUtil.daysBetween(lastDialogCloseTime, TimeUtil.nowString());
        if (!notRemind && betweenDay >= feedbackCancelIntervalDay && isRetentionEligible()) {
            getVideoBean().setFeedbackTrigger("1");
            showFeedback();
            return;
        }
        exitPlayer();
    }

    /**
     * Builds the dialog with the bean's coin count (any positive count marks it VIP), wires leave
     * to exitPlayer and continue to resume playback if paused, shows it, then pauses.
     */
    private boolean showRetentionDialog() {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        MultipleVideoBean videoBean = getVideoBean();
        if (videoBean == null) {
            return false;
        }
        int coins = videoBean.getVideoCoins();
        boolean isVip = coins > 0;
        RetentionDialogFragment dialog = new RetentionDialogFragment(isVip, coins);
        dialog.setLeaveCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                exitPlayer();
                return Unit.INSTANCE;
            }
        });
        dialog.setContinueCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (controlWrapper != null && !controlWrapper.isPlaying()) {
                    controlWrapper.start();
                }
                return Unit.INSTANCE;
            }
        });
        dialog.showSafely(activity);
        // 弹窗显示后暂停播放
        if (controlWrapper != null && controlWrapper.isPlaying()) {
            controlWrapper.pause();
        }
        return true;
    }

    /**
     * True only when logged in, vipStatus other than 1, and more than 20_000 ms since
     * construction. A back press 15 s after creation gives false.
     */
    private boolean isRetentionEligible() {
        IPlayerUIRouter router = (IPlayerUIRouter) ArouterManager.getInstance().navigation(IPlayerUIRouter.class);
        boolean isLive = router != null && router.isLogin();
        return isLive
                && getVideoBean() != null
                && getVideoBean().getVipStatus() != 1
                && System.currentTimeMillis() - startTime > 20_000;
    }

    private MultipleVideoBean getVideoBean() {
        if (playerContext == null) {
            return null;
        }
        return playerContext.getVideoBean();
    }

    /**
     * Saves the last reported position before finishing the activity, then logs the exit with the
     * current bean, which may be null.
     */
    private void exitPlayer() {
        PreferenceUtils.putLong(PlayerPreference.KEY_VIDEO_PLAY_TIME, currentTime);
        if (activity != null) {
            activity.finish();
        }
        MediaNLogManager.reportVideoPlay("PlayerSDK_Function_Exit", getVideoBean());
    }

    /**
     * Appends feedback_trigger=1 and isPassive=1 to the stored URL, then shows the web view and
     * loads it; feedbackShown is set only after that load.
     */
    private boolean showFeedback() {
        if (fullScreenWebView == null) {
            return false;
        }
        feedbackUrl = UrlUtils.appendQueryParam(feedbackUrl, "feedback_trigger", "1");
        feedbackUrl = UrlUtils.appendQueryParam(feedbackUrl, "isPassive", "1");
        if (TextUtils.isEmpty(feedbackUrl)) {
            return false;
        }
        fullScreenWebView.showView();
        fullScreenWebView.loadUrl(feedbackUrl);
        feedbackShown = true;
        return true;
    }

    public void setFullScreenWebView(FullScreenWebView fullScreenWebView) {
        this.fullScreenWebView = fullScreenWebView;
    }

    public void setMaskViewProxy(MaskViewProxy maskViewProxy) {
        this.maskViewProxy = maskViewProxy;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    /**
     * Only completion is tracked; this class never clears the flag, so after one completed
     * playback the retention dialog is no longer offered.
     */
    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        if (playState == VideoViewState.STATE_PLAYBACK_COMPLETED) {
            playbackCompleted = true;
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {
    }

    /**
     * Stores the values that handleBack uses for the watched fraction and exitPlayer uses for the
     * saved position.
     */
    @Override
    public void setProgress(int duration, int position) {
        this.duration = duration;
        this.currentTime = position;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}

/*
 * Handles player gestures. A horizontal slide shows a seek preview with the target time, the
 * duration and chapter titles; a double tap shows the controls; a pinch logs an event; a long
 * press sets a flag that changes how slides start. Visibility follows the play state, and on
 * rendering start the video's category marks are flattened into a list that is searched by time
 * during slides. Slide start, stop and progress are forwarded to the bottom control when the
 * proxy's component implements IBottomControl. That control can refuse a progress change, and the
 * refusal is passed back to the caller. attach must be called before gestures arrive, since
 * mControlWrapper is used without null checks.
 */
package com.dradenor.sdk.player.ui.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.controller.IGestureComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.bottom.BottomControlViewProxy;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.CateDataUtil;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.FlatCateData;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.util.MediaNLogManager;
import com.dradenor.sdk.player.ui.util.TextViewExtKt;
import com.dradenor.sdk.player.util.PlayerUtils;
import com.dradenor.sdk.player.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import app.stats.EventTracker;

public class GestureProgressInfoView extends FrameLayout implements IGestureComponent {

    private ControlWrapper  mControlWrapper;
    private PlayerContext mPlayerContext;
    private BottomControlViewProxy mBottomControlViewProxy;

    private ImageView mIcon;
    private TextView mCurrentPositionTv;
    private TextView mDurationTv;
    private TextView mChapter1Tv;
    private TextView mChapter2Tv;
    private LinearLayout mCenterContainer;

    // 知识点信息列表
    private List<FlatCateData> mFlatCateDataList = new ArrayList<>();

    // 长按是否已确认
    private boolean isLongClickConfirmed;

    public GestureProgressInfoView(@NonNull Context context) {
        this(context, null);
    }

    public GestureProgressInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureProgressInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null){
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    private void initView() {
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.lib_vp_layout_gesture_control_progress_view, this, true);

        mIcon = findViewById(R.id.iv_icon);
        mCurrentPositionTv = findViewById(R.id.tv_playback_touch_progress_current_time);
        mDurationTv = findViewById(R.id.tv_playback_touch_progress_total_time);
        mChapter1Tv = findViewById(R.id.tv_playback_touch_progress_chapter_1);
        mChapter2Tv = findViewById(R.id.tv_playback_touch_progress_chapter_2);

        mCenterContainer = findViewById(R.id.center_container);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        // Visible in every play state except these six.
        if (playState != VideoViewState.STATE_IDLE
                && playState != VideoViewState.STATE_START_ABORT
                && playState != VideoViewState.STATE_PREPARING
                && playState != VideoViewState.STATE_PREPARED
                && playState != VideoViewState.STATE_ERROR
                && playState != VideoViewState.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        // The flattened list is taken from the pair's second value; if the result or that value is
        // null, the previous list is kept.
        if (playState == VideoViewState.STATE_RENDERING_START && getVideoBean() != null) {
            // init flat cate data list
            Pair flattenResult = CateDataUtil.flatten(getVideoBean().getCateMark(), mControlWrapper.getDuration());
            if (flattenResult != null && flattenResult.second != null) {
                mFlatCateDataList = (List<FlatCateData>) flattenResult.second;
            }
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }


    @Override
    public void onStartSlide(boolean isHorizontal) {
        // End a fade left over from the previous slide so onPositionChange shows the container afresh.
        mCenterContainer.animate().cancel();
        // Only for a horizontal slide before a long press is confirmed: shows the controls and
        // stops fade-out and progress updates during the slide.
        if (isHorizontal && !isLongClickConfirmed){
            mControlWrapper.show();
            mControlWrapper.stopFadeOut();

            mControlWrapper.stopProgress();
        }
        // Forwarded only when the bottom component implements IBottomControl.
        if (null!=mBottomControlViewProxy){
            IControlComponent controlComponent = mBottomControlViewProxy.getControlComponent();
            if (null!=controlComponent && controlComponent instanceof BottomControlViewProxy.IBottomControl){
                ((BottomControlViewProxy.IBottomControl)controlComponent).onStartSlide(isHorizontal);
            }
        }
    }

    @Override
    public void onStopSlide(boolean isHorizontal) {
        if (isHorizontal) {
            // Fade-out and progress updates restart only after a horizontal slide.
            mControlWrapper.startFadeOut();
            mControlWrapper.startProgress();
        }

        // Fades over 300 ms and then sets GONE, leaving alpha at 0.
        if (ViewUtil.isVisible(mCenterContainer)) {
            mCenterContainer.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mCenterContainer.setVisibility(GONE);
                }
            }).start();
        }
        if (null!=mBottomControlViewProxy){
            IControlComponent controlComponent = mBottomControlViewProxy.getControlComponent();
            if (null!=controlComponent && controlComponent instanceof BottomControlViewProxy.IBottomControl){
                ((BottomControlViewProxy.IBottomControl)controlComponent).onStopSlide(isHorizontal);
            }
        }
    }

    @Override
    public boolean onPositionChange(int slidePosition) {
        // Alpha is reset to 1 because a previous fade left it at 0.
        if (!ViewUtil.isVisible(mCenterContainer)) {
            mCenterContainer.setVisibility(VISIBLE);
            this.bringToFront();
            mCenterContainer.setAlpha(1f);
        }

        // A positive value shows fast-forward, while zero or negative shows rewind.
        if (slidePosition > 0) {
            mIcon.setImageResource(R.drawable.lib_vp_ic_action_fast_forward);
        } else {
            mIcon.setImageResource(R.drawable.lib_vp_ic_action_fast_rewind);
        }

        long duration = mControlWrapper.getDuration();
        // slidePosition is scaled by 1000, added to the current position, and clamped to the range
        // 0 to duration; for example, current 10000 with slide 5 gives 15000, which a duration of
        // 12000 clamps to 12000.
        long newPosition = mControlWrapper.getCurrentPosition() + slidePosition * 1000;
        if (newPosition < 0) {
            newPosition = 0;
        }
        if (newPosition > duration) {
            newPosition = duration;
        }
        mCurrentPositionTv.setText(PlayerUtils.formatTime(newPosition));
        mDurationTv.setText(PlayerUtils.formatTime(duration));

        if (mFlatCateDataList != null && !mFlatCateDataList.isEmpty()) {
            // 移动进度信息 知识点结构
            FlatCateData flatCateData = CateDataUtil.findByTime(mFlatCateDataList, (int) newPosition);
            String chapter1 = flatCateData.getTitle();
            String chapter2 = flatCateData.getSubTitle();
            TextViewExtKt.setTextOrHide(mChapter1Tv, chapter1);
            TextViewExtKt.setTextOrHide(mChapter2Tv, chapter2);
            // 判断视频信息是否存在
            if (getVideoBean()!=null){
                // 记录当前拖动到的目录名字
                getVideoBean().setMoveCharpter(chapter1 + "--" + chapter2);
            }

        } else {
            ViewUtil.hide(mChapter1Tv);
            ViewUtil.hide(mChapter2Tv);
        }
        if (null!=mBottomControlViewProxy){
            IControlComponent controlComponent = mBottomControlViewProxy.getControlComponent();
            if (null!=controlComponent && controlComponent instanceof BottomControlViewProxy.IBottomControl){
                // If the bottom control does not consume the change, this returns false and the
                // slide is not reported.
                boolean needConsume=((BottomControlViewProxy.IBottomControl)controlComponent).onSlideChangeProgress(newPosition);
                if (!needConsume){
                    return false;
                }
            }
        }
        // Reported only when the slide was consumed, on every position change.
        MediaNLogManager.reportVideoPlay("PlayerSDK_Function_Slide",getVideoBean());
        return true;
    }

    @Override
    public void onVolumeChange(int volumePercent) {

    }

    @Override
    public void onBrightnessChange(int brightnessPercent) {

    }

    @Override
    public void onDoubleTap() {
        if (null!=getVideoBean()){
            // Records stop method "1" on the bean before showing the controls.
            getVideoBean().setStopMethod("1");
        }
       // 双击时显示控制栏
        mControlWrapper.show();
        // Controls fade out automatically while playing and stay up while paused.
        if (mControlWrapper.isPlaying()){
            mControlWrapper.startFadeOut();
        }else {
            mControlWrapper.stopFadeOut();
        }
    }

    @Override
    public void onScale(float scaleFactor) {
        if (null==getVideoBean()){
            return;
        }
        // Logged only when a video bean exists; the scale factor is sent as a string.
        EventTracker.logEvent("PlayerSDK_Function_FingerMagnify",
                "videoID",""+ getVideoBean().getVideoId(),
                "tid",""+ getVideoBean().getTid(),
                "zhangjie_determine",getVideoBean().getZhangjie(),
                "stop_method",getVideoBean().getStopMethod(),
                "move_method",getVideoBean().getMoveMethod(),
                "move_charpter", getVideoBean().getMoveCharpter(),
                "vip_status",""+ getVideoBean().getVipStatus(),
                "player_type", getVideoBean().getLogPlayerType(),
                "player_app", getVideoBean().getLogPlayerApp(),
                "magnify_multiple", ""+scaleFactor
        );
    }

    @Override
    public void onSingleTapConfirmed() {

    }

    @Override
    public void onLongPressed(boolean confirmed) {
        isLongClickConfirmed = confirmed;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void setProgress(int duration, int position) {

    }
    public void setPlayerContext(PlayerContext playerContext){
        this.mPlayerContext=playerContext;
    }

    public void setBottomControlViewProxy(BottomControlViewProxy bottomControlViewProxy){
        this.mBottomControlViewProxy=bottomControlViewProxy;
    }
}

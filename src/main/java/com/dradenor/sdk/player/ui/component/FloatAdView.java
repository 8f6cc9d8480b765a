/*
 * Shows a floating image ad over the player, pinned to the end edge and vertically centred, using
 * the icon and link copied from the player context's video bean. The view starts hidden. When
 * rendering starts or the controls become visible, it asks Glide to load the icon if both icon and
 * link are non-empty and the stored float-ad close status is not 1. It becomes visible only once
 * the image is ready. Hiding the controls schedules a hide 5 seconds later, which is cancelled if
 * the controls show again or the view detaches. Taps on the close button or the image record a
 * close time, and a tap on the image also opens the link through a router service.
 */
package com.dradenor.sdk.player.ui.component;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.common.net.RecyclingImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.util.ComponentLayoutHelper;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.preference.PlayerPreferenceUtil;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;
import com.dradenor.sdk.player.ui.util.PlayerClickUtil;
import com.dradenor.sdk.player.util.PlayerScreenUtil;
import com.dradenor.sdk.player.util.ViewUtil;

import util.ActivityUtil;

import app.stats.EventTracker;

import router.ArouterManager;

public class FloatAdView extends FrameLayout implements IControlComponent, IBaseVideoSizeContainer, View.OnClickListener {
    private Context mContext;
    private PlayerContext mPlayerContext;
    private String mIcon;
    private String mLink;
    protected ControlWrapper mControlWrapper;
    private View mFloatAdViewLayout;
    private RecyclingImageView mFloatAdView;
    /**
     * Kept as a field so the same instance that postDelayed schedules can later be removed with
     * removeCallbacks.
     */
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            ViewUtil.hide(FloatAdView.this);
        }
    };
    public FloatAdView(@NonNull Context context) {
        this(context,null);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=getContext();
        initView();
    }

    private void initView(){
        // Starts GONE; only a successful image load in bindImageUrl makes it visible.
        setVisibility(GONE);
        LayoutInflater.from(mContext).inflate(getLayoutId(),this,true);
        mFloatAdViewLayout=findViewById(R.id.float_ad_view);
        // The cast assumes the ad container's layout params are FrameLayout params, so gravity END
        // plus CENTER_VERTICAL can pin it to the trailing edge.
        LayoutParams params = (LayoutParams) mFloatAdViewLayout.getLayoutParams();
        params.gravity= Gravity.END | Gravity.CENTER_VERTICAL;
        mFloatAdViewLayout.setLayoutParams(params);
        findViewById(R.id.fl_close).setOnClickListener(this);
        mFloatAdView=findViewById(R.id.recycling_iv);
        mFloatAdView.setOnClickListener(this);
    }

    protected int getLayoutId() {
        return R.layout.lib_vp_float_ad;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Cancels any pending delayed hide first, then tries to show again, which reloads the icon
        // each time the controls appear.
        if(isVisible){
            removeCallbacks(mHideRunnable);
            showFloatAdView();
        }else {
            // The ad outlives the controls by 5 seconds unless they become visible again before
            // the delay runs.
            postDelayed(mHideRunnable,5000);
        }
    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        // Margins are recomputed from the video size before loading, so the ad sits beside the
        // rendered video.
        if (playState == VideoViewState.STATE_RENDERING_START) {
            updateLayoutParamsBaseVideoSize();
            showFloatAdView();
        }else if (playState == VideoViewState.STATE_ERROR) {
            // A failure is logged only when there was a valid ad to show; the view is hidden
            // either way.
            if(isValidData(mIcon,mLink)){
                EventTracker.logEvent("PlayerSDK_BallAD_ShowFail","url", mLink);
            }
            ViewUtil.hide(this);
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        // The padding is the helper's value plus 16dp, and it is applied to both sides; for
        // example, a helper value of 40px at density 2 gives 40 + 32 = 72px. attach must have been
        // called first.
        int padding=ComponentLayoutHelper.getDefaultAspectRatio(mContext, mControlWrapper.getVideoSize(), mControlWrapper.hasCutout())+ PlayerScreenUtil.dpToPx(getContext(), 16.0F);
        ComponentLayoutHelper.setHorizontalMargins(mFloatAdViewLayout, padding, padding);
    }

    private void showFloatAdView() {
        // mIcon and mLink are only filled by setPlayerContext, so nothing shows until it has been
        // called with an ad present.
        if(isValidData(mIcon,mLink) && PlayerPreferenceUtil.getFloatAdCloseStatus()!=1){
            bindImageUrl(mFloatAdView, mIcon);
        }
    }

    private void bindImageUrl(RecyclingImageView view, String imgUrl) {
        // No load is started for a missing view or a context that ActivityUtil reports as invalid.
        if (view == null || ActivityUtil.isContextInvalid(view.getContext())) {
            return;
        }
        Glide.with(view.getContext()).asDrawable().load(imgUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide still put the drawable into the view; the view is
                // shown and raised above sibling components only here.
                ViewUtil.show(FloatAdView.this);
                FloatAdView.this.bringToFront();
                EventTracker.logEvent("PlayerSDK_BallAD_ShowSuccess","url",mLink);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed load keeps the view hidden and logs the failure with the link.
                ViewUtil.hide(FloatAdView.this);
                EventTracker.logEvent("PlayerSDK_BallAD_ShowFail","url",mLink);
                return false;
            }
        }).into(view);
    }

    @Override
    public void onClick(View v) {
        if (v==null){
            return;
        }
        int id=v.getId();
        if(id==R.id.fl_close){
            // Closing hides the view and stores the current time as the user's close time; mIcon
            // and mLink are kept.
            ViewUtil.hide(this);
            EventTracker.logEvent("PlayerSDK_BallADClose_Click","url","","clear_state","");
            PlayerPreferenceUtil.setUserCloseFloatAdTime(System.currentTimeMillis());
        }else if(id==R.id.recycling_iv){
            // Rapid repeat taps and taps without a link are ignored.
            if(PlayerClickUtil.isFastClick() || null==mContext|| TextUtils.isEmpty(mLink)){
                return;
            }
            IPlayerUIRouter playerUIRouter = ArouterManager.getInstance().getService(IPlayerUIRouter.class);
            // The close time is stored and the link opened only when the router service is
            // available.
            if(null!=playerUIRouter){
                PlayerPreferenceUtil.setUserCloseFloatAdTime(System.currentTimeMillis());
                playerUIRouter.openUrl(mContext, mLink);
                EventTracker.logEvent("PlayerSDK_BallAD_Click","url","","clear_state","");
            }
        }
    }

    public void setPlayerContext(PlayerContext playerContext){
        this.mPlayerContext=playerContext;
        // Icon and link are copied once; if the bean or its ad is null, the previous values stay.
        if(null!=getVideoBean()&&null!=getVideoBean().getVideoAd()){
            mIcon=getVideoBean().getVideoAd().getIcon();
            mLink=getVideoBean().getVideoAd().getLink();
        }
    }

    /**
     * 获取视频信息
     */
    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    /**
     * 验证数据
     */
    private boolean isValidData(String icon,String link){
        return (!TextUtils.isEmpty(icon) && !TextUtils.isEmpty(link));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the delayed hide so it does not run after the view leaves the window.
        removeCallbacks(mHideRunnable);
    }
}

/*
 * Shows the VIP purchase mask over the player. It inflates a fixed layout, hidden at first, and
 * fills the title, button text, top picture, reminder text and privilege icons from the video bean
 * held by the player context. Callers set a MaskViewProxy and a PlayerContext before updateUIData,
 * which returns early without them. setAdBtnShow must also come first, because it decides which
 * button row is shown and which button mPopBtn points to. Clicks go to the proxy: purchase buttons
 * call onMaskClick, the ad button calls requestMaskAd, and back calls handleBack, or the host
 * activity's back press when there is no proxy. onPlayStateChanged, onVisibilityChanged,
 * setProgress and onLockStateChanged are empty.
 */
package com.dradenor.sdk.player.ui.component.mask;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.common.net.RecyclingImageView;
import com.google.common.reflect.TypeToken;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.IBaseVideoSizeContainer;
import com.dradenor.sdk.player.ui.component.mask.widget.HorizontalAutoScrollRecyclerView;
import com.dradenor.sdk.player.ui.component.util.ComponentLayoutHelper;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.model.VideoVipInfo;
import com.dradenor.sdk.player.ui.util.PlayerClickUtil;
import com.dradenor.sdk.player.util.PlayerScreenUtil;
import com.dradenor.sdk.player.util.PlayerUtils;
import com.dradenor.sdk.player.util.ViewUtil;

import json.JsonParser2;

import java.util.List;

import com.bumptech.glide.Glide;

/**
 * 正常会员引流
 *
 */
public class MaskVipNormalView extends FrameLayout implements IControlComponent, IMaskView, IBaseVideoSizeContainer, View.OnClickListener {
    protected ControlWrapper mControlWrapper;

    protected HorizontalAutoScrollRecyclerView mAutoRecyclerView;
    protected TextView mBuyTitle;
    protected TextView mBuySmallText;
    /**
     * Points to mn_vip_btn after initView, but updateUIData can point it at mn_vip_btn_new
     * instead, so later text updates and clicks follow whichever button is active.
     */
    protected Button mPopBtn;
    protected ImageView mBackImageView;
    protected TextView mVipSubTitleTextView;

    protected RelativeLayout mVipContentLayout;
    protected LinearLayout mVipIconListContainerLayout;
    protected LinearLayout mSecondTitle;
    private RecyclingImageView mMaskTopIcon;

    /**
     * A field initializer runs after the super constructor and before the constructor body, so
     * getContext() is already valid here and initView can use this value.
     */
    private Context mContext = getContext();
    private RelativeLayout mRLContainer;
    private LinearLayout mLLTitleContainer;
    private MaskViewProxy mMaskViewProxy;
    private PlayerContext mPlayerContext;
    /**
     * Defaults to false, so updateUIData shows the plain purchase button until setAdBtnShow(true)
     * is called.
     */
    private boolean mAdBtnShow;

    public MaskVipNormalView(@NonNull Context context) {
        this(context, null);
    }

    public MaskVipNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskVipNormalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns null until setPlayerContext has been called, and also when the context holds no
     * bean.
     */
    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    /**
     * Parses the bean's JSON icon list into VideoVipInfo items. The container is hidden when the
     * bean, the string or the parsed list is null or empty; otherwise one inflated row is added
     * per item.
     */
    private void handleVipIcon() {
        if (mVipIconListContainerLayout == null) {
            return;
        }
        MultipleVideoBean videoBean = getVideoBean();
        if (videoBean == null) {
            ViewUtil.gone(mVipIconListContainerLayout);
            return;
        }

        String iconListString = videoBean.getIconListString();
        if (TextUtils.isEmpty(iconListString)) {
            ViewUtil.gone(mVipIconListContainerLayout);
            return;
        }
        // The anonymous TypeToken subclass keeps the List<VideoVipInfo> element type at runtime,
        // so the parser can build typed items instead of raw maps.
        List<VideoVipInfo> list = (List<VideoVipInfo>) JsonParser2.fromJson(iconListString, new TypeToken<List<VideoVipInfo>>() {

        }.getType());
        if (list == null || list.isEmpty()) {
            ViewUtil.gone(mVipIconListContainerLayout);
            return;
        }

        // The container becomes visible before the width check. On screens narrower than 720 it
        // stays visible, but its children are not rebuilt.
        ViewUtil.visible(mVipIconListContainerLayout);

        int screenWidth = PlayerScreenUtil.getScreenWidth(getContext());
        //只有大于等于720时才展示vip图标
        if (screenWidth >= 720) {
            // Assumes the parent of mSecondTitle gives it MarginLayoutParams. The 16dp bottom
            // margin separates the second title from the icon row only when icons are drawn.
            MarginLayoutParams layoutParams = (MarginLayoutParams) mSecondTitle.getLayoutParams();
            layoutParams.bottomMargin = PlayerScreenUtil.dpToPx(getContext(), 16);
            // Clearing first keeps repeated updateUIData calls from stacking duplicate icon rows.
            mVipIconListContainerLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                VideoVipInfo videoVipInfo = list.get(i);
                // Inflating with a null parent drops the root layout params from the XML, so
                // addView gives each row the container's default params.
                View view = LayoutInflater.from(mContext).inflate(R.layout.lib_vp_layout_svip_mask_icon_old, null);
                Glide.with(getContext()).load(videoVipInfo.icon).into((ImageView) view.findViewById(R.id.mn_privilege_icon));
                TextView textView = view.findViewById(R.id.mn_privilege_title_text);
                textView.setText(videoVipInfo.title);
                mVipIconListContainerLayout.addView(view);
            }
        }
    }

    /**
     * Clickable so the mask consumes touches instead of letting them reach the player beneath it.
     * Only the back button and the default purchase button get listeners here; the ad-row buttons
     * are wired later in updateUIData.
     */
    private void initView() {
        setClickable(true);
        setVisibility(View.GONE);
        // getLayoutId is called from the constructor, so a subclass override runs before that
        // subclass's own fields are initialized.
        LayoutInflater.from(mContext).inflate(getLayoutId(), this, true);
        mAutoRecyclerView = findViewById(R.id.mn_dianmu);
        mRLContainer = findViewById(R.id.rl_container);
        mLLTitleContainer = findViewById(R.id.ll_title_container);
        mBackImageView = findViewById(R.id.mn_vip_back);
        mBackImageView.setOnClickListener(this);

        mVipContentLayout = findViewById(R.id.rl_vip_content);

        mBuySmallText = findViewById(R.id.mn_vip_small_icon);
        mBuyTitle = findViewById(R.id.mn_vip_txt);
        mMaskTopIcon = findViewById(R.id.iv_top_pic);
        mPopBtn = findViewById(R.id.mn_vip_btn);
        mPopBtn.setOnClickListener(this);
        mVipSubTitleTextView = findViewById(R.id.mn_privilege_title);
        mSecondTitle = findViewById(R.id.ll_privilege_second_title);
        mVipIconListContainerLayout = findViewById(R.id.mn_vip_icon_list_container);
    }

    /**
     * findViewById returns null when a layout lacks an id, so this skips wiring rather than
     * throwing.
     */
    private void safeSetOnClickListener(View view, OnClickListener listener) {
        if (view != null && listener != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Restarts the list's auto-scroll on every player state change, whatever the state.
     */
    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {
        if (mAutoRecyclerView != null) {
            mAutoRecyclerView.startAutoScroll();
        }
    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    protected int getLayoutId() {
        return R.layout.lib_vp_layout_vip_mask_normal_view;
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        // Each side margin is 16dp plus the helper's value. For example, 48px for 16dp plus 100
        // from the helper gives a 148px margin on both sides. mControlWrapper is dereferenced, so
        // attach must come first.
        int screenMinPadding = PlayerScreenUtil.dpToPx(getContext(), 16);
        int horizontalPadding = screenMinPadding + ComponentLayoutHelper.getDefaultAspectRatio(
                mContext, mControlWrapper.getVideoSize(), mControlWrapper.hasCutout());
        ComponentLayoutHelper.setHorizontalMargins(mRLContainer, horizontalPadding, horizontalPadding);
    }

    @Override
    public void updateUIData() {
        if (mMaskViewProxy == null || getVideoBean() == null) return;
        // Ad mode shows the ad row, hides the default button and small text, retargets mPopBtn and
        // wires both ad-row buttons. If the layout has no ad row, nothing changes here and mPopBtn
        // keeps its previous target.
        if (mAdBtnShow) {
            View llVipBtnAD = findViewById(R.id.ll_vip_btn_ad);
            if (llVipBtnAD != null) {
                ViewUtil.visible(llVipBtnAD);
                ViewUtil.gone(findViewById(R.id.mn_vip_btn));
                ViewUtil.gone(mBuySmallText);
                mPopBtn = findViewById(R.id.mn_vip_btn_new);
                safeSetOnClickListener(mPopBtn, this);
                safeSetOnClickListener(findViewById(R.id.mn_vip_btn_ad), this);
            }
        } else {
            // Restores the default button row, which matters when an earlier call ran in ad mode.
            ViewUtil.gone(findViewById(R.id.ll_vip_btn_ad));
            mPopBtn = findViewById(R.id.mn_vip_btn);
            ViewUtil.visible(mPopBtn);
            ViewUtil.visible(mBuySmallText);
        }

        // With freeType 0, a non-empty server button title wins; otherwise hasBuy picks fixed
        // texts. For example, an empty button title with hasBuy 3 sets the title to
        // "VIP已到期，现在续费享超低折扣！" and the button to "续费VIP会员".
        int freeType = getVideoBean().getFreeType();
        if (freeType == 0) {
            if (mBuyTitle != null) {
                mBuyTitle.setText("开通VIP百万视频免费看");
            }
            String buttonText = getVideoBean().getButtonTitle();
            if (TextUtils.isEmpty(buttonText)) {
                if (getVideoBean().getHasBuy() == 3) {//已过期
                    if (mBuyTitle != null && mPopBtn != null) {
                        mBuyTitle.setText("VIP已到期，现在续费享超低折扣！");
                        mPopBtn.setText("续费VIP会员");
                    }
                } else if (getVideoBean().getHasBuy() == 2) { //曾购买过
                    if (mBuyTitle != null && mPopBtn != null) {
                        mBuyTitle.setText("VIP已到期，点击续费");
                        mPopBtn.setText("续费VIP会员");
                    }
                } else {
                    if (mPopBtn != null) {
                        mPopBtn.setText("开通VIP会员");
                    }
                }
            } else {
                mPopBtn.setText(buttonText);
            }
        } else {
            if (mBuyTitle != null) {
                String titleText;
                // freeType 1 and 20 share the same title string, 2 has its own, and every other
                // non-zero value falls to the default. The button text is replaced only when the
                // server supplies one; otherwise it keeps its existing text.
                switch (freeType) {
                    case 1:
                        titleText = getContext().getString(R.string.lib_vp_vip_mask_title2);
                        break;
                    case 20:
                        titleText = getContext().getString(R.string.lib_vp_vip_mask_title2);
                        break;
                    case 2:
                        titleText = getContext().getString(R.string.lib_vp_vip_mask_title);
                        break;
                    default:
                        titleText = getContext().getString(R.string.lib_vp_vip_title3);
                        break;

                }
                mBuyTitle.setText(titleText);
            }
            if (mPopBtn != null && !TextUtils.isEmpty(getVideoBean().getButtonTitle())) {
                mPopBtn.setText(getVideoBean().getButtonTitle());
            }
        }
        // This runs after the freeType branch. A top picture URL hides both text titles. Without
        // one, a non-empty video title overwrites the title chosen above.
        if (!TextUtils.isEmpty(getVideoBean().getMaskTopPicUrl())) {
            ViewUtil.gone(mBuyTitle);
            ViewUtil.gone(mSecondTitle);
            ViewUtil.visible(mMaskTopIcon);
            // Catching here keeps a failed picture bind from aborting the rest of the update.
            try {
                mMaskTopIcon.highQuality().bind(getVideoBean().getMaskTopPicUrl());
            } catch (Exception e) {
                // 图片加载失败
                e.printStackTrace();
            }
        } else { // 图标不存在 显示文本
            ViewUtil.visible(mBuyTitle);
            ViewUtil.visible(mSecondTitle);
            ViewUtil.gone(mMaskTopIcon);
            if (!TextUtils.isEmpty(getVideoBean().getVideoTitle()) && mBuyTitle != null) {
                mBuyTitle.setText(getVideoBean().getVideoTitle());
            }
        }
        if (mVipSubTitleTextView != null) {
            mVipSubTitleTextView.setText("VIP会员尊享特权");
        }
        // Runs after the button-row choice, so a non-empty remind text makes the small text
        // visible again even in ad mode.
        if (!TextUtils.isEmpty(getVideoBean().getRemindText())) {
            ViewUtil.visible(mBuySmallText);
            if (mBuySmallText != null) {
                mBuySmallText.setText(getVideoBean().getRemindText());
            }
        } else {
            ViewUtil.gone(mBuySmallText);
        }
        // Icons and auto-scroll are refreshed at the end of every update, after the text fields.
        handleVipIcon();
        if (mAutoRecyclerView != null) {
            mAutoRecyclerView.startAutoScroll();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Both purchase buttons share one path, so ad mode and plain mode behave the same on tap.
        if (id == R.id.mn_vip_btn || id == R.id.mn_vip_btn_new) {
            // Drops the tap when PlayerClickUtil.isFastClick() is true; the back branch below has
            // no such check.
            if (PlayerClickUtil.isFastClick()) {
                return;
            }
            if (mMaskViewProxy != null) {
                mMaskViewProxy.onMaskClick();
            }
        } else if (id == R.id.mn_vip_btn_ad) {
            if (PlayerClickUtil.isFastClick()) {
                return;
            }
            if (mMaskViewProxy != null) {
                mMaskViewProxy.requestMaskAd();
            }
        } else if (id == R.id.mn_vip_back) {
            if (mMaskViewProxy != null) {
                mMaskViewProxy.handleBack();
            } else {
                // Without a proxy, the back press goes to the activity found from the context, and
                // is skipped when none is found or it is finishing.
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && !activity.isFinishing()) {
                    activity.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setAdBtnShow(boolean show) {
        mAdBtnShow = show;
    }

    @Override
    public void setMaskViewProxy(MaskViewProxy maskViewProxy) {
        mMaskViewProxy = maskViewProxy;
    }

    @Override
    public void setPlayerContext(PlayerContext playerContext) {
        mPlayerContext = playerContext;
    }
}

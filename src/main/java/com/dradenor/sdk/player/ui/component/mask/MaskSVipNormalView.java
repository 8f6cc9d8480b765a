/*
 * Builds the SVIP purchase mask laid over the player, with a back button, a title, an optional
 * reminder line, a purchase button and a row of privilege icons. It starts hidden and clickable.
 * The host supplies a PlayerContext and a MaskViewProxy before updateUIData fills the texts from
 * the video bean. It also calls attach with a ControlWrapper before
 * updateLayoutParamsBaseVideoSize sets the side margins from the video size. Button clicks go to
 * the proxy, and the back button falls back to the activity's back handling when no proxy is set.
 */
package com.dradenor.sdk.player.ui.component.mask;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import com.baidu.homework.common.utils.StringUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.reflect.TypeToken;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.IBaseVideoSizeContainer;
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

public class MaskSVipNormalView extends FrameLayout implements IControlComponent, IMaskView, IBaseVideoSizeContainer, View.OnClickListener {
    protected ImageView mBackImageView;

    protected LinearLayout mLinearBtn;
    protected RelativeLayout mVipContentLayout;
    protected TextView mBuySmallText;
    protected TextView mBuyTitle;
    protected Button mPopBtn;

    protected LinearLayout mSecondTitle; //SVIP会员尊享特权 布局
    protected TextView mVipSubTitleTextView; //SVIP会员尊享特权

    private RelativeLayout mRLContainer;
    protected LinearLayout mVipIconListContainerLayout;
    private PlayerContext mPlayerContext;
    protected ControlWrapper mControlWrapper;
    /**
     * Read by updateUIData to choose between the purchase-prompt texts (zero) and the video-type
     * titles (non-zero); this class never assigns it.
     */
    protected int freeTime;
    private Context mContext;
    /**
     * While this is null, updateUIData returns early and the back button uses the activity
     * instead.
     */
    private MaskViewProxy mMaskViewProxy;

    public MaskSVipNormalView(@NonNull Context context) {
        this(context, null);
    }

    public MaskSVipNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mContext is captured before initView because initView inflates and loads colors through it.
     */
    public MaskSVipNormalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = getContext();
        initView();
    }

    /**
     * Looked up again on every call, so a bean swapped in the PlayerContext is seen by the next
     * updateUIData.
     */
    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    private void initView() {
        // Being clickable, the mask consumes touches so they do not reach the player views beneath
        // it.
        setClickable(true);
        setVisibility(GONE);
        // Any layout returned by an overriding getLayoutId must contain the same ids, because
        // several of the views found below are dereferenced without null checks.
        LayoutInflater.from(mContext).inflate(getLayoutId(), this, true);
        mRLContainer = findViewById(R.id.rl_container);
        mBackImageView = findViewById(R.id.mn_vip_back);
        mBackImageView.setOnClickListener(this);
        mLinearBtn = findViewById(R.id.ll_vip_btn);
        mVipContentLayout = findViewById(R.id.rl_vip_content);
        mBuySmallText = findViewById(R.id.mn_vip_small_icon);
        mBuyTitle = findViewById(R.id.mn_vip_txt);
        mPopBtn = findViewById(R.id.mn_vip_btn);
        mPopBtn.setOnClickListener(this);
        mVipSubTitleTextView = findViewById(R.id.mn_privilege_title);
        mSecondTitle = findViewById(R.id.ll_privilege_second_title);
        mVipIconListContainerLayout = findViewById(R.id.mn_vip_icon_list_container);

        //--设置布局控制
        ViewGroup.MarginLayoutParams linearBtnParams = (ViewGroup.MarginLayoutParams) mLinearBtn.getLayoutParams();
        // Evaluated once, from the reminder text's visibility as declared in the layout; pulling
        // the button row up by 25dp makes it overlap the reminder line.
        if (ViewUtil.isVisible(mBuySmallText)) {
            linearBtnParams.topMargin = -PlayerScreenUtil.dpToPx(getContext(), 25.0F);
        } else {
            linearBtnParams.topMargin = 0;
        }
        // The purchase button gets a fixed 220dp width, whatever the layout declares.
        mPopBtn.getLayoutParams().width = PlayerScreenUtil.dpToPx(getContext(), 220.0F);

        handleBgColor();
    }

    private void handleBgColor() {
        // This one color is shared by the privilege subtitle and both divider lines beside it.
        int titleColor = Color.parseColor("#B5ADFF");
        mVipSubTitleTextView.setTextColor(titleColor);
        mPopBtn.setTextColor(mContext.getResources().getColor(R.color.lib_vp_svip_mask_pop_btn_text_color));
        mPopBtn.setBackgroundResource(R.drawable.lib_vp_svip_mask_pop_btn_bg);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBuyTitle.getLayoutParams();
        params.bottomMargin = PlayerScreenUtil.dpToPx(getContext(), 16.0F);

        View leftLineView = findViewById(R.id.mn_privilege_title_left_line);
        leftLineView.setVisibility(View.VISIBLE);
        leftLineView.setBackgroundColor(titleColor);
        View rightLineView = findViewById(R.id.mn_privilege_title_right_line);
        rightLineView.setVisibility(View.VISIBLE);
        rightLineView.setBackgroundColor(titleColor);
    }

    protected int getLayoutId() {
        return R.layout.lib_vp_layout_svip_mask_normal_view;
    }

    @Override
    public void updateUIData() {
        if (mMaskViewProxy == null || getVideoBean() == null) {
            return;
        }
        int videoType = StringUtils.toInt(getVideoBean().getVideoType());
        // With no free time, the title and button prompt a purchase or a renewal, depending on the
        // bean's SVIP type.
        if (freeTime == 0) {
            if (mBuyTitle != null) {
                mBuyTitle.setText("开通SVIP百万视频免费看");
            }
            String buttonTitle = getVideoBean().getButtonTitle();
            if (TextUtils.isEmpty(buttonTitle)) {
                // Type 3 and type 2 both show the renew button and differ only in the title; any
                // other type keeps the generic title and shows the open-membership button.
                if (getVideoBean().getSvipType() == 3) {
                    if (mBuyTitle != null && mPopBtn != null) {
                        mBuyTitle.setText("SVIP已到期，现在续费享超低折扣！");
                        mPopBtn.setText("续费SVIP会员");
                    }
                } else if (getVideoBean().getSvipType() == 2) {
                    if (mBuyTitle != null && mPopBtn != null) {
                        mBuyTitle.setText("SVIP已到期，点击续费");
                        mPopBtn.setText("续费SVIP会员");
                    }
                } else {
                    if (mPopBtn != null) {
                        mPopBtn.setText("开通SVIP会员");
                    }
                }
            } else {
                // A non-empty button title from the bean replaces all the type-based button texts
                // above.
                mPopBtn.setText(buttonTitle);
            }
        } else {
            String titleStr = null;
            if (mBuyTitle != null) {
                // Types 1 and 20 share one title and type 2 has its own; for example a video type
                // of "20" selects the same string as "1", and every other value gets the third
                // title.
                switch (videoType) {
                    case 1:
                        titleStr = this.getContext().getString(R.string.lib_vp_svip_mask_title2);
                        break;
                    case 2:
                        titleStr = this.getContext().getString(R.string.lib_vp_svip_mask_title);
                        break;
                    case 20:
                        titleStr = this.getContext().getString(R.string.lib_vp_svip_mask_title2);
                        break;
                    default:
                        titleStr = this.getContext().getString(R.string.lib_vp_svip_mask_title3);
                        break;
                }
                mBuyTitle.setText(titleStr);
            }

            // With free time, the button text changes only when the bean supplies one; otherwise
            // it keeps its previous text.
            if (mPopBtn != null && !TextUtils.isEmpty(getVideoBean().getButtonTitle())) {
                mPopBtn.setText(getVideoBean().getButtonTitle());
            }
        }

        // Placed after both branches, so a non-empty buy title from the bean always wins over the
        // titles chosen above.
        if (!TextUtils.isEmpty(getVideoBean().getBuyTitle())) {
            if (mBuyTitle != null) {
                mBuyTitle.setText(getVideoBean().getBuyTitle());
            }
        }

        if (mVipSubTitleTextView != null) {
            mVipSubTitleTextView.setText("SVIP会员尊享特权");
        }
        // The reminder line is shown and filled only when the bean has remind text; otherwise it
        // is hidden.
        if (!TextUtils.isEmpty(getVideoBean().getRemindText())) {
            ViewUtil.show(mBuySmallText);
            if (mBuySmallText != null) {
                mBuySmallText.setText(getVideoBean().getRemindText());
            }
        } else {
            ViewUtil.hide(mBuySmallText);
        }

        handleVipIcon();
    }

    private void handleVipIcon() {
        if (mVipIconListContainerLayout == null) {
            return;
        }
        if (getVideoBean() == null) {
            ViewUtil.hide(mVipIconListContainerLayout); // 默认隐藏，需要的时候再展示
            return;
        }

        String vipIconListString = getVideoBean().getIconListString();
        if (TextUtils.isEmpty(vipIconListString)) {
            ViewUtil.hide(mVipIconListContainerLayout); // 默认隐藏，需要的时候再展示
            return;
        }
        // The icon list is stored in the bean as a JSON string and parsed into VideoVipInfo items
        // on each update.
        List<VideoVipInfo> vipIconList = (List<VideoVipInfo>) JsonParser2.fromJson(vipIconListString, new TypeToken<List<VideoVipInfo>>() {
        }.getType());
        if (vipIconList == null || vipIconList.isEmpty()) {
            ViewUtil.hide(mVipIconListContainerLayout); // 默认隐藏，需要的时候再展示
            return;
        }
        ViewUtil.show(mVipIconListContainerLayout);

        // On screens narrower than 720 the container is shown but not rebuilt, so it keeps
        // whatever children it already had.
        if (PlayerScreenUtil.getScreenWidth(getContext()) < 720) {
            return;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mSecondTitle.getLayoutParams();
        params.bottomMargin = PlayerScreenUtil.dpToPx(getContext(), 16.0F);

        // Cleared before refilling, so repeated updateUIData calls do not stack duplicate icons.
        mVipIconListContainerLayout.removeAllViews();
        for (int i = 0; i < vipIconList.size(); i++) {
            VideoVipInfo vipInfo = vipIconList.get(i);
            View vipIconView = LayoutInflater.from(mContext).inflate(R.layout.lib_vp_layout_svip_mask_icon_old, null);
            ImageView iconImageView = vipIconView.findViewById(R.id.mn_privilege_icon);
            // Each icon image is loaded asynchronously by Glide from the item's icon field.
            Glide.with(getContext()).load(vipInfo.icon).into(iconImageView);
            TextView titleTextView = vipIconView.findViewById(R.id.mn_privilege_title_text);
            titleTextView.setText(vipInfo.title);
            mVipIconListContainerLayout.addView(vipIconView);
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // The wrapper stored here is dereferenced without a check in
        // updateLayoutParamsBaseVideoSize, so attach must run first.
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {

    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.mn_vip_btn) {
            // Only the purchase button is debounced; rapid repeat taps are dropped before they
            // reach the proxy.
            if (PlayerClickUtil.isFastClick()) {
                return;
            }
            if (mMaskViewProxy != null) {
                mMaskViewProxy.onMaskClick();
            }

        } else if (id == R.id.mn_vip_back) {
            // Without a proxy, back goes to the hosting activity, but only while that activity
            // exists and is not finishing.
            if (mMaskViewProxy == null) {
                Activity activity = PlayerUtils.getActivity(getContext());
                if (activity != null && !activity.isFinishing()) {
                    activity.onBackPressed();
                }
            } else {
                mMaskViewProxy.handleBack();
            }
        }
    }


    @Override
    public void updateLayoutParamsBaseVideoSize() {
        // The same margin is used on both sides: the helper's value for the video size and cutout
        // plus the pixel value of 16dp, e.g. 40 + 48 gives 88 on the left and the right.
        int horizontalMargin = ComponentLayoutHelper.getDefaultAspectRatio(mContext, mControlWrapper.getVideoSize(), mControlWrapper.hasCutout()) + PlayerScreenUtil.dpToPx(getContext(), 16.0F);
        ComponentLayoutHelper.setHorizontalMargins(mRLContainer, horizontalMargin, horizontalMargin);
    }

    @Override
    public void setAdBtnShow(boolean isShow) {
    }

    @Override
    public void setMaskViewProxy(MaskViewProxy maskViewProxy) {
        // Until this is set, updateUIData does nothing and taps on the purchase button are
        // ignored.
        this.mMaskViewProxy = maskViewProxy;
    }

    @Override
    public void setPlayerContext(PlayerContext playerContext) {
        // Supplies the video bean that all of updateUIData's texts and icons come from.
        mPlayerContext = playerContext;
    }
}

/*
 * Drives the title bar that sits over a video player, holding the back button, the video title, a
 * feedback entry, a top-right web view, a candy progress bar and a "to exercise" button. A
 * ControlWrapper is attached first, and its play-state callbacks keep the bar GONE until rendering
 * starts, then slide it in. Later visibility callbacks slide it in or out and register or
 * unregister the device info view's battery receiver. setPlayerContext supplies the video bean and
 * triggers updateUIData, which picks the member or non-member layout and one of the candy/exercise
 * cases. setProgress turns playback progress into the candy bar's ratio and sends it as JSON to
 * the web view, which is rebuilt and reloaded from mUrl if its renderer crashes.
 */
package com.dradenor.sdk.player.ui.component;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.syronix.widget.CacheHybridWebView;
import com.brivolix.framework.utlis.ScreenAdapter;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.deviceinfo.DeviceInfoView;
import com.dradenor.sdk.player.ui.component.mask.widget.LifeCycleCacheHybridWebView;
import com.dradenor.sdk.player.ui.component.util.ComponentLayoutHelper;
import com.dradenor.sdk.player.ui.component.util.FeedbackHelper;
import com.dradenor.sdk.player.ui.component.util.WebViewInitHelper;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;
import com.dradenor.sdk.player.ui.util.MediaNLogManager;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerRightPanelData;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel;
import com.dradenor.sdk.player.ui.webview.IWebViewWidget;
import com.dradenor.sdk.player.ui.widget.candyprogress.CandyDisplayMode;
import com.dradenor.sdk.player.ui.widget.candyprogress.CandyTipProgressBar;
import com.dradenor.sdk.player.util.PlayerScreenUtil;
import com.dradenor.sdk.player.util.PlayerUtils;
import com.dradenor.sdk.player.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog2.ToastUtils;

import router.ArouterManager;

/**
 * 标题栏
 */
public class TitleView extends FrameLayout implements IControlComponent, IBaseVideoSizeContainer, View.OnClickListener, IWebViewWidget {

    /**
     * Set by attach and dereferenced without a null check in onPlayerStateChanged and
     * updateLayoutParamsBaseVideoSize, so attach must run before any player callback reaches this
     * view.
     */
    private ControlWrapper mControlWrapper;
    /**
     * Becomes true at the first STATE_RENDERING_START and is never reset here; until then
     * onVisibilityChanged refreshes device info but will not show the bar.
     */
    private boolean isRender;

    private PlayerContext mPlayerContext;
    private ImageView mBackIv;
    private TextView mTitleTv;
    private DownloadComponent mDownloadComponent;
    private ImageView mReportIv;
    private TextView mReportTv;
    private LinearLayout mLLReport;

    /**
     * Visible only for memberType 1; onRenderCrash swaps this field for a recreated instance, so
     * every later use reaches the new web view.
     */
    private LifeCycleCacheHybridWebView mRightTopControlWebView;

    private DeviceInfoView mDeviceInfoView;

    private LinearLayout mToExerciseLL;
    private LinearLayout mTitleContainer;

    private HalfScreenWebView mHalfScreenWebView;
    private FullScreenWebView mFullScreenWebView;

    /**
     * Last non-empty top-right URL that was loaded, kept so a crashed web view can be reloaded
     * with the same page.
     */
    private String mUrl;

    private View mCandyProgressFL;
    private CandyTipProgressBar mCandyTipProgressBar;
    /**
     * Chosen in updateCandyAndExerciseVisibility and null whenever the candy bar is hidden;
     * setProgress reads it to scale the bar ratio.
     */
    private CandyDisplayMode mCandyDisplayMode;

    // 行内糖果视图（显示在去练视图中）
    private ImageView mInlineCandyIcon;
    /**
     * Built once in initInlineCandyViews together with the candy icon, but attached to the
     * exercise layout only while there are exercise coins and no video coins.
     */
    private TextView mInlineCoinText;

    /**
     * When set, the back button hands off to it instead of finishing the activity.
     */
    private BackComponent mBackComponent;

    public TitleView(@NonNull Context context) {
        this(context, null);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated children become children of this FrameLayout and
        // the findViewById calls below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.lib_vp_layout_title_view, this, true);
        ScreenAdapter.adaptToDesign(getContext());
        mTitleContainer = findViewById(R.id.title_container);
        mTitleTv = findViewById(R.id.tv_title);
        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        mLLReport = findViewById(R.id.ll_report);
        mLLReport.setOnClickListener(this);
        mReportIv = findViewById(R.id.iv_report);
        mReportTv = findViewById(R.id.tv_report);
        mRightTopControlWebView = findViewById(R.id.web_view);

        // 初始化糖果进度条相关视图
        mCandyProgressFL = findViewById(R.id.fl_candy_progress);
        mCandyTipProgressBar = findViewById(R.id.candy_tip_progress);

        // 初始化去练习相关视图
        mToExerciseLL = findViewById(R.id.ll_to_exercise);

        // 初始化 WebView
        WebViewInitHelper.setTransparentBackground(mRightTopControlWebView);
        // The context is cast to ZybBaseActivity, so this view can only be built inside that
        // activity type; any other context throws ClassCastException during construction.
        WebViewInitHelper.configureWebView((ZybBaseActivity) getContext(), mRightTopControlWebView, this);

        // 初始化行内糖果视图
        initInlineCandyViews();
    }

    /**
     * 初始化行内糖果视图
     */
    private void initInlineCandyViews() {
        // The inline views are only created and given layout params here; they join mToExerciseLL
        // only through addInlineCandyToExercise.
        int iconSize = PlayerScreenUtil.dpToPx(getContext(), 20);

        // 创建糖果图标
        mInlineCandyIcon = new ImageView(getContext());
        mInlineCandyIcon.setImageResource(R.drawable.lib_vp_candy);
        mInlineCandyIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.leftMargin = PlayerScreenUtil.dpToPx(getContext(), 6);
        mInlineCandyIcon.setLayoutParams(iconParams);

        // 创建金币数量文案
        mInlineCoinText = new TextView(getContext());
        mInlineCoinText.setTextSize(12);
        mInlineCoinText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = PlayerScreenUtil.dpToPx(getContext(), 2);
        mInlineCoinText.setLayoutParams(textParams);
    }

    /**
     * 添加设备信息视图
     *
     * @param view
     */
    public void addDeviceInfoView(DeviceInfoView view) {
        if (view != null) {
            mDeviceInfoView = view;
            // A view can have only one parent, so it is detached from its old one before being
            // inserted at index 0, ahead of the title container's other children.
            ViewUtil.removeFromParent(view);
            mTitleContainer.addView(view, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 连接ControllerWrapper
     *
     * @param controlWrapper
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Only a device info view added before attach receives the wrapper, so addDeviceInfoView
        // should be called first.
        if (mDeviceInfoView != null) {
            mDeviceInfoView.attach(controlWrapper);
        }
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 监听视频状态变化
     *
     * @param playState
     */
    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        // Before rendering, and on error or abort, the bar is removed from layout entirely rather
        // than animated away.
        switch (playState) {
            case STATE_ERROR:
            case STATE_IDLE:
            case STATE_START_ABORT:
            case STATE_PREPARING:
            case STATE_PREPARED:
                setVisibility(GONE);
                break;
            case STATE_RENDERING_START:
                isRender = true;
                // Margins depend on the current video size, so they are recomputed at each
                // rendering start before the bar becomes visible.
                updateLayoutParamsBaseVideoSize();
                setVisibility(VISIBLE);
                showView();
                break;
            case STATE_PLAYBACK_COMPLETED:
                // Only slides the bar up; visibility stays VISIBLE, unlike the pre-render states
                // above.
                hideView();
                break;
            default:
                break;
        }
    }


    /**
     * 进入或退出全屏模式变化
     *
     * @param playerState
     */
    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {
        if (playerState == VideoViewState.PLAYER_FULL_SCREEN || playerState == VideoViewState.PLAYER_NORMAL) {
            // Reacts only to switching between full screen and normal, and only while the
            // controller is showing, so a hidden controller is not popped back in.
            if (mControlWrapper.isShowing()) {
                showView();
                if (mDeviceInfoView != null) {
                    mDeviceInfoView.updateSysTime();
                }
            }
        }
    }

    /**
     * 锁定状态变化
     *
     * @param isLocked
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (!isLocked && mDeviceInfoView != null) {
            mDeviceInfoView.updateSysTime();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 播放进度改变
     *
     * @param totalTime   当前列表TotalTime
     * @param currentTime 当前列表CurrentTime
     */
    @Override
    public void setProgress(int totalTime, int currentTime) {
        // The JSON is built on every progress tick, whether or not the candy bar is visible,
        // because the web view callback below always receives it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentTime", currentTime);
            jsonObject.put("duration", totalTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 控制糖果动画：根据当前模式计算实际的 barRatio
        if (mCandyProgressFL != null && mCandyTipProgressBar != null
                && ViewUtil.isVisible(mCandyProgressFL) && totalTime > 0) {
            // The totalTime > 0 guard avoids division by zero; e.g. currentTime 30 and totalTime
            // 120 give ratio 0.25, so barRatio is 0.125 in BOTH mode and 0.25 in LEARNING_ONLY
            // mode.
            float ratio = (float) currentTime / totalTime;
            // 根据当前的糖果显示模式计算实际的 barRatio
            float barRatio = ratio;
            if (mCandyDisplayMode == CandyDisplayMode.BOTH) {
                // BOTH 模式：ratio 0-1 映射到 barRatio 0~0.5
                barRatio = ratio * 0.5f;
            }
            // LEARNING_ONLY 模式：barRatio 等于 ratio (0~1)
            mCandyTipProgressBar.setProgressWithAnim(barRatio);
        }

        callbackProgressToWeb(mRightTopControlWebView, jsonObject);
    }


    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Feedback logs the click, then opens the full-screen web view on the feedback URL, or
        // shows a toast saying the feedback was already submitted if FeedbackHelper rejects it.
        if (id == R.id.ll_report) {

            if (getVideoBean() != null) {

                MediaNLogManager.reportVideoPlay("PlayerSDK_Feedback_Comment_Click", getVideoBean());

                if (FeedbackHelper.shouldShowFeedback(getVideoBean().getVideoId(), getVideoBean().getTid())) {
                    if (mFullScreenWebView != null) {
                        mFullScreenWebView.showView();
                        mFullScreenWebView.loadUrl(getVideoBean().getFeedbackUrl());
                    }
                } else {
                    ToastUtils.showToast("该视频已提交反馈");
                }
            }
        } else if (id == R.id.iv_back) {
            // A back component takes over fully; otherwise the hosting activity is finished unless
            // it is missing or already finishing.
            if (mBackComponent != null) {
                mBackComponent.handleBack();
                return;
            }

            // 没有返回组件时直接关闭页面
            Activity activity = PlayerUtils.getActivity(getContext());
            if (activity == null || activity.isFinishing()) return;
            activity.finish();
        } else if (id == R.id.ll_to_exercise) {
            if (getVideoBean() != null) {
                // The view model is looked up per activity, unwrapped from the context.
                final VideoPlayerViewModel viewModel = VideoPlayerViewModel.getInstance((FragmentActivity) PlayerUtils.getActivity(getContext()));
                // Posting a new VideoPlayerRightPanelData carrying the exercise URL into the view
                // model's LiveData lets its observers react to the request.
                viewModel.getMaskSize().setValue(new VideoPlayerRightPanelData(3, getVideoBean().getToExercise()));
                MediaNLogManager.reportVideoPlay("JV8_008", getVideoBean());
            }
        }
    }

    public void setBackComponent(BackComponent backComponent) {
        mBackComponent = backComponent;
    }

    public void setDownloadComponent(DownloadComponent downloadComponent) {
        mDownloadComponent = downloadComponent;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here pairs with the registration in onVisibilityChanged, so the battery
        // receiver does not outlive the window.
        if (mDeviceInfoView != null) {
            mDeviceInfoView.unRegisterBatteryReceiver();
        }
    }

    public void setFullScreenWebView(FullScreenWebView fullScreenWebView) {
        mFullScreenWebView = fullScreenWebView;
    }

    public void setHalfScreenWebView(HalfScreenWebView halfScreenWebView) {
        mHalfScreenWebView = halfScreenWebView;
    }


    @Override
    public CacheHybridWebView getWebView() {
        return mRightTopControlWebView;
    }

    @Override
    public void updateLayoutParamsBaseVideoSize() {
        // Both sides get 16dp plus the helper's offset; e.g. at density 3 with an offset of 60px,
        // each horizontal margin comes out at 48 + 60 = 108px.
        int[] videoSize = mControlWrapper.getVideoSize();
        int defaultAspectRatio = ComponentLayoutHelper.getDefaultAspectRatio(getContext(), videoSize, mControlWrapper.hasCutout());
        int paddingLeft = PlayerScreenUtil.dpToPx(getContext(), 16) + defaultAspectRatio;
        int paddingRight = PlayerScreenUtil.dpToPx(getContext(), 16) + defaultAspectRatio;
        ComponentLayoutHelper.setHorizontalMargins(mTitleContainer, paddingLeft, paddingRight);

    }

    private void hideView() {
        // Slides up by the controller height over 300 ms; showView below runs the reverse,
        // starting from the fixed hidden offset whatever the current position.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, -getResources().getDimension(R.dimen.lib_vp_controller_height));
        translateAnimator.setDuration(300);
        translateAnimator.start();
    }

    private void showView() {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY", -getResources().getDimension(R.dimen.lib_vp_controller_height), 0);
        translateAnimator.setDuration(300);
        translateAnimator.start();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            // Device info is refreshed and the battery receiver registered even before rendering,
            // so the clock, network type and battery stay current.
            if (mDeviceInfoView != null) {
                mDeviceInfoView.updateSysTime();
                mDeviceInfoView.updateNetType();
                mDeviceInfoView.registerBatteryReceiver();
            }

            if (!isRender) {
                return;
            }

            setVisibility(VISIBLE);
            showView();
        } else {
            hideView();
            if (mDeviceInfoView != null) {
                mDeviceInfoView.unRegisterBatteryReceiver();
            }
        }
    }

    /**
     * 更新 UI 数据
     */
    public void updateUIData() {
        if (getVideoBean() != null) {
            if (mTitleTv != null) {
                mTitleTv.setText(getVideoBean().getTitle());
            }

            // 更新糖果和去练模块
            updateCandyAndExerciseVisibility(getVideoBean().getVideoCoins(), getVideoBean().getQuestionCoins(), getVideoBean().getToExercise());
            // Member type 1 swaps the feedback button for the top-right web view; any other value
            // hides the web view and decides the feedback button by login state.
            if (getVideoBean().getMemberType() == 1) {
                ViewUtil.hide(mLLReport);
                ViewUtil.show(mRightTopControlWebView);

                // mUrl changes only when a non-empty URL is loaded, so a later empty URL keeps the
                // previous value for crash reloads.
                if (mRightTopControlWebView != null && !TextUtils.isEmpty(getVideoBean().getRightTopControlViewUrl())) {
                    mUrl = getVideoBean().getRightTopControlViewUrl();
                    mRightTopControlWebView.loadUrl(getVideoBean().getRightTopControlViewUrl());
                }
            } else {

                ViewUtil.hide(mRightTopControlWebView);
                // 登录后显示反馈按钮，未登录隐藏
                IPlayerUIRouter router = ArouterManager.getInstance().navigation(IPlayerUIRouter.class);
                if (router != null) {
                    // Showing feedback needs a logged-in user and a non-empty feedback URL, and
                    // each time it is shown a show event is logged.
                    if (router.isLogin() && !TextUtils.isEmpty(getVideoBean().getFeedbackUrl()) && mLLReport != null) {
                        ViewUtil.show(mLLReport);
                        if (getVideoBean() != null) {
                            MediaNLogManager.reportVideoPlay("PlayerSDK_Feedback_Comment_Show", getVideoBean());
                        }
                    } else {
                        ViewUtil.hide(mLLReport);
                    }
                }

            }
        }
    }

    /**
     * 更新糖果和去练视图的显示逻辑
     *
     * @param videoCoins     视频糖果数
     * @param exerciseCoins  去练糖果数
     * @param toExerciseUrl  去练链接（为空则无去练）
     */
    private void updateCandyAndExerciseVisibility(int videoCoins, int exerciseCoins, String toExerciseUrl) {
        // Cases are tested in order and the first match returns; e.g. videoCoins 5, exerciseCoins
        // 0 and a non-empty URL give LEARNING_ONLY with the exercise button shown.
        boolean hasToExercise = !TextUtils.isEmpty(toExerciseUrl);
        boolean hasVideoCoins = videoCoins > 0;
        boolean hasExerciseCoins = exerciseCoins > 0;

        // 每次都先执行 removeInlineCandyFromExercise，确保后续统一 addView
        removeInlineCandyFromExercise();

        // 情况1: 学+练 都有 - 显示学+练进度条，有去练时显示去练按钮
        if (hasVideoCoins && hasExerciseCoins) {
            mCandyDisplayMode = CandyDisplayMode.BOTH;
            // 设置文本
            if (mCandyTipProgressBar != null) {
                mCandyTipProgressBar.setDisplayMode(CandyDisplayMode.BOTH);
                mCandyTipProgressBar.setTipTexts("学 +" + videoCoins, "练 +" + exerciseCoins);
            }
            ViewUtil.show(mCandyProgressFL);
            setToExerciseVisible(hasToExercise);
            return;
        }

        // 情况2: 有学且有去练 - 显示学进度条，去练按钮显示
        if (hasVideoCoins && hasToExercise) {
            mCandyDisplayMode = CandyDisplayMode.LEARNING_ONLY;
            if (mCandyTipProgressBar != null) {
                mCandyTipProgressBar.setDisplayMode(CandyDisplayMode.LEARNING_ONLY);
                mCandyTipProgressBar.setStudyText(String.valueOf(videoCoins));
            }
            ViewUtil.show(mCandyProgressFL);
            setToExerciseVisible(true);
            return;
        }

        // 情况2: 没有去练，但有学 - 显示学进度条，去练按钮隐藏
        if (hasVideoCoins) {
            mCandyDisplayMode = CandyDisplayMode.LEARNING_ONLY;
            if (mCandyTipProgressBar != null) {
                mCandyTipProgressBar.setDisplayMode(CandyDisplayMode.LEARNING_ONLY);
                mCandyTipProgressBar.setStudyText(String.valueOf(videoCoins));
            }
            ViewUtil.show(mCandyProgressFL);
            setToExerciseVisible(false);
            return;
        }

        // 情况3: 有练但没学 - 不显示进度条，去练按钮显示糖果+x
        if (hasExerciseCoins && hasToExercise) {
            // With no video coins the bar is hidden and its mode cleared, so setProgress stops
            // scaling the bar.
            mCandyDisplayMode = null;
            ViewUtil.hide(mCandyProgressFL);
            // 当只有练糖果时，将糖果+x显示在去练视图中
            addInlineCandyToExercise(exerciseCoins);
            setToExerciseVisible(true);
            return;
        }

        // 情况4: 只有去练，没有糖果 - 不显示进度条，去练按钮显示
        if (hasToExercise) {
            mCandyDisplayMode = null;
            ViewUtil.hide(mCandyProgressFL);
            setToExerciseVisible(true);
            return;
        }

        // 情况5: 都没有 - 不显示任何元素
        mCandyDisplayMode = null;
        ViewUtil.hide(mCandyProgressFL);
        setToExerciseVisible(false);
    }


    /**
     * Returns null until a player context is set, which turns every UI update and click handler
     * that checks the bean into a no-op.
     */
    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    public void setPlayerContext(PlayerContext playerContext) {
        mPlayerContext = playerContext;
        // The UI is refreshed at once from the new context's bean; setting the same context again
        // re-runs the refresh.
        updateUIData();
    }

    @Override
    public boolean onRenderCrash(CacheHybridWebView webView) {
        // The crashed instance is replaced and set up the same way as in initView; returning true
        // reports that the crash was handled here.
        mRightTopControlWebView = WebViewInitHelper.recreateWebView((LifeCycleCacheHybridWebView) webView);
        WebViewInitHelper.setTransparentBackground(mRightTopControlWebView);
        WebViewInitHelper.configureWebView((ZybBaseActivity) getContext(), mRightTopControlWebView, this);
        reloadUrlWhenCrash(mUrl);
        return true;
    }

    public void reloadUrlWhenCrash(String url) {
        // Loads the stored mUrl field, the last URL loaded by updateUIData.
        mRightTopControlWebView.loadUrl(mUrl);
    }

    /**
     * 设置去练视图可见性
     */
    private void setToExerciseVisible(boolean visible) {
        if (mToExerciseLL == null) {
            return;
        }
        if (visible) {
            mToExerciseLL.setVisibility(View.VISIBLE);
            mToExerciseLL.setOnClickListener(this);
            // Logs a show event every time the button is made visible, so each updateUIData call
            // that shows it logs again.
            MediaNLogManager.reportVideoPlay("JV8_007", getVideoBean());
        } else {
            mToExerciseLL.setVisibility(View.GONE);
        }
    }

    /**
     * 添加行内糖果到去练视图
     *
     * @param coins 糖果数量
     */
    private void addInlineCandyToExercise(int coins) {
        if (mToExerciseLL != null && mInlineCandyIcon != null && mInlineCoinText != null) {
            // 设置金币数
            mInlineCoinText.setText(String.valueOf(coins));
            // 只有在未添加时才添加
            if (mInlineCandyIcon.getParent() == null) {
                mToExerciseLL.addView(mInlineCandyIcon);
            }
            if (mInlineCoinText.getParent() == null) {
                mToExerciseLL.addView(mInlineCoinText);
            }
        }
    }

    /**
     * 从去练视图中移除行内糖果视图
     */
    private void removeInlineCandyFromExercise() {
        if (mToExerciseLL != null && mInlineCandyIcon != null) {
            // Removes only when the parent is the exercise layout, leaving the views alone if they
            // were never added.
            if (mInlineCandyIcon.getParent() == mToExerciseLL) {
                mToExerciseLL.removeView(mInlineCandyIcon);
            }
        }
        if (mToExerciseLL != null && mInlineCoinText != null) {
            if (mInlineCoinText.getParent() == mToExerciseLL) {
                mToExerciseLL.removeView(mInlineCoinText);
            }
        }
    }

    /**
     * 回调进度到 WebView
     *
     * @param webView WebView 实例
     * @param jsonObject JSON 数据
     */
    private void callbackProgressToWeb(LifeCycleCacheHybridWebView webView, JSONObject jsonObject) {
        // The script is skipped for a destroyed web view or one with no first URL; otherwise it
        // calls updateProgress with a payload such as {"currentTime":30,"duration":120}.
        if (webView != null && !webView.isWebViewDestroyed() && !TextUtils.isEmpty(webView.getFirstUrl())) {
            webView.loadUrl("javascript:if(window){updateProgress(" + jsonObject + ")}");
        }
    }
}

/*
 * Picks a VIP or SVIP mask overlay from the current video bean and forwards player callbacks to
 * it, acting as one control component. getView builds the overlay and attach hands it the
 * ControlWrapper. setProgress then drives checkMaskTrigger, which works out a cut-off time, pauses
 * playback and shows the overlay once the position reaches it. Mask views get this proxy back
 * through setMaskViewProxy, and the click, ad and back handlers here route through an
 * IPlayerUIRouter service. getView must run before showMask or hideMask, because both dereference
 * component directly, and attach must run before checkMaskTrigger, which uses controlWrapper.
 */
package com.dradenor.sdk.player.ui.component.mask;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.utils.StringUtils;
import com.brivolix.framework.utlis.ActivityUtils;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.BaseVipActivity;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.component.BackComponent;
import com.dradenor.sdk.player.ui.component.DownloadComponent;
import com.dradenor.sdk.player.ui.component.IBaseVideoSizeContainer;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;
import com.dradenor.sdk.player.ui.util.MediaNLogManager;
import com.dradenor.sdk.player.ui.util.StudyDataReporter;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerRightPanelCloseData;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel;
import com.dradenor.sdk.player.util.PlayerUtils;
import com.dradenor.sdk.player.util.ViewUtil;

import app.callback.Callback2;

import app.dialog2.ToastUtils;

import router.ArouterManager;

/**
 * 遮罩视图代理实现类，负责根据视频状态（普通播放、VIP遮罩、SVIP遮罩）创建并管理对应的遮罩视图。
 * 实现了IControlComponent接口，以便将遮罩障层作为控制组件集成到主控制系统中。
 */
public class MaskViewProxy implements IControlComponent {

    /** 上下文 */
    private Context context;
    /** 控制组件的封装器，提供对播放器的控制 */
    private ControlWrapper controlWrapper;
    /** 实际显示的遮罩视图组件 */
    private IControlComponent component;
    /** 后退处理组件 */
    private BackComponent backComponent;
    /** 下载组件 */
    private DownloadComponent downloadComponent;
    /** 播放器上下文，包含视频数据 */
    private PlayerContext playerContext;
    /** 加载对话框工具 */
    private ToastUtils loadingDialog;
    /** 视频总时长 */
    private long duration;
    /** 当前播放位置 */
    private long position;
    /** 遮罩触发时间 */
    protected long maskTime;
    /** 播放模式：1-完整播放，0-遮罩限制播放 */
    protected int playMode;
    /** 遮罩类型：0-VIP遮罩，1-SVIP遮罩 */
    private int maskType = 0;
    /** 遮罩是否正在显示 */
    private boolean maskShowing;
    /** 广告按钮是否显示 */
    private boolean adBtnShow;

    /**
     * 构造函数
     * @param context 上下文
     * @param playerContext 播放器上下文，包含视频数据和播放设置
     * @param downloadComponent 下载组件
     */
    public MaskViewProxy(Context context, PlayerContext playerContext, DownloadComponent downloadComponent) {
        // The context is cast straight to FragmentActivity in postRightPanelClose and to Activity
        // in requestMaskAd, so those paths need an Activity context.
        this.context = context;
        this.downloadComponent = downloadComponent;

        // 初始化播放器上下文和播放模式
        if (playerContext != null) {
            this.playerContext = playerContext;
            // getVideoBean reads this.playerContext, which is why the field is assigned on the
            // line before.
            if (getVideoBean() != null) {
                // Any other value, such as 2, falls back to 0 so the mask rules apply. A null
                // context or bean also leaves playMode at its default of 0.
                int hasBuy = getVideoBean().getPlayMode();
                // 只有当hasBuy为0或1时，才使用其值作为playMode
                if (hasBuy == 0 || hasBuy == 1) {
                    this.playMode = getVideoBean().getPlayMode();
                } else {
                    this.playMode = 0; // 默认为遮罩限制播放
                }
            }
        }
    }

    /**
     * 根据遮罩类型创建对应的遮罩视图
     * @param context 上下文
     * @param videoBean 视频数据
     * @return 创建的IControlComponent遮罩视图，如果视频无遮罩则返回null
     */
    private IControlComponent createMaskView(Context context, MultipleVideoBean videoBean) {
        if (context == null) {
            return null;
        }

        // 检查视频数据
        if (videoBean == null) {
            return null;
        }
        // maskType comes from the player context's bean, not the parameter. Any value other than
        // 1, for example 2, goes to the VIP view in the branch below.
        if (getVideoBean() != null) {
            maskType = getVideoBean().getMaskType();
        }
        // 根据遮罩类型创建不同的遮罩视图
        IControlComponent maskComponent = null;
        if (maskType == 0) { // VIP遮罩
            maskComponent = createVipView(context, videoBean);
        } else if (maskType == 1) { // SVIP遮罩
            maskComponent = createSVipView(context, videoBean);
        } else {
            maskComponent = createVipView(context, videoBean);
        }
        // Only IMaskView implementations receive this proxy and the player context; other
        // components are returned unchanged.
        if (maskComponent != null && maskComponent instanceof IMaskView) {
            IMaskView maskView = (IMaskView) maskComponent;
            maskView.setMaskViewProxy(this);
            maskView.setPlayerContext(playerContext);
        }
        return maskComponent;
    }

    /**
     * 跳转到页面
     * @param playerUIRouter 播放器UI路由接口
     */
    private void navigateToPage(IPlayerUIRouter playerUIRouter) {
        if (getVideoBean() == null) {
            return;
        }
        // With an empty bean URL, the router's page URL gets "?from=…&tid=…&videoId=…". Otherwise
        // tid and videoId are appended with "&" if the URL already has a query, so "page?x=1"
        // becomes "page?x=1&tid=5&videoId=9", or with "?" if it has none.
        String vipResurl = getVideoBean().getVipUrl();
        if (TextUtils.isEmpty(vipResurl)) {
            String com_to_vipActivityUrl  = playerUIRouter.getVipPageUrl();
            playerUIRouter.openUrl(context, com_to_vipActivityUrl + "?from=" + getVideoBean().getFrom() + "&tid=" + getVideoBean().getTid() + "&videoId=" + getVideoBean().getVideoId());
        } else {
            StringBuilder com_to_vipActivityUrl  = new StringBuilder(vipResurl);
            if (vipResurl.contains("?")) {
                com_to_vipActivityUrl.append("&tid=");
                com_to_vipActivityUrl.append(getVideoBean().getTid());
                com_to_vipActivityUrl.append("&videoId=");
                com_to_vipActivityUrl.append(getVideoBean().getVideoId());
            } else {
                com_to_vipActivityUrl.append("?tid=");
                com_to_vipActivityUrl.append(getVideoBean().getTid());
                com_to_vipActivityUrl.append("&videoId=");
                com_to_vipActivityUrl.append(getVideoBean().getVideoId());
            }

            playerUIRouter.openUrl(context, com_to_vipActivityUrl.toString());
        }
    }

    /**
     * 获取当前视频数据
     * @return 视频数据，如果播放器上下文为空则返回null
     */
    private MultipleVideoBean getVideoBean() {
        if (playerContext == null) {
            return null;
        }
        return playerContext.getVideoBean();
    }

    /**
     * 发送关闭右侧面板通知，用于通知其他组件关闭右侧面板
     */
    private void postRightPanelClose() {
        // The context must be a FragmentActivity here, or this cast throws ClassCastException. The
        // close data is posted before the overlay becomes visible.
        VideoPlayerViewModel viewModel = VideoPlayerViewModel.getInstance((FragmentActivity) context);
        if (viewModel != null) {
            viewModel.getRightPanel().setValue(new VideoPlayerRightPanelCloseData(4, true));
        }
    }

    /**
     * 创建SVIP的遮罩视图
     * @param context 上下文
     * @param videoBean 视频数据
     * @return SVIP遮罩组件，如果没有视频数据则返回null
     */
    private IControlComponent createSVipView(Context context, MultipleVideoBean videoBean) {
        if (videoBean == null) {
            return null;
        }

        // An empty getYinliuURL gives the plain SVIP view; anything else gives the web-view mask.
        return StringUtils.isEmpty(videoBean.getYinliuURL())  ? new MaskSVipNormalView(this.context) : new MaskWebViewYinLiuView(context);
    }

    /**
     * 创建VIP的遮罩视图
     * @param context 上下文
     * @param videoBean 视频数据
     * @return VIP遮罩组件，如果没有视频数据则返回null
     */
    private IControlComponent createVipView(Context context, MultipleVideoBean videoBean) {
        if (videoBean == null) {
            return null;
        }

        // The plain VIP view is used only when getYinliuURL is empty and isRenewalDue is false.
        // isRenewalDue is called with true, so its config check uses the branch that rejects "0"
        // to "3". For example, with an empty URL, config "4", a non-VIP user and a last renewal 10
        // days ago, the web-view mask is chosen.
        return  StringUtils.isEmpty(videoBean.getYinliuURL()) && !isRenewalDue(videoBean, true) ? new MaskVipNormalView(this.context) : new MaskWebViewYinLiuView(context);
    }

    /**
     * 显示遮罩视图
     * 显示遮罩组件，更新UI数据，并设置状态
     */
    private void showMask() {
        // component is dereferenced without a check, so getView must already have created it.
        View maskView = component.getView();
        if (maskView != null) {
            // 发送右侧面板关闭事件
            postRightPanelClose();
            ViewUtil.showView(maskView);
            // Raises the overlay above the other player children so it covers the video.
            maskView.bringToFront();
            if (component instanceof IBaseVideoSizeContainer) {
                ((IBaseVideoSizeContainer) component).updateLayoutParamsBaseVideoSize();
            }

            // 更新UI数据并设置状态
            if (component instanceof IMaskView) {
                IMaskView maskviewImpl = (IMaskView) component;
                if (maskviewImpl != null) {
                    maskviewImpl.setAdBtnShow(adBtnShow);
                    maskviewImpl.updateUIData();
                }
            }
            // Once maskShowing is set, checkMaskTrigger returns early on later progress ticks, so
            // pause and show are not repeated until hideMask clears it.
            maskShowing = true;
            controlWrapper.setMaskShowState(true);

            Activity activity = PlayerUtils.getActivity(context);
            if (activity instanceof BaseVipActivity) {
                ((BaseVipActivity) activity).setSkipSuperCall(true);
            }

            if (getVideoBean() != null) {
                MediaNLogManager.reportVideoPlay("PlayerSDK_Float_Show", getVideoBean());
            }
        }
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        // A null wrapper is ignored. The wrapper is passed on only if getView has already built
        // component; a component created later by getView does not get it from here.
        if (controlWrapper != null) {
            this.controlWrapper = controlWrapper;
            if (component != null) {
                component.attach(controlWrapper);
            }
        }
    }

    /**
     * 请求遮罩广告
     * 显示加载提示并请求广告，回调后隐藏加载提示，失败则提示错误
     */
    public void requestMaskAd() {
        // Without a bean nothing happens. The loading dialog, ad request and full-screen flag need
        // the router service, but the detail log at the end runs whether or not the router exists,
        // carrying maskTime as text.
        if (null == getVideoBean()) {
            return;
        }
        // 获取播放器路由实例
        IPlayerUIRouter playerUIRouter = (IPlayerUIRouter) ArouterManager.getInstance().getService(IPlayerUIRouter.class);
        if (playerUIRouter != null) {
            // 如果加载提示对话框为空，则创建新实例
            if (loadingDialog == null) {
                // A single dialog instance is created lazily and reused, so the callback dismisses
                // the same one it showed.
                loadingDialog = new ToastUtils();
            }
            // 显示加载提示
            loadingDialog.showLoading((Activity) context, "请稍后");
            // 请求广告
            playerUIRouter.requestAd((Activity) context, getVideoBean().getTid(),getVideoBean().getAdId(), new Callback2<Boolean>() {
                @Override
                public void callback(Boolean success) {
                    // 隐藏加载提示
                    loadingDialog.dismissLoading();
                    // 处理请求结果
                    if (!success) {
                        ToastUtils.showToast("广告拉取失败，请重试");
                    }
                }
            });

            Activity activity = PlayerUtils.getActivity(context);
            if (activity instanceof BaseVipActivity) {
                ((BaseVipActivity) activity).setFullScreenEnabled(true);
            }
        }
        // 记录统计信息
        MediaNLogManager.reportVideoPlayDetail("G03_093",getVideoBean(), maskTime+"");
    }

    /**
     * 处理遮罩点击事件
     * 处理用户点击遮罩后的行为
     */
    public void onMaskClick() {
        // An empty tag makes handleMaskClick log its default event name.
        handleMaskClick("");
    }

    public void handleMaskClick(String logTag) {
        if (null == getVideoBean()) {
            return;
        }
        // 获取播放器路由实例
        IPlayerUIRouter playerUIRouter = (IPlayerUIRouter) ArouterManager.getInstance().getService(IPlayerUIRouter.class);
        if (playerUIRouter != null) {
            // A null or empty logTag is logged as "PlayerSDK_Float_Click"; any other tag is logged
            // as given, along with maskTime.
            MediaNLogManager.reportVideoPlayDetail(TextUtils.isEmpty(logTag) ? "PlayerSDK_Float_Click" : logTag, getVideoBean(),  maskTime+"");
            // 根据路由配置和视频类型执行不同操作
            if (playerUIRouter.isVipPageEnabled()) {
                navigateToPage(playerUIRouter);
            } else {
                // This branch is reached only when the router's VIP page is disabled. Types 25 and
                // 14 open the purchase page, and every other value, including a non-numeric type
                // converted by StringUtils.toInt, goes to navigateToPage.
                int videoType = StringUtils.toInt(getVideoBean().getVideoType());
                if (videoType != 25 && videoType != 14) {
                    navigateToPage(playerUIRouter);
                } else {
                    playerUIRouter.openPurchasePage(context);
                }
            }

            if (null != downloadComponent) {
                // Tells the download component to check VIP status after the click; hideMask sets
                // this back to false.
                downloadComponent.setNeedCheckVipStatus(true);
                Activity activity = PlayerUtils.getActivity(context);
                if (activity instanceof BaseVipActivity) {
                    ((BaseVipActivity) activity).setSkipSuperCall(true);
                }
            }
        }
    }

    @Override
    public View getView() {
        // Each call builds a fresh mask component and replaces the previous one. The new instance
        // has not been attached, so attach has to be called again for it to receive the wrapper.
        component = createMaskView(context, getVideoBean());
        return component != null ? component.getView() : null;
    }

    /**
     * 隐藏遮罩视图
     * 隐藏遮罩组件并恢复下载按钮状态
     */
    public void hideMask() {
        // component must be non-null here. checkMaskTrigger calls this on every progress tick
        // while playMode is 1.
        ViewUtil.hideView(component.getView());
        if (downloadComponent != null) {
            downloadComponent.setNeedCheckVipStatus(false);
        }
        maskShowing = false;
        if (controlWrapper != null) {
            controlWrapper.setMaskShowState(false);
        }
    }

    /**
     * 判断遮罩是否正在显示
     * @return 遮罩是否显示中
     */
    public boolean isMaskShowing() {
        return maskShowing;
    }

    /**
     * 检查是否需要显示续费入口
     * @param videoBean 视频数据
     * @param isSVIP 选择续费配置的判定分支
     * @return 如果需要续费则返回true
     */
    public boolean isRenewalDue(MultipleVideoBean videoBean, boolean isSVIP) {
        // Returns false when the bean is null, the renew toast is empty, the router is missing or
        // the user is VIP. Only after that do the config and time checks below decide the result.
        if (null != videoBean && !TextUtils.isEmpty(videoBean.getRenewToast())) {
            // 获取路由实例
            IPlayerUIRouter router = (IPlayerUIRouter) ArouterManager.getInstance().getService(IPlayerUIRouter.class);
            if (router != null) {
                // 如果用户是VIP，不需要续费
                if (router.isVip()) {
                    return false;
                } else {
                    // 获取续费入口配置
                    String renewalConfig = router.getConfig("VIP_xufei_rukou_hpbofangqi", "0");

                    // 检查配置是否允许续费
                    if (!isSVIP) {
                        // When isSVIP is false, config values "2" and "3" go on to the time check;
                        // when it is true, "4" and "5" do. Any value outside "0" to "5", such as
                        // "6", goes on to the time check in both branches.
                        if ("0".equals(renewalConfig) || "1".equals(renewalConfig) || "4".equals(renewalConfig) || "5".equals(renewalConfig)) {
                            return false;
                        }
                    } else {
                        if ("0".equals(renewalConfig) || "1".equals(renewalConfig) || "2".equals(renewalConfig) || "3".equals(renewalConfig)) {
                            return false;
                        }
                    }

                    // 计算当前时间与上次续费时间差（天）
                    long currentTime = System.currentTimeMillis() / 1000L;
                    long lastRenewalTime = router.getLastRenewalTime();
                    // currentTime is in seconds, so getLastRenewalTime is compared as epoch
                    // seconds. A gap of 691200 s gives 8.0 days and returns true, while exactly
                    // 604800 s gives 7.0 and returns false.
                    float daysDiff = (float) (currentTime - lastRenewalTime) / 86400.0F;

                    // 如果差值大于7天，需要续费
                    return daysDiff > 7.0f;
                }
            }
        }
        return false;
    }

    /**
     * 处理后退事件
     * 如果没有设置后退组件，则关闭当前Activity
     */
    public void handleBack() {
        // With no back component set, the hosting activity is finished unless it is already
        // finishing.
        if (backComponent == null) {
            Activity activity = PlayerUtils.getActivity(context);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } else {
            backComponent.handleBack();
        }
    }

    /**
     * 设置是否显示广告按钮
     * @param show 是否显示
     */
    public void setAdBtnShow(boolean show) {
        // The flag reaches the mask view only on the next showMask, through setAdBtnShow and
        // updateUIData.
        this.adBtnShow = show;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // This and the next three callbacks do nothing until getView has created component.
        if (component != null) component.onLockStateChanged(isLocked);
    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        if (component != null) component.onPlayStateChanged(playState);
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {
        if (component != null) component.onPlayerStateChanged(playerState);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (component != null) component.onVisibilityChanged(isVisible, anim);
    }

    /**
     * 设置后退组件，用于处理点击后退按钮的操作
     * @param backComponent 后退组件
     */
    public void setBackComponent(BackComponent backComponent) {
        this.backComponent = backComponent;
    }

    /**
     * 检查是否应该显示遮罩
     * 根据播放进度和设置的遮罩触发点判断
     * @param position 当前播放位置
     * @return 如果显示了遮罩则返回true
     */
    public boolean checkMaskTrigger(int position) {
        // Reporting true while the mask is already up stops the pause and show steps from being
        // repeated.
        if (maskShowing) {
            return true;
        }

        // maskTrigger stays at 0.1 only when there is no bean; otherwise it is the bean's free
        // percent. maskTime becomes the smaller of duration × percent and the wrapper's limit. For
        // example, duration 600000 with 0.1 gives 60000, so a limit of 30000 yields 30000 and a
        // limit of 90000 yields 60000. If the percent or the duration is not positive, maskTime
        // keeps its previous value.
        if (playMode == 0) {  // 非免费模式
            // 计算遮罩触发时间
            double maskTrigger = 0.1;
            if (getVideoBean() != null) {
                maskTrigger = getVideoBean().getFreePercent();
            }
            if (maskTrigger > 0 && duration > 0) {
                long currentPos = this.controlWrapper.getMaskTimeLimit();
                if ((duration * maskTrigger) > currentPos) {
                    maskTime = currentPos;
                } else {
                    // The int cast truncates, so 12345 × 0.1 = 1234.5 becomes 1234.
                    maskTime = (int)(duration * maskTrigger);
                }
            }

            // 决定何时显示遮罩
            if (maskTime <= 0) {
                // 未设置遮罩时间，直接显示遮罩
                controlWrapper.pause();
                // A maskTime of zero or less shows the mask at once, without the study progress
                // report of the branch below.
                showMask();
                return true;
            } else if (position >= maskTime) {
                // 达到遮罩时间点，显示遮罩
                controlWrapper.pause();
                showMask();
                // The comparison above uses the position parameter, not the field. The study
                // report passes the duration in seconds, so 600000 ms is sent as 600, and it needs
                // a bean because getCatalogParam is called without a check.
                StudyDataReporter.reportStudyProgress((FragmentActivity) PlayerUtils.getActivity(context),getVideoBean().getCatalogParam(), 0, (int) (controlWrapper.getDuration() / 1000));
                return true;
            }
        } else {
            // 免费模式，不需要遮罩
            maskTime = 0;
            // This runs on every progress update in full-play mode. It needs component to be
            // set.
            hideMask();
            return false;
        }

        // Reached in playMode 0 while the position is still below a positive maskTime, so playback
        // continues.
        return false;
    }

    /**
     * 设置播放模式
     * @param playMode 播放模式：1-完整播放，0-遮罩限制播放
     */
    public void setPlayMode(int playMode) {
        // The mode is also written into the shared bean, so a proxy built later from the same
        // PlayerContext starts with it.
        this.playMode = playMode;
        if (getVideoBean() != null) {
            getVideoBean().setPlayMode(this.playMode);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        // Both values are stored even when no component exists yet; duration is what
        // checkMaskTrigger uses to compute maskTime.
        this.duration = duration;
        this.position = position;
        // 更新控制组件进度
        if (component != null) {
            // 检查是否需要显示遮罩
            Activity activity = ActivityUtils.INSTANCE.getActivity(context);
            // The mask check runs only for a live BaseVipActivity host, and it runs before the
            // progress reaches the component, so a pause and show happen first.
            if (activity instanceof BaseVipActivity && ActivityUtils.INSTANCE.isActivityAlive(activity)) {
                checkMaskTrigger(position);
            }
            component.setProgress(duration, position);
        }
    }
}

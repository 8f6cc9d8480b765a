/*
 * Turns the current video bean's stream address into a playable URL and starts playback on the
 * BaseVideoView, then handles what follows. The address comes from MPlayInfoRetriever or from a
 * sticky VideoPreDownloadData event. Player errors pick the next step: a fallback domain (codes
 * 2000–2008), another decoder record (4001–4005), or a final error report. Registered
 * INetDataListeners hear about loading and error changes. The same component times launch stages
 * T2–T5, adds up watch time for stay and study-progress reports, and re-queries purchase status on
 * resume or on LiveData signals, fetching a new play URL once the status becomes 1. The
 * constructor reads the bean and registers observers and the EventBus subscriber, attach must run
 * before stay reports use controlWrapper, and a retrieval result ends in work posted to the video
 * view.
 */
package com.dradenor.sdk.player.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import org.greenrobot.eventbus.ThreadMode;
import com.dradenor.sdk.player.base.videoview.BaseVideoView;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.player.exo.opt.VideoDecoderRecordUtils;
import com.dradenor.sdk.player.ui.BaseVipActivity;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.VideoPerformance;
import com.dradenor.sdk.player.ui.abtest.PlayerABUtil;
import com.dradenor.sdk.player.ui.component.mask.MaskViewProxy;
import com.dradenor.sdk.player.ui.download.MPlayInfoRetriever;
import com.dradenor.sdk.player.ui.download.RetrieverListener;
import com.dradenor.sdk.player.ui.download.VideoInfo;
import com.dradenor.sdk.player.ui.download.VideoPreDownloadData;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.multipledomain.DomainUtil;
import com.dradenor.sdk.player.ui.multipledomain.PlayerDomain;
import com.dradenor.sdk.player.ui.net.model.v1.Vipols_videoplayurl;
import com.dradenor.sdk.player.ui.net.model.v1.Vipsearch_search_packagestatus;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;
import com.dradenor.sdk.player.ui.util.MediaNLogManager;
import com.dradenor.sdk.player.ui.util.PlayerEventBusUtils;
import com.dradenor.sdk.player.ui.util.PlayerTimeUtil;
import com.dradenor.sdk.player.ui.util.StudyDataReporter;
import com.dradenor.sdk.player.ui.util.TimeUtil;
import com.dradenor.sdk.player.ui.util.UrlUtils;
import com.dradenor.sdk.player.ui.viewmodel.ReloadNewVideoData;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel;
import com.dradenor.sdk.player.ui.viewmodel.VideoStatusCheckRefreshData;
import com.dradenor.sdk.player.util.PlayerLog;
import com.dradenor.sdk.player.util.PlayerUtils;
import com.dradenor.sdk.player.util.ViewUtil;

import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.stats.EventTracker;

import app.dialog2.ToastUtils;

import com.baidu.homework.common.utils.FeatureSwitch;

import router.ArouterManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 获取播放地址并开始播放，负责出错重试、VIP 状态刷新和播放数据上报。
 */
public class DownloadComponent implements IControlComponent, DefaultLifecycleObserver {
    /**
     * isShowAd value meaning the ad button may show; requestVipStatus also treats a change away
     * from this value as the video turning free.
     */
    private static final int PREMIUM_AD_SHOW_STATE = 1;
    /**
     * setProgress counts ticks only after rendering starts, and `++maskCheckCount > 5` first holds
     * on the sixth tick, so the free-trial check starts then.
     */
    private static final int MASK_CHECK_THRESHOLD = 5;

    private BaseVipActivity baseVipActivity;
    private VideoPlayerViewModel videoPlayerViewModel;
    private PlayerContext playerContext;
    /**
     * Replaced by the "n" query parameter when requestPlayUrl loads a new address, and by the new
     * bean's play key on a reload event.
     */
    private String downloadName = "";
    /**
     * Source address for retrieval; when it is empty, startRetrieve and startRetrieverFresh finish
     * the activity instead of retrieving.
     */
    private String downloadCdn = "";
    /**
     * Filled from the bean's isEncrypt() and passed as the last MPlayInfoRetriever constructor
     * argument.
     */
    private boolean autoRotate;
    private String videoId;
    private MPlayInfoRetriever playInfoRetriever;
    private VideoInfo videoInfo;
    /**
     * Empty means the original host of downloadCdn is in use; onDomainError fills it from the
     * fallback list and the retriever gets it as its replace target.
     */
    private String currentDomain = "";
    /**
     * Count of fallback domains already tried; onDomainError compares it with domainList.size() to
     * decide whether another retry is left.
     */
    private int domainIndex;
    /**
     * Count of network retries already made; onNetworkError allows retries while it is below the
     * decoder record count minus one.
     */
    private int cdnIndex;
    private String tsOriginalDomain = "";
    /**
     * Filled once from the A/B fallback list, and only while empty, so retrying after a success
     * does not add the same domains twice.
     */
    private List<PlayerDomain> domainList = new ArrayList<>();
    /**
     * Whether another address can still be tried; every listener callback passes the current value
     * to onLoadingChanged.
     */
    public volatile boolean hasMoreUrls = false;
    private VideoPreDownloadData preDownloadData;
    private Logger logger;
    private BaseVideoView videoView;
    private long pauseTimeStampInSecond;
    /**
     * Seconds to seek to when the next retrieved URL starts; set after a purchase-triggered reload
     * and cleared in onDestroy.
     */
    private long resumePositionSeconds;
    private FullScreenWebView fullScreenWebView;
    private ToastUtils loadingDialog;
    /**
     * When true, each resume queries the purchase status; cleared once the status query succeeds
     * with isBuy 1, fails, or finds no bean.
     */
    private boolean needCheckVipStatus;
    private ControlWrapper controlWrapper;
    /**
     * Starts from the bean's getHasBuy(); 1 counts as purchased, which stops the free-trial check
     * and lets needsReload fetch a new URL.
     */
    private int vipStatus;
    private TitleView titleView;
    private CompleteView completeView;
    private IPlayerUIRouter playerUIRouter;
    /**
     * Last login state seen from the router, kept so isRouterFlagChanged can tell whether it
     * changed between resumes.
     */
    private boolean isOverseasRouter;
    private Observer vipStatusRefreshObserver;
    private Observer reloadVideoObserver;
    private MaskViewProxy maskViewProxy;
    private PlayerRecord playerRecord;
    /**
     * Set once a playing segment's time has been added, so a second pause or completion without a
     * new STATE_PLAYING adds nothing.
     */
    private boolean isStayTimeReported = false;
    private String stayStartTime = "";
    private String stayEndTime = "";
    private int stayDuration = 0;
    /**
     * Furthest position reached, in whole seconds, maintained by setProgress.
     */
    private long longestStayTime = 0;
    /**
     * Set by the host; zero skips the T2 report in attach and so also T3–T5, which each need the
     * previous stage's timestamp.
     */
    private long loadStartTime = 0;
    private long renderStartTime = 0;
    private boolean isFirstLaunchVideoUrl = false;
    /**
     * T2 mark, taken in attach; T3 is measured from it when retrieval succeeds.
     */
    private long downloadM3u8FileBeginTime = 0L;
    /**
     * T4 mark, taken after playback is started; T5 is measured from it at first render.
     */
    private long renderBeginTime = 0L;
    /**
     * T3 mark, taken on retrieval success; T4 is measured from it.
     */
    private long renderFinishTime = 0L;
    /**
     * Once any domain or network error occurs, T3, T4 and T5 are no longer reported, so retries do
     * not distort launch timings.
     */
    private boolean hasPlayErrorDuringLaunch = false;
    /**
     * Set when retrieval fails with "error_url_expired"; while true, onDomainError and
     * onNetworkError do nothing.
     */
    public boolean isUrlExpired = false;
    private int bufferCount = 0;
    /**
     * Start offset handed to controlWrapper in attach, in milliseconds.
     */
    private long skipPositionMs = 0L;
    private long beanSkipPositionMs = 0L;
    private boolean isFreeTrialShown;
    private boolean isRenderingStarted;
    private int maskCheckCount;

    /**
     * Adapts the retriever's callbacks; onError's parameter order (snapshotUrl, errorType,
     * message) is rearranged to onRetrieveFail's (errorType, message, snapshotUrl).
     */
    private RetrieverListener retrieverListener = new RetrieverListener() {
        @Override
        public void onInfoReady(VideoInfo videoInfo) {
            onRetrieveSuccess(videoInfo);
        }

        @Override
        public void onError(String snapshotUrl, String errorType, String message) {
            onRetrieveFail(errorType, message, snapshotUrl);
        }
    };

    /**
     * Listeners are appended without checks, so one added twice is notified twice; null entries
     * are skipped when notifying.
     */
    private List<INetDataListener> netDataListeners = new ArrayList<>();

    public void addNetDataListener(INetDataListener listener) {
        this.netDataListeners.add(listener);
    }

    /**
     * Told whether more addresses remain and, on failure, the error type; an empty type is sent
     * for empty URLs and player errors.
     */
    public interface INetDataListener {
        void onLoadingChanged(boolean hasMoreUrls);

        void onRetrieveError(String errorType);
    }

    /**
     * Reuses the existing retriever, only updating its replace target to currentDomain, so a
     * changed downloadCdn is not seen here.
     */
    protected void startRetrieve() {
        if (TextUtils.isEmpty(downloadCdn)) {
            baseVipActivity.finish();
            return;
        }
        getPlayInfoRetriever().start(retrieverListener);
    }

    /**
     * context must be a BaseVipActivity, or the cast fails; the cast comes first because
     * initObservers observes with that activity as lifecycle owner.
     */
    public DownloadComponent(Context context, PlayerContext playerContext, BaseVideoView videoView) {
        baseVipActivity = (BaseVipActivity) context;
        this.playerContext = playerContext;
        isFirstLaunchVideoUrl = true;
        // The router service may be absent; each later use checks for null before calling it.
        playerUIRouter = (IPlayerUIRouter) ArouterManager.getInstance().getService(IPlayerUIRouter.class);
        loadingDialog = new ToastUtils();
        if (playerUIRouter != null) {
            isOverseasRouter = playerUIRouter.isLogin();
        }
        initObservers(context);

        if (videoView != null) {
            this.videoView = videoView;
            // Routes player errors into fallback paths or a final error report.
            videoView.addOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
                @Override
                public void onErrorLog(int errorCode, String errorMsg) {
                    super.onErrorLog(errorCode, errorMsg);
                    getLogger().log("onErrorLog errorCode=" + errorCode + ", errorMs=" + errorMsg);
                    // For example, 2003 tries the next fallback domain, 4002 tries another decoder
                    // record, and 3001 goes straight to onPlayError with service code 2900.
                    if (errorCode >= 2000 && errorCode <= 2008) {
                        // The reported source is currentDomain when a fallback domain is active,
                        // otherwise the host of downloadCdn, or "" if that is empty; mode "1"
                        // marks a fallback domain.
                        String source = TextUtils.isEmpty(currentDomain)
                                ? (TextUtils.isEmpty(downloadCdn) ? "" : Uri.parse(downloadCdn).getHost())
                                : currentDomain;
                        String modeName = TextUtils.isEmpty(currentDomain) ? "0" : "1";
                        if (getPlayerBean() != null) {
                            MediaNLogManager.reportPlayerError("multi_domain_download", modeName, source, downloadCdn, "1", errorCode, getPlayerBean().getLogPlayerType(), getPlayerBean().getLogPlayerApp());
                        }
                        hasPlayErrorDuringLaunch = true;
                        onDomainError(errorCode, errorMsg);
                    } else if (errorCode >= 4001 && errorCode <= 4005) {
                        hasPlayErrorDuringLaunch = true;
                        onNetworkError(errorCode, errorMsg);
                    } else {
                        onPlayError(errorCode, 2900, errorMsg);
                    }
                }
            });
        }
        // Copies the stream parameters from the bean; with no bean they keep their defaults, and
        // the empty downloadCdn makes a later retrieval finish the activity.
        if (getPlayerBean() != null) {
            videoId = getPlayerBean().getVideoId();
            downloadName = getPlayerBean().getVideoPlayKey();
            downloadCdn = getPlayerBean().getUrl();
            autoRotate = getPlayerBean().isEncrypt();
            vipStatus = getPlayerBean().getHasBuy();
            MediaNLogManager.reportVideoPlay("PlayerSDK_Function_ShowNew", getPlayerBean());
            MediaNLogManager.reportVideoPlay("JV8_001", getPlayerBean());
        }
        // Runs even when the bean is null, in which case the skip position is reset to 0.
        applySkipPosition(getPlayerBean());
        // Registers for EventBus so a sticky VideoPreDownloadData posted earlier is delivered;
        // onPreDownloadCallback unregisters after handling it once.
        PlayerEventBusUtils.register(this);
    }

    /**
     * The played time in seconds takes priority; for example, playedTime 30 gives 30000 ms.
     * Otherwise the saved position from getSkipPositionMs is used if it is positive, and otherwise
     * 0.
     */
    private void applySkipPosition(MultipleVideoBean bean) {
        if (bean == null) {
            skipPositionMs = 0L;
        } else {
            skipPositionMs = 0L;
            beanSkipPositionMs = (int) getSkipPositionMs(bean);
            if (bean.getPlayedTime() > 0) {
                skipPositionMs = bean.getPlayedTime() * 1000L;
            } else if (beanSkipPositionMs > 0L) {
                skipPositionMs = beanSkipPositionMs;
            }
        }

    }

    /**
     * Handles a resolved URL. It reports T3 if the launch is still clean, copies bean fields onto
     * the info, sets up fallback state, notifies listeners, and then schedules playback once the
     * view is attached.
     */
    private void onRetrieveSuccess(VideoInfo videoInfo) {
        getLogger().log("onRetrieveSuccess videoInfo=" + videoInfo.toString());
        getLogger().log("onRetrieveSuccess: mIsFirstLaunchVideoUrl=" + isFirstLaunchVideoUrl + " mDownloadM3u8FileBeginTime=" + downloadM3u8FileBeginTime);
        if (isFirstLaunchVideoUrl && downloadM3u8FileBeginTime != 0 && !hasPlayErrorDuringLaunch) {
            renderFinishTime = SystemClock.elapsedRealtime();
            PlayerLog.logDebugWithTag("duration", "render duration T3 " + (renderFinishTime - downloadM3u8FileBeginTime));
            MediaNLogManager.reportPerformance(3, renderFinishTime - downloadM3u8FileBeginTime);
        }
        // The id and bean fields are stamped onto the info before it is used, so later logging and
        // playback see the current bean's values.
        videoInfo.videoId = videoId;
        this.videoInfo = videoInfo;
        if (getPlayerBean() != null) {
            this.videoInfo.autoRotate = getPlayerBean().getAutoRotate();
            this.videoInfo.type = getPlayerBean().getType();
            this.videoInfo.productLine = getPlayerBean().getProductLine();
            this.videoInfo.courseId = getPlayerBean().getCourseId();
            this.videoInfo.subId = getPlayerBean().getSubId();
        }
        // An empty URL counts as a failure: fallback state is reset and listeners get an empty
        // error type with hasMoreUrls now false.
        if (this.videoInfo == null || this.videoInfo.videoUrl.isEmpty()) {
            resetRetrieveState();
            for (INetDataListener l : netDataListeners) {
                if (l == null) {
                    continue;
                }
                l.onRetrieveError("");
                l.onLoadingChanged(hasMoreUrls);
            }
            return;
        }
        tsOriginalDomain = videoInfo.tsOriginalDomain;
        // 填充域名策略列表
        List<PlayerDomain> fallbackDomainList = PlayerABUtil.getFallbackDomainList(tsOriginalDomain);
        if (fallbackDomainList != null && !fallbackDomainList.isEmpty() && domainList.isEmpty()) {
            hasMoreUrls = true;
            domainList.addAll(fallbackDomainList);
        }
        // More than one decoder record means onNetworkError could still retry, so listeners are
        // told more addresses remain.
        if (VideoDecoderRecordUtils.getRecordCount() > 1) {
            hasMoreUrls = true;
        }
        for (INetDataListener l : netDataListeners) {
            if (l == null) {
                continue;
            }
            l.onLoadingChanged(hasMoreUrls);
        }
        if (getPlayerBean() != null) {
            String renewToast = getPlayerBean().getRenewToast();
            if (!TextUtils.isEmpty(renewToast)) {
                ToastUtils.showToast(renewToast);
            }
        }
        // WattingWork polls until the video view is attached; the second work only posts onto the
        // view, so setUrl, release and start run on the view's thread.
        TaskExecutor.executeThenPost(new WattingWork(this), new PriorityWork() {
            @Override
            public void work() {
                if (videoView != null) {
                    videoView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 切换 data source 重播
                            videoView.setUrl(DownloadComponent.this.videoInfo.videoUrl);
                            // setUrl comes before release and start, so the restarted player opens
                            // the newly retrieved address rather than the previous one.
                            videoView.release();
                            videoView.start();
                            // resumePositionSeconds is read when this runs, so a value assigned
                            // just after retrieval starts still applies; it is converted to
                            // milliseconds.
                            if (resumePositionSeconds > 0) {
                                videoView.skipPositionWhenPlay(resumePositionSeconds * 1000L);
                            }
                            if (getPlayerBean() != null) {
                                MediaNLogManager.reportVideoPlay("RD_PLAYER_SHOW", getPlayerBean());
                            }
                            // If the activity already asked for sensor landscape, playback
                            // switches to full screen to match.
                            Activity activity = PlayerUtils.findActivity(videoView);
                            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                                videoView.startFullScreen();
                            }
                            // T4 needs the T3 mark, so it is reported only when T3 was reported in
                            // the same launch.
                            if (isFirstLaunchVideoUrl && renderFinishTime != 0 && !hasPlayErrorDuringLaunch) {
                                renderBeginTime = SystemClock.elapsedRealtime();
                                PlayerLog.logDebugWithTag("duration", "render duration T4 " + (renderBeginTime - renderFinishTime));
                                MediaNLogManager.reportPerformance(4, renderBeginTime - renderFinishTime);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears fallback progress so the next failure starts again from the first domain and first
     * decoder retry.
     */
    private void resetRetrieveState() {
        currentDomain = "";
        domainIndex = 0;
        cdnIndex = 0;
        hasMoreUrls = false;
        domainList.clear();
    }

    /**
     * Created on first use and reused afterwards.
     */
    private Logger getLogger() {
        if (this.logger == null) {
            this.logger = Logger.create("DownloadComponent");
        }
        return this.logger;
    }

    /**
     * Sticky, so an event posted before registration is still delivered on the main thread; null
     * data is treated as a failure.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPreDownloadCallback(VideoPreDownloadData data) {
        this.preDownloadData = data;
        getLogger().log("onPreDownloadCallback eventBus onPreDownloadCallback: ");
        if (this.preDownloadData == null) {
            onRetrieveFail("", "onPreDownloadCallback data is null", "onPreDownloadCallback data is null");
        } else if (Boolean.TRUE.equals(this.preDownloadData.isSuccess()) && this.preDownloadData.getVideoInfo() != null) {
            onRetrieveSuccess(this.preDownloadData.getVideoInfo());
        } else {
            String errorMessage = this.preDownloadData.getErrorMsg() == null ? "" : this.preDownloadData.getErrorMsg();
            String errorType = this.preDownloadData.getErrorType() == null ? "" : this.preDownloadData.getErrorType();
            VideoInfo videoInfo = this.preDownloadData.getVideoInfo();
            String lastUrl = videoInfo != null ? videoInfo.videoUrl : "";
            onRetrieveFail(errorType, errorMessage, lastUrl);
        }
        // The sticky event is removed and the subscriber unregistered, so the same pre-download
        // result is not handled again.
        if (this.preDownloadData != null) {
            EventBus.getDefault().removeStickyEvent(this.preDownloadData);
        }
        PlayerEventBusUtils.unregister(this);
    }

    /**
     * Clears fallback state and reports the failure twice under different event names, both with
     * code 1001 and player code -1, then notifies listeners.
     */
    private void onRetrieveFail(String errorType, String errorMessage, String snapshotUrl) {
        getLogger().log("onRetrieveFail type=" + errorType + ", msg=" + errorMessage + ", videoUrl=" + snapshotUrl);
        resetRetrieveState();
        String uid = playerUIRouter != null ? playerUIRouter.getUid() : "";
        if (getPlayerBean() != null) {
            MediaNLogManager.reportVideoPlayError(
                    "VIDEO_PLAY_ERROR",
                    getPlayerBean(),
                    errorMessage,
                    uid,
                    "",
                    "",
                    "decryptedUrl",
                    1001,
                    -1);
            MediaNLogManager.reportVideoPlayError(
                    "RD_PLAYER_ERROR",
                    getPlayerBean(),
                    errorMessage,
                    uid,
                    "",
                    "",
                    "decryptedUrl",
                    1001,
                    -1);
        }
        // An expired URL shows no toast and sets isUrlExpired, which blocks domain and network
        // fallback; any other type toasts the message and clears the flag.
        if (!TextUtils.equals(errorType, "error_url_expired")) {
            ToastUtils.showToast(errorMessage);
            isUrlExpired = false;
        } else {
            isUrlExpired = true;
        }

        for (INetDataListener l : netDataListeners) {
            if (l == null) {
                continue;
            }
            l.onRetrieveError(errorType);
            l.onLoadingChanged(hasMoreUrls);
        }
    }

    /**
     * Called when the component joins the controller. It snapshots vipStatus for needsReload,
     * reports T2 when a load start time was set, and passes the start offset to the controller.
     */
    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
        lastRenderState = vipStatus;
        if (loadStartTime != 0) {
            downloadM3u8FileBeginTime = SystemClock.elapsedRealtime();
            PlayerLog.logDebugWithTag("duration", "render duration T2 " + (downloadM3u8FileBeginTime - loadStartTime));
            MediaNLogManager.reportPerformance(2, downloadM3u8FileBeginTime - loadStartTime);
        }
        if (this.controlWrapper != null) {
            controlWrapper.skipPositionWhenPlay(skipPositionMs);
        }
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    /**
     * Set by STATE_START_ABORT so the next render start skips the T5 and total-time reports; it is
     * cleared after each render start.
     */
    private boolean isStartAborted = false;

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        if (playState == VideoViewState.STATE_START_ABORT) {
            isStartAborted = true;
        }
        // First frame: report T5 and total time for a clean first launch, log a success with code
        // 0, and clear decoder records so retry counting starts over.
        if (playState == VideoViewState.STATE_RENDERING_START) {
            isRenderingStarted = true;
            if (!isStartAborted) {
                if (isFirstLaunchVideoUrl && renderBeginTime != 0 && !hasPlayErrorDuringLaunch) {
                    long renderedTime = SystemClock.elapsedRealtime();
                    PlayerLog.logDebugWithTag("duration", "render duration T5 " + (renderedTime - renderBeginTime));
                    MediaNLogManager.reportPerformance(5, renderedTime - renderBeginTime);
                }
                if (isFirstLaunchVideoUrl && renderStartTime != 0) {
                    PlayerLog.logDebugWithTag("duration", "render duration " + (SystemClock.elapsedRealtime() - renderStartTime));
                    VideoPerformance.logPerformance("RD_PLAYER_TOTAL_TIME", 1, (SystemClock.elapsedRealtime() - renderStartTime));
                }
            }
            String source = TextUtils.isEmpty(currentDomain)
                    ? (TextUtils.isEmpty(downloadCdn) ? "" : Uri.parse(downloadCdn).getHost())
                    : currentDomain;
            String modeName = TextUtils.isEmpty(currentDomain) ? "0" : "1";
            if (getPlayerBean() != null) {
                MediaNLogManager.reportPlayerError("multi_domain_download", modeName, source, downloadCdn, "0", 0, getPlayerBean().getLogPlayerType(), getPlayerBean().getLogPlayerApp());
            }
            if (getPlayerBean() != null) {
                MediaNLogManager.reportVideoPlay("PlayerSDK_Function_ShowSuccess", getPlayerBean());
            }
            isStartAborted = false;
            VideoDecoderRecordUtils.clearRecord();
        } else if (playState == VideoViewState.STATE_PLAYING) { // 开始播放时起计时
            isStayTimeReported = false;
            stayStartTime = TimeUtil.nowString();
            if (getPlayerBean() != null) {
                MediaNLogManager.reportVideoPlay("PlayerSDK_Function_Show", getPlayerBean());
            }
        } else if (playState == VideoViewState.STATE_PAUSED) {
            accumulateStayTime();
        } else if (playState == VideoViewState.STATE_PLAYBACK_COMPLETED) {
            isPlaybackCompleted = true;
            accumulateStayTime();
        } else if (playState == VideoViewState.STATE_BUFFERING) {
            // Counts buffering states; the total is reported in onDestroy.
            bufferCount++;
        }
    }

    private boolean isPlaybackCompleted = false;

    /**
     * Adds the current segment's length once, then reports on every call. For example, playing
     * from 10:00:00 to a pause at 10:00:30 adds 30 seconds; a completion right after adds nothing
     * but reports again.
     */
    private void accumulateStayTime() {
        if (!isStayTimeReported) {
            stayDuration += calcStayDuration();
        }
        isStayTimeReported = true;
        reportStayTimeNow();
    }

    /**
     * Needs controlWrapper, so it relies on attach having run before a pause or completion
     * arrives.
     */
    private void reportStayTimeNow() {
        if (getPlayerBean() == null) {
            return;
        }
        int playPosition = (int) (controlWrapper.getCurrentPosition() / 1000);
        reportStayTime(baseVipActivity, playPosition, stayDuration, isPlaybackCompleted);
    }

    /**
     * Measures from the last STATE_PLAYING stamp to now, in seconds, and keeps the end stamp.
     */
    private int calcStayDuration() {
        stayEndTime = TimeUtil.nowString();
        return TimeUtil.secondsBetween(stayStartTime, stayEndTime);
    }

    private int lastRenderState;

    /**
     * The three stay-time events go out only when both the longest position and total duration are
     * non-zero. Study progress is sent whenever a bean exists, with position and duration in
     * seconds; context must be a FragmentActivity for the cast.
     */
    private void reportStayTime(Context context, int playPosition, int stayDuration, boolean isPlaybackCompleted_) {
        if (getPlayerBean() == null) {
            return;
        }
        if (longestStayTime != 0 && stayDuration != 0) {
            EventTracker.track("PlayerSDK_Time_TotalStayTime", "player_longest_time", longestStayTime + "", "player_totalstay_time", stayDuration + "",
                    "tid", getPlayerBean().getTid(), "videoid", getPlayerBean().getVideoId(), "vipstatus", getPlayerBean().getVipStatus() + "", "videoCategory", getPlayerBean().getVideoCategory());
            EventTracker.track("JV8_002", "player_longest_time", longestStayTime + "", "player_totalstay_time", stayDuration + "", "duration", stayDuration + "", "featureType", getPlayerBean().getFeatureType() + ""
                    , "enterSource", getPlayerBean().getEnterSource() + "", "tid", getPlayerBean().getTid(), "videoid", getPlayerBean().getVideoId(), "vipstatus", getPlayerBean().getVipStatus() + ""
                    , "videoCategory", getPlayerBean().getVideoCategory());
            EventTracker.track("PlayerSDK_Time_LongestTime", "player_longest_time", longestStayTime + "", "player_totalstay_time", stayDuration + "",
                    "tid", getPlayerBean().getTid(), "videoid", getPlayerBean().getVideoId(), "vipstatus", getPlayerBean().getVipStatus() + "", "videoCategory", getPlayerBean().getVideoCategory());
        }

        StudyDataReporter.reportStudyProgress((FragmentActivity) context, getPlayerBean().getCatalogParam(), playPosition, (int) (controlWrapper.getDuration() / 1000));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    /**
     * Final failure path: fallback state is cleared, listeners are told nothing remains, and the
     * error goes out under two event names with the service and player codes.
     */
    private void onPlayError(int errorCode, int playerServiceErrorCode, String errorMsg) {
        resetRetrieveState();
        for (INetDataListener l : netDataListeners) {
            if (l == null) {
                continue;
            }
            l.onLoadingChanged(hasMoreUrls);
            l.onRetrieveError("");
        }
        String uid = playerUIRouter != null ? playerUIRouter.getUid() : "";
        if (getPlayerBean() != null) {
            MediaNLogManager.reportVideoPlayError(
                    "VIDEO_PLAY_ERROR",
                    getPlayerBean(),
                    errorMsg,
                    uid,
                    "",
                    "",
                    "originalUrl",
                    playerServiceErrorCode,
                    errorCode);
            MediaNLogManager.reportVideoPlayError(
                    "RD_PLAYER_ERROR",
                    getPlayerBean(),
                    errorMsg,
                    uid,
                    "",
                    "",
                    "originalUrl",
                    playerServiceErrorCode,
                    errorCode);
        }
        // Decoder records are cleared so a later attempt starts counting network retries afresh.
        VideoDecoderRecordUtils.clearRecord();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    /**
     * Each resume may query the purchase status, for example after returning from a purchase page.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        PlayerLog.logDebugWithTag("vipStatusRefresh", "onResume: ");
        checkAndRefreshVip();
    }

    /**
     * Resets the activity flags this component set, clears the pending resume seek, dismisses the
     * loading dialog, reports the buffer count, and unregisters from EventBus.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        needCheckVipStatus = false;
        baseVipActivity.setBackEnabled(false);
        baseVipActivity.setFullScreenEnabled(false);
        baseVipActivity.setSkipSuperCall(false);
        resumePositionSeconds = 0;
        loadingDialog.dismiss();
        if (playerUIRouter != null) {
            EventTracker.track("RD_PLAYER_RENDER_OPT", "isRenderOptOpen", playerUIRouter.getAppName(), "bufferCount", bufferCount + "");
        }
        PlayerEventBusUtils.unregister(this);
    }

    /**
     * A status query is scheduled if any of the three flags is set. Separately, the title and
     * complete views refresh when the router's login state changed since the last check.
     */
    private void checkAndRefreshVip() {
        PlayerLog.logDebugWithTag("vipStatusRefresh", "checkAndRefresh: mActivity.isNeedCheckVipStatus()=" + baseVipActivity.isBackEnabled());
        if (needCheckVipStatus || baseVipActivity.isBackEnabled() || baseVipActivity.isFullScreenEnabled()) {
            scheduleVipStatusRequest(0);
        }
        if (isRouterFlagChanged()) {
            if (titleView != null) {
                titleView.updateUIData();
            }
            if (completeView != null) {
                completeView.updateUIData();
            }
        }
    }

    /**
     * Shows a loading dialog, then queries after 2000 ms on the video view's queue, so videoView
     * must be non-null. With no bean it clears the flags, dismisses the dialog and shows a toast
     * instead.
     */
    private void scheduleVipStatusRequest(int code) {
        loadingDialog.showLoading(baseVipActivity, "请稍后");
        if (getPlayerBean() == null) {
            needCheckVipStatus = false;
            baseVipActivity.setBackEnabled(false);
            loadingDialog.dismiss();
            ToastUtils.showToast("页面数据异常，请退出播放器重试");
            return;
        }
        /** 延迟2秒查询 */
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestVipStatus(code);
            }
        }, 2000);
    }

    /**
     * position is in milliseconds; 65400 gives lastPositionSeconds 65, and longestStayTime keeps
     * the maximum. Non-purchased playback counts ticks toward the free-trial check until the view
     * is shown.
     */
    @Override
    public void setProgress(int duration, int position) {
        longestStayTime = Math.max(lastPositionSeconds = position / 1000, longestStayTime);

        if (vipStatus != 1 && !isFreeTrialShown && isRenderingStarted) {
            if (++maskCheckCount > MASK_CHECK_THRESHOLD) {
                maybeShowFreeTrial();
            }
        }
    }

    /**
     * Builds the status query from the bean; the response sets the ad button, and either applies a
     * purchase or detects the video turning free.
     */
    private void requestVipStatus(int code) {
        Vipsearch_search_packagestatus.Input input =
                Vipsearch_search_packagestatus.Input.create(getPlayerBean().getServiceId(),
                        getPlayerBean().getTid(),
                        getPlayerBean().getSid(),
                        getPlayerBean().getVideoCategory(),
                        getPlayerBean().getVideoType());
        PlayerLog.logDebugWithTag("vipStatusRefresh", "checkStatus: request");
        Net.post(baseVipActivity, input, new Net.NetResponseListener<Vipsearch_search_packagestatus>() {
            @Override
            public void onResponse(Vipsearch_search_packagestatus response) {
                loadingDialog.dismiss();
                int showAd = response.isShowAd;
                if (maskViewProxy != null) {
                    maskViewProxy.setAdBtnShow(isShowAdStatus(showAd));
                }
                PlayerLog.logDebugWithTag("vipStatusRefresh", "checkStatus: isBuy=" + response.isBuy);
                // A purchase refreshes the views, which may fetch a new URL, and clears the back
                // and skip-super flags. The pay-finish event is logged only when the query was
                // forced by needCheckVipStatus.
                if (response.isBuy == 1) {
                    if (needCheckVipStatus) {
                        MediaNLogManager.reportVideoPoint("ASK_VIDEO_VIPVIEW_VIP_PAYFINISH", getPlayerBean());
                    }
                    refreshViewStatus();
                    needCheckVipStatus = false;
                    baseVipActivity.setBackEnabled(false);
                    baseVipActivity.setSkipSuperCall(false);
                } else {
                    // If the previous response showed the ad state and this one does not, the
                    // video is treated as free: a toast appears and views refresh. Otherwise code
                    // 10010 opens the purchase page.
                    if (lastShowAdStatus == PREMIUM_AD_SHOW_STATE && lastShowAdStatus != showAd) {
                        ToastUtils.showToast("恭喜本次可免费观看这个视频");
                        refreshViewStatus();
                        baseVipActivity.setFullScreenEnabled(false);
                    } else {
                        if (code == 10010) {
                            openPurchaseUrl();
                        }
                    }
                }
                // Stored for comparison on the next response; it starts at 0, so the first
                // response never counts as a change to free.
                lastShowAdStatus = showAd;
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException netException) {
                // On failure the forcing flags are cleared, so the next resume does not query
                // again unless a flag is set anew.
                needCheckVipStatus = false;
                baseVipActivity.setBackEnabled(false);
                baseVipActivity.setFullScreenEnabled(false);
                loadingDialog.dismiss();
                getLogger().log("onErrorResponse: " + netException.getErrorCode().getInfo());
            }
        });
    }

    private int lastShowAdStatus;

    /**
     * True only when the status is 1 and differs from the last snapshot. For example, snapshot 0
     * and status 1 gives true; after refreshViewStatus stores 1, a second call gives false.
     */
    private boolean needsReload() {
        return vipStatus == 1 && lastRenderState != vipStatus;
    }

    /**
     * Marks the video as purchased, signals a reload state, hides the mask, updates dependent
     * views and hides the free-trial page if it was shown.
     */
    public void refreshViewStatus() {
        PlayerLog.logDebugWithTag("vipStatusRefresh", "updateViewStatusRefreshVideo: ");
        vipStatus = 1;
        videoView.setPlayState(VideoViewState.PLAYER_RELOAD_VIDEO);
        if (maskViewProxy != null) {
            maskViewProxy.setPlayMode(vipStatus);
            maskViewProxy.hideMask();
            controlWrapper.setMaskShowState(false);
        }
        if (playerRecord != null) {
            playerRecord.setRecordType(vipStatus);
        }
        if (titleView != null) {
            titleView.updateUIData();
        }
        if (completeView != null) {
            completeView.updateUIData();
        }
        if (fullScreenWebView != null) {
            if (isFreeTrialShown) {
                ViewUtil.hideView(fullScreenWebView);
            }
        }
        // The URL is requested before lastRenderState is updated, because needsReload compares the
        // two.
        if (needsReload()) {
            requestPlayUrl();
        }
        lastRenderState = vipStatus;
    }

    /**
     * Compares the stored login state with the router's current value and stores the new value, so
     * each change is reported once; with no router it returns false.
     */
    private boolean isRouterFlagChanged() {
        boolean isChanged = false;
        if (playerUIRouter != null) {
            isChanged = isOverseasRouter != playerUIRouter.isLogin();
            isOverseasRouter = playerUIRouter.isLogin();
        }
        return isChanged;
    }

    /**
     * Looks up the router again rather than using the field. It returns true only when the user is
     * VIP, multiple-video mode is on, and isShowAd equals 1.
     */
    private boolean isShowAdStatus(int isShowAd) {
        IPlayerUIRouter playerUIRouter = (IPlayerUIRouter) ArouterManager.getInstance().getService(IPlayerUIRouter.class);
        if (playerUIRouter == null) {
            return false;
        }
        return playerUIRouter.isVip() && playerUIRouter.isMultipleVideo() && isShowAd == PREMIUM_AD_SHOW_STATE;
    }

    /**
     * Builds the purchase page address from the bean. For example, a vipUrl of "pay" becomes
     * "pay?tid=…&videoId=…", while "pay?a=1" gets "&tid=…&videoId=…".
     */
    private void openPurchaseUrl() {
        if (baseVipActivity == null) {
            return;
        }
        if (getPlayerBean() == null) {
            return;
        }
        if (playerUIRouter == null) {
            return;
        }
        String vipUrl = getPlayerBean().getVipUrl();
        if (TextUtils.isEmpty(vipUrl)) {
            // With no VIP URL, the host's VIP page is opened with the from, tid and videoId
            // parameters.
            String vipPageUrl = playerUIRouter.getVipPageUrl();
            // The values are appended as-is, without URL encoding.
            playerUIRouter.openUrl(baseVipActivity, vipPageUrl + "?from=" + this.getPlayerBean().getFrom() + "&tid=" + getPlayerBean().getTid() + "&videoId=" + getPlayerBean().getVideoId());
        } else {
            StringBuilder sb = new StringBuilder(vipUrl);
            if (vipUrl.contains("?")) {
                sb.append("&tid=").append(getPlayerBean().getTid()).append("&videoId=").append(getPlayerBean().getVideoId());
            } else {
                sb.append("?tid=").append(getPlayerBean().getTid()).append("&videoId=").append(getPlayerBean().getVideoId());
            }
            playerUIRouter.openUrl(baseVipActivity, sb.toString());
        }
    }

    /**
     * Zero, the default, disables the T2 report in attach.
     */
    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public void setPlayerRecord(PlayerRecord playerRecord) {
        this.playerRecord = playerRecord;
    }

    public void setCompleteView(CompleteView completeView) {
        this.completeView = completeView;
    }

    public void setTitleView(TitleView titleView) {
        this.titleView = titleView;
    }

    public void setMaskViewProxy(MaskViewProxy maskViewProxy) {
        this.maskViewProxy = maskViewProxy;
    }

    /**
     * The retriever is built once from downloadCdn, name and currentDomain; later calls only
     * change its replace target, so a new address needs startRetrieverFresh.
     */
    private MPlayInfoRetriever getPlayInfoRetriever() {
        if (playInfoRetriever == null) {
            playInfoRetriever = new MPlayInfoRetriever(appendVideoMark(downloadCdn), currentDomain, downloadName, autoRotate);
        } else {
            playInfoRetriever.setReplaceTarget(currentDomain);
        }
        return playInfoRetriever;
    }

    /**
     * isRetry is true for domain fallback and false for network retries.
     */
    public void startRetrieverWithFlag(boolean isRetry) {
        getPlayInfoRetriever().startWithOption(retrieverListener, isRetry);
    }

    /**
     * Builds a new retriever so the current downloadCdn and downloadName are used.
     */
    protected void startRetrieverFresh() {
        if (TextUtils.isEmpty(downloadCdn)) {
            baseVipActivity.finish();
            return;
        }
        playInfoRetriever = new MPlayInfoRetriever(appendVideoMark(downloadCdn), currentDomain, downloadName, autoRotate);
        playInfoRetriever.start(retrieverListener);
    }

    /**
     * Fetches a new play URL after purchase; only playType 1 is acted on, reading the name from
     * "n" and the address from "c".
     */
    private void requestPlayUrl() {
        if (getPlayerBean() == null) {
            return;
        }
        Vipols_videoplayurl.Input input = Vipols_videoplayurl.Input.create(getPlayerBean().getTid(), getPlayerBean().getMemberType() + "", getPlayerBean().getVideoCategory(), getPlayerBean().getVideoType());
        Net.post(baseVipActivity, input, new Net.NetResponseListener<Vipols_videoplayurl>() {
            @Override
            public void onResponse(Vipols_videoplayurl response) {
                if (response.playType == 1) {
                    Uri uri = Uri.parse(response.videoUrl);
                    if (uri != null) {
                        downloadName = uri.getQueryParameter("n");
                        downloadCdn = uri.getQueryParameter("c");
                        // Clearing the first-launch flag stops launch timings from being reported
                        // for this reload.
                        isFirstLaunchVideoUrl = false;
                        startRetrieverFresh();
                        // The position is read later, inside the runnable posted after retrieval,
                        // so assigning it after startRetrieverFresh still takes effect.
                        resumePositionSeconds = lastPositionSeconds;
                    }
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException netException) {
                getLogger().log("onErrorResponse: " + netException.getErrorCode().getInfo());
            }
        });
    }

    /**
     * A saved position applies only when the bean's vip status is 1; otherwise playback starts
     * from 0.
     */
    private long getSkipPositionMs(MultipleVideoBean bean) {
        if (bean == null) {
            return 0;
        }
        if (bean.getVipStatus() != 1) {
            return 0;
        }
        return PlayerTimeUtil.getPlayPosition(bean.getVideoId());
    }

    /**
     * Read on each call, so a bean swapped in by the reload observer is seen immediately; returns
     * null without a player context.
     */
    private MultipleVideoBean getPlayerBean() {
        if (playerContext == null) {
            return null;
        }
        return playerContext.getVideoBean();
    }

    /**
     * Last progress position in seconds, used as the resume point after a purchase-triggered
     * reload.
     */
    private long lastPositionSeconds;

    private View getVideoView() {
        return videoView;
    }

    public void setNeedCheckVipStatus(boolean needCheckVipStatus) {
        this.needCheckVipStatus = needCheckVipStatus;
    }

    /**
     * Observers are set up only for a FragmentActivity context and use the activity as lifecycle
     * owner, so they stop with it.
     */
    private void initObservers(Context context) {
        if (context != null && context instanceof FragmentActivity) {
            reloadVideoObserver = new Observer<ReloadNewVideoData>() {
                @Override
                public void onChanged(@Nullable ReloadNewVideoData videoData) {
                    // A new video: the bean is replaced and a new retriever starts from its
                    // address. Free-trial gating is reset, so the mask check waits for the next
                    // first render.
                    if (videoData == null) {
                        return;
                    }
                    if (playerContext != null) {
                        playerContext.setVideoBean(videoData.getVideoBean());
                    }
                    if (getPlayerBean() != null) {
                        downloadName = getPlayerBean().getVideoPlayKey();
                        downloadCdn = getPlayerBean().getUrl();
                        isFirstLaunchVideoUrl = false;
                    }
                    startRetrieverFresh();
                    isFreeTrialShown = false;
                    isRenderingStarted = false;
                    maskCheckCount = 0;
                    if (maskViewProxy != null) {
                        maskViewProxy.hideMask();
                    }
                    videoView.setPlayState(VideoViewState.PLAYER_RELOAD_VIDEO);
                }
            };
            vipStatusRefreshObserver = new Observer<VideoStatusCheckRefreshData>() {
                @Override
                public void onChanged(@Nullable VideoStatusCheckRefreshData checkRefreshData) {
                    if (checkRefreshData == null) {
                        return;
                    }
                    // Setting the back flag makes checkAndRefreshVip schedule a status query,
                    // including on later resumes until the flag is cleared.
                    if (baseVipActivity != null) {
                        baseVipActivity.setBackEnabled(true);
                    }
                    PlayerLog.logDebugWithTag("vipStatusRefresh", "onChanged: checkRefreshData.isCheckRefresh()=" + checkRefreshData.isCheckRefresh());
                    if (checkRefreshData.isCheckRefresh()) {
                        checkAndRefreshVip();
                    }
                }
            };
            videoPlayerViewModel = VideoPlayerViewModel.getInstance(baseVipActivity);
            if (videoPlayerViewModel != null) {
                videoPlayerViewModel.getProgress().observe(baseVipActivity, reloadVideoObserver);
                videoPlayerViewModel.getPageUrl().observe(baseVipActivity, vipStatusRefreshObserver);
            }
        }
    }

    public void setFullScreenWebView(FullScreenWebView fullScreenWebView) {
        this.fullScreenWebView = fullScreenWebView;
    }

    public void setRenderStartTime(long renderStartTime) {
        this.renderStartTime = renderStartTime;
    }

    /**
     * With two fallback domains: the first error picks one and retries (index becomes 1), the
     * second retries again (index 2), and the third finds 2 < 2 false and ends in onPlayError with
     * code 2001.
     */
    private void onDomainError(int errorCode, String errorMsg) {
        if (!isUrlExpired) {
            hasMoreUrls = domainIndex < domainList.size();
            if (hasMoreUrls) {
                // The domain is chosen by DomainUtil from the whole list; domainIndex only counts
                // attempts.
                currentDomain = DomainUtil.pickDomain(domainList);
                startRetrieverWithFlag(true);
                domainIndex++;
            } else {
                onPlayError(errorCode, 2001, errorMsg);
            }
        }
    }

    /**
     * With three decoder records, retries are allowed while cdnIndex < 2, giving two retries
     * before onPlayError with code 2001.
     */
    private void onNetworkError(int errorCode, String errorMsg) {
        if (!isUrlExpired) {
            hasMoreUrls = cdnIndex < VideoDecoderRecordUtils.getRecordCount() - 1;
            if (hasMoreUrls) {
                startRetrieverWithFlag(false);
                cdnIndex++;
            } else {
                onPlayError(errorCode, 2001, errorMsg);
            }
        }
    }

    /**
     * Extra query parameter appended when the feature switch is on.
     */
    private static final String TXYUN_DEFAULT_PARAM = "videoMark=3657ZybVideoMark373461";

    /**
     * The parameter is joined with "&", so it is added as another query parameter after any
     * existing ones.
     */
    private String appendVideoMark(String url) {
        if (FeatureSwitch.isEnabled()) {
            return url + "&" + TXYUN_DEFAULT_PARAM;
        }
        return url;
    }

    /**
     * The renewal decision is left to the mask proxy; without a proxy nothing is shown.
     */
    private void maybeShowFreeTrial() {
        MultipleVideoBean bean = getPlayerBean();
        if (maskViewProxy != null && maskViewProxy.isRenewalDue(bean, false)) {
            showFreeTrialView(bean);
        }
    }

    /**
     * Adds isFreeEnd and from parameters to the recharge URL, loads it in the full-screen web
     * view, and sets isFreeTrialShown, which stops further checks in setProgress.
     */
    private void showFreeTrialView(MultipleVideoBean playerContextBean) {
        if (fullScreenWebView == null) {
            return;
        }
        String url = UrlUtils.appendQueryParam(
                UrlUtils.appendQueryParam(playerContextBean.getRechargeUrl(),
                        "isFreeEnd", "0"),
                "from", "vipxufei_hpbfq_shikan5s");
        fullScreenWebView.loadUrl(url);
        fullScreenWebView.showView();
        isFreeTrialShown = true;
    }

    /** 等待视频 View 挂载到窗口后再继续 */
    static class WattingWork extends PriorityWork {
        /**
         * Weak, so the polling loop does not keep the component alive; once it is collected the
         * loop ends.
         */
        private WeakReference<DownloadComponent> componentRef;

        public WattingWork(DownloadComponent component) {
            componentRef = new WeakReference<>(component);
        }

        /**
         * Checks every 20 ms and exits when the component is gone or its video view is attached to
         * a window; it keeps polling while the view is detached or null.
         */
        @Override
        public void work() {
            while (true) {
                if (componentRef == null || componentRef.get() == null || (
                        componentRef.get().getVideoView() != null &&
                                componentRef.get().getVideoView().isAttachedToWindow()
                )) {
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
            }
        }
    }

}

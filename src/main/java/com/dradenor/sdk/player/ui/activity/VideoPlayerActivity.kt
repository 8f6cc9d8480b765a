/*
 * Hosts the main video player screen: it builds a StandardVideoController, attaches many control
 * components to it and sets that controller on the layout's player view. initData depends on
 * getVideoController having run first, because it reads the controller field and returns before
 * attaching anything if that field is still null. onCreate pulls the two launch timestamps from
 * the intent before anything else. The component graph is wired in two phases: each view is
 * constructed first, and cross-references such as the mask proxy are set through setters once the
 * objects they need exist. onDestroy clears RTCVideoActionData.
 */
package com.dradenor.sdk.player.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.state.RemoteConfig
import com.dradenor.sdk.player.base.videoview.BaseVideoView
import com.dradenor.sdk.player.base.videoview.VideoView
import com.dradenor.sdk.player.base.videoview.VideoViewGlobalConfig
import com.dradenor.sdk.player.controller.BaseVideoController
import com.dradenor.sdk.player.ui.BaseVipActivity
import com.dradenor.sdk.player.ui.R
import com.dradenor.sdk.player.ui.component.AiTagComponent
import com.dradenor.sdk.player.ui.component.BottomLeftWebView
import com.dradenor.sdk.player.ui.component.CompleteView
import com.dradenor.sdk.player.ui.component.DownloadComponent
import com.dradenor.sdk.player.ui.component.ErrorView
import com.dradenor.sdk.player.ui.component.FloatAdView
import com.dradenor.sdk.player.ui.component.FullScreenWebView
import com.dradenor.sdk.player.ui.component.GestureView
import com.dradenor.sdk.player.ui.component.HalfScreenWebView
import com.dradenor.sdk.player.ui.component.PlayerRecord
import com.dradenor.sdk.player.ui.component.PlayerUIViewModelComponent
import com.dradenor.sdk.player.ui.component.PlayerUpdateComponent
import com.dradenor.sdk.player.ui.component.PrepareView
import com.dradenor.sdk.player.ui.component.TitleReportGuideView
import com.dradenor.sdk.player.ui.component.TitleView
import com.dradenor.sdk.player.ui.component.bottom.BottomBubbleTipView
import com.dradenor.sdk.player.ui.component.bottom.BottomControlViewProxy
import com.dradenor.sdk.player.ui.component.bottom.speedview.SpeedView
import com.dradenor.sdk.player.ui.component.mask.MaskViewProxy
import com.dradenor.sdk.player.ui.component.slice.SliceVideoView
import com.dradenor.sdk.player.ui.controller.StandardVideoController
import com.dradenor.sdk.player.ui.model.MultipleVideoBean
import com.dradenor.sdk.player.ui.router.PlayerRouterUtils
import com.dradenor.sdk.player.ui.viewmodel.RTCVideoActionData

/**
 * @Description  播放器页面
 */
open class VideoPlayerActivity : BaseVipActivity<VideoView>() {

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            bean: MultipleVideoBean?,
            startActivityTime: Long,
            actionInvokeBeginTime: Long
        ): Intent {
            // These extra keys must match the ones onCreate reads; a mismatch quietly leaves both
            // times at their 0 defaults.
            val i= Intent(context, VideoPlayerActivity::class.java)
            i.putExtra("VIDEO_BEAN", bean)
            i.putExtra("START_ACTIVITY_TIME", startActivityTime)
            i.putExtra("ACTION_INVOKE_BEGIN_TIME", actionInvokeBeginTime)
            return i
        }
    }



    /**
     * Created in getVideoController and read by initData, which adds no components and sets no
     * controller while this is null.
     */
    private var videoController: StandardVideoController? = null

    //记录页面启动时间点
    private var startActivityTime = 0L

    //记录开始执行action的时间点
    private var actionInvokeBeginTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so both fields already hold the launch values for anything
        // the base onCreate triggers; a missing intent or extra leaves 0.
        startActivityTime = intent?.getLongExtra("START_ACTIVITY_TIME", 0L) ?: 0L
        actionInvokeBeginTime = intent?.getLongExtra("ACTION_INVOKE_BEGIN_TIME", 0L) ?: 0L
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId() : Int {
        return R.layout.lib_vp_layout_activity_video_player
    }

    override fun getVideoController(): BaseVideoController? {
        //先初始化全局配置，再创建Controller
        val router= PlayerRouterUtils.getPlayerRouter()
        // specialApp becomes true only when the router reports the app name "2"; with no router
        // the name is null and the flag is false.
        VideoViewGlobalConfig.specialApp = TextUtils.equals("2",router?.getAppName())

        videoController = StandardVideoController(this)
        videoController!!.setDismissTimeout(5000)
        return videoController
    }

    override fun initData() {
        super.initData()

        // Replaces the base class's videoView with the layout's player view; the cast throws if
        // that view is not a BaseVideoView.
        videoView = findViewById<View>(R.id.player) as BaseVideoView<*>

        // The local non-null copy is used from here on; a null field returns at once and skips
        // even setVideoController at the end.
        val controller = videoController ?: return

        controller.setEnableInNormal(true)
        controller.setEnableOrientation(PlayerRouterUtils.isVideoEnabled)
        controller.addControlComponent(PrepareView(this)) //准备播放界面
        val errorView = ErrorView(this)
        controller.addControlComponent(errorView) //错误界面

        //全屏交互,左侧webView处理
        val fullScreenWebView = FullScreenWebView(this)
        // Each web view is both kept in the base class's webViewWidgets list and registered as an
        // observer of this activity's lifecycle.
        webViewWidgets.add(fullScreenWebView)
        lifecycle.addObserver(fullScreenWebView)
        controller.addControlComponent(fullScreenWebView)

        //半屏交互
        val halfScreenWebView = HalfScreenWebView(this)
        webViewWidgets.add(halfScreenWebView)
        lifecycle.addObserver(halfScreenWebView)
        controller.addControlComponent(halfScreenWebView)

        // Everything in this block needs the video bean. With no bean, only the prepare, error and
        // two web-view components are attached, and the controller never receives the player
        // context.
        val bean = this.playerContext.getVideoBean()
        bean?.let {
            var memberType = it.memberType
            // Example: memberType 1 logs player type "2", while 0, 2 or any other value logs "1".
            bean.logPlayerType = if (memberType != 1) "1" else "2"
            it.setLogPlayerApp("1")

            //设置全屏webView
            backComponent.setFullScreenWebView(fullScreenWebView)

            //视频播放失败处理
            errorView.setPlayerContext(playerContext)

            //片头报告组件
            val titleReportGuideView = TitleReportGuideView(this)
            titleReportGuideView.setPlayerContext(playerContext)
            titleReportGuideView.setFullScreenWebView(fullScreenWebView)
            controller.addControlComponent(titleReportGuideView)

            //titleView
            val titleView = TitleView(this)
            webViewWidgets.add(titleView)
            titleView.setPlayerContext(playerContext)
            titleView.setFullScreenWebView(fullScreenWebView)
            titleView.setHalfScreenWebView(halfScreenWebView)
            titleView.setBackComponent(backComponent)
            titleView.updateUIData()
            controller.addControlComponent(titleView) //标题栏

            //倍速view
            val speedView = SpeedView(this)
            speedView!!.setPlayerContext(playerContext)
            controller.addControlComponent(speedView)

            //设置气泡提示
            val bubbleTipView = BottomBubbleTipView(this)
            bubbleTipView.setPlayerContext(playerContext)
            controller.addControlComponent(bubbleTipView)

            //底部监听
            val bottomControlViewProxy = BottomControlViewProxy(this,playerContext)
            webViewWidgets.add(bottomControlViewProxy)
            bottomControlViewProxy.setSpeedView(speedView)
            bottomControlViewProxy.setBubbleTipView(bubbleTipView)
            controller.addControlComponent(bottomControlViewProxy)

            //左下角webView
            val bottomLeftWebView = BottomLeftWebView(this)
            webViewWidgets.add(bottomLeftWebView)
            bottomLeftWebView.setPlayerContext(playerContext)
            bottomLeftWebView.setBottomControlViewProxy(bottomControlViewProxy)
            controller.addControlComponent(bottomLeftWebView)

            //下载组件
            val downloadComponent = DownloadComponent(this,playerContext,videoView!!)
            lifecycle.addObserver(downloadComponent)
            errorView.setDownloadComponent(downloadComponent)
            downloadComponent.setTitleView(titleView)
            // Receives the two timestamps read in onCreate: the activity start time as the load
            // start and the action begin time as the render start.
            downloadComponent.setLoadStartTime(startActivityTime)
            downloadComponent.setRenderStartTime(actionInvokeBeginTime)
            downloadComponent.setFullScreenWebView(fullScreenWebView)
            controller.addControlComponent(downloadComponent)
            //标题
            titleView.setDownloadComponent(downloadComponent)

            //蒙层相关
            val maskViewProxy = MaskViewProxy(this,playerContext,downloadComponent)
            maskViewProxy.setBackComponent(backComponent)
            controller.addControlComponent(maskViewProxy)

            backComponent.setMaskViewProxy(maskViewProxy)
            bottomControlViewProxy.setMaskViewProxy(maskViewProxy)
            downloadComponent.setMaskViewProxy(maskViewProxy)

            //视频播放结束
            val completeView = CompleteView(this)
            completeView.setMaskViewProxy(maskViewProxy)
            completeView.setPlayerContext(playerContext)
            completeView.setFullScreenWebView(fullScreenWebView)
            completeView.setBackComponent(backComponent)
            completeView.updateUIData()

            controller.addControlComponent(completeView)
            // Back-link set once completeView exists, the same two-phase pattern used for the mask
            // proxy.
            downloadComponent.setCompleteView(completeView)

            //记录
            var playerRecord = PlayerRecord(playerContext)
            lifecycle.addObserver(playerRecord)
            controller.addControlComponent(playerRecord)
            //记录
            downloadComponent.setPlayerRecord(playerRecord)

            //监听View层Vm
            val playerUIViewModelComponent = PlayerUIViewModelComponent(this,playerContext)
            playerUIViewModelComponent.setFullScreenWebView(fullScreenWebView)
            playerUIViewModelComponent.setHalfScreenWebView(halfScreenWebView)
            playerUIViewModelComponent.setBottomLeftWebView(bottomLeftWebView)
            playerUIViewModelComponent.setDownloadComponent(downloadComponent)
            controller.addControlComponent(playerUIViewModelComponent)

            //添加手势
            val gestureView = GestureView(this)
            gestureView.setPlayerContext(playerContext)
            controller.addControlComponent(gestureView)

            //添加浮窗广告
            val floatAdView = FloatAdView(this)
            floatAdView.setPlayerContext(playerContext)
            controller.addControlComponent(floatAdView)

            //版本升级
            controller.addControlComponent(PlayerUpdateComponent(this))

            // RemoteConfig decides the optional components below. The default "0" keeps both off.
            //AI打标签
            val aiTagEnabled = TextUtils.equals("1", RemoteConfig.getString("VIP_VideoAIRule_250819", "0"))
            // Only the exact string "1" turns AI tagging on; "2" or any other value leaves it off.
            if(aiTagEnabled){
                val aiTagComponent = AiTagComponent(this)
                aiTagComponent.setPlayerContext(playerContext)
                controller.addControlComponent(aiTagComponent)
            }

            //视频切片
            if(TextUtils.equals("2", RemoteConfig.getString("VIP_SVideoClip_250811", "0"))){
                val sliceVideoView = SliceVideoView(this)
                sliceVideoView.setPlayerContext(playerContext)
                sliceVideoView.setBottomControlViewProxy(bottomControlViewProxy)

                bottomControlViewProxy.setSliceVideoView(sliceVideoView)
                sliceVideoView.setMaskViewProxy(maskViewProxy)
                controller.addControlComponent(sliceVideoView)
            }


            // Called last, after every component in this block has been added to the controller.
            controller.setPlayerContext(playerContext)
        }

        // Runs even when the bean is null, so the player view still gets the controller with the
        // basic components.
        videoView!!.setVideoController(controller) //设置控制器

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on each destroy of this screen, including the sub-player subclass, which inherits
        // this override.
        RTCVideoActionData.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}

package com.elnerix.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dradenor.sdk.player.base.videoview.BaseVideoView;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.activity.VideoPlayerActivity;
import com.dradenor.sdk.player.ui.activity.VideoSubPlayerActivity;
import com.dradenor.sdk.player.ui.component.CompleteView;
import com.dradenor.sdk.player.ui.component.dialog.RetentionDialogFragment;
import com.dradenor.sdk.player.ui.component.slice.SliceVideoView;
import com.dradenor.sdk.player.ui.dialog.WifiTipDialog;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.util.ClickUtil;
import com.elnerix.exercise.activity.web.ZybWebActivity;
import com.syronix.page.activity.BaseCacheHybridActivity;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The video player, opened by the engine from the program's start. */
public class PlayerTest extends WithServer {

    private static int starts;

    /** Clips in the player are on (remote config, asked for once by the first start). */
    @BeforeClass
    public static void clipsOn() {
        ProgramStart.server.putAbConfig("VIP_SVideoClip_250811", "2");
    }

    /** Each test starts anew, hours after the last start, logged out (the app's state outlives a test). */
    @Before
    public void loggedOut() {
        app.login.LoginManager.getInstance().logout(true);
        app.login.LoginManager.getInstance().setThirdLoginEnabled(false);
        com.dradenor.sdk.player.base.videoview.VideoViewGlobalConfig.allowPlayWithoutWifi = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(++starts));
        pastTheRepeatGuard();
    }

    /**
     * Waits until a second of real time has passed since the last open (or tap): the player's open
     * ignores one that comes sooner by the system clock, which the app's clock doesn't move.
     */
    static void pastTheRepeatGuard() {
        assertTrue(ProgramStart.until(() -> {
            try {
                java.lang.reflect.Field last = ClickUtil.class.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                return System.currentTimeMillis() - last.getLong(null) > 1000;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /**
     * From the program's start the engine's calls reach the app through the bridge (ARouter
     * /unity_bridge/base) and are answered. A video call without a URL is answered with the error;
     * a good one opens the player, which asks before using mobile data, plays, pauses (the study
     * progress reaches the server), seeks and ends on the end screen; a URL that is neither a video
     * nor a playlist is reported to the user.
     */
    @Test
    public void engineCallsAreAnsweredAndOpenThePlayer() {
        Activity engine = ProgramStart.startToEngine("13800003333");
        assertTrue(engine instanceof UnityPlayerActivity);
        UnityPlayer.sent.clear();
        UnityPlayerActivity.callNative("{\"func\":\"getFriendsUnReadCount\",\"params\":\"{}\",\"callback\":\"OnUnread\"}");
        UnityPlayerActivity.callNative("{\"func\":\"UnityOpenVideoPlayer\",\"params\":{\"encrypt\":0},\"callback\":\"OnVideo\"}");
        ProgramStart.idle();
        assertTrue(String.valueOf(UnityPlayer.sent), UnityPlayer.sent.stream().anyMatch(
                m -> "OnUnread".equals(m.methodName) && m.message.contains("\"unReadCount\":")));
        assertTrue(String.valueOf(UnityPlayer.sent), UnityPlayer.sent.stream().anyMatch(
                m -> "OnVideo".equals(m.methodName) && m.message.contains("params 解析异常")));
        assertEquals(null, shadowOf(engine).getNextStartedActivity());

        openVideo(ProgramStart.server.baseUrl() + "/static/video/lesson.mp4?s=60");
        Intent next = ProgramStart.waitForStartedActivity(engine, 5000);
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity player = (FragmentActivity) ProgramStart.start(next);
        DialogFragment tip = ProgramStart.shownDialog(player);
        assertTrue(tip instanceof WifiTipDialog);
        ProgramStart.click(tip, app.resource.ViewIds.tv_agree);
        BaseVideoView<?> video = player.findViewById(R.id.player);
        runUntil(video, VideoViewState.STATE_PLAYING);

        waitForCall("/gameui/studyinfo/videoprocess", () -> player.findViewById(R.id.iv_play).performClick());
        assertEquals(VideoViewState.STATE_PAUSED, video.getCurrentPlayState());
        assertEquals("c1", ProgramStart.server.lastCall("/gameui/studyinfo/videoprocess").params.get("catalogParam"));
        video.seekTo(50000);
        runFor(500);
        assertTrue("position " + video.getCurrentPosition(), video.getCurrentPosition() >= 50000);
        player.findViewById(R.id.iv_play).performClick();
        runUntil(video, VideoViewState.STATE_PLAYBACK_COMPLETED);
        View end = find(player.getWindow().getDecorView(), CompleteView.class);
        assertTrue(end != null && end.getVisibility() == View.VISIBLE);

        runFor(2000);
        pastTheRepeatGuard();
        openVideo(ProgramStart.server.baseUrl() + "/static/notes/lesson.txt");
        ProgramStart.start(ProgramStart.waitForStartedActivity(engine, 5000));
        runFor(500);
        View toast = ShadowToast.getLatestToast().getView();
        assertTrue(texts(toast), texts(toast).contains("没有对应的下载链接"));
    }

    /**
     * A web page's platformRTCVideo opens the player for a result (an encrypted video without its
     * play key is refused); leaving from the retention dialog hands the played seconds to the page.
     */
    @Test
    public void pageOpensThePlayerAndHearsThePlayedTime() {
        Activity engine = ProgramStart.startToEngine("13800003335");
        BaseCacheHybridActivity page = (BaseCacheHybridActivity) ProgramStart.start(
                ZybWebActivity.createIntent(engine, ProgramStart.server.baseUrl() + "/h5/course.html"));
        String url = ProgramStart.server.baseUrl() + "/static/video/lesson.mp4?s=60";
        page.getWebView().handleAction("platformRTCVideo", "{\"url\":\"" + url + "\",\"encrypt\":1}", "cbKey");
        assertEquals("{\"error\":\"encrypt = 1 时，必须设置 videoPlayKey\"}", reply(page.getWebView(), "cbKey"));
        page.getWebView().handleAction("platformRTCVideo", "{\"url\":\"" + url + "\",\"encrypt\":0}", "cbTime");
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1000, open.requestCode);
        FragmentActivity player = (FragmentActivity) ProgramStart.start(open.intent);
        BaseVideoView<?> video = playing(player);
        runFor(5000);
        player.findViewById(R.id.iv_back).performClick();
        DialogFragment stay = ProgramStart.shownDialog(player);
        assertTrue(stay instanceof RetentionDialogFragment);
        ProgramStart.click(stay, R.id.btn_leave);
        assertTrue(player.isFinishing());
        shadowOf(page).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        String played = reply(page.getWebView(), "cbTime");
        assertTrue(played, played.matches("\\{\"playedTime\":[3-5]\\}"));
    }

    /**
     * With clips turned on, a video's recommended clip shows at its second; tapping
     * it asks the server for the clip's video info and opens the clip's player on the address given,
     * whose controller, asked before its window is on the screen, reports no cutout.
     */
    @Test
    public void aRecommendedClipOpensOnItsVideoInfo() {
        Activity engine = VoiceTest.toEngine("13800003337"); // the engine screen on top: the player opens from it
        String base = ProgramStart.server.baseUrl();
        UnityPlayerActivity.callNative("{\"func\":\"UnityOpenVideoPlayer\",\"params\":{\"url\":\"" + base
                + "/static/video/lesson.mp4?s=60\",\"encrypt\":0,\"sliceMark\":[{\"ts\":2,\"vid\":\"clip7\",\"vt\":1,"
                + "\"title\":\"Clip\",\"cover\":\"" + base + "/static/cover/clip7.png\"}]},\"callback\":\"OnVideo\"}");
        FragmentActivity player = (FragmentActivity) ProgramStart.start(ProgramStart.waitForStartedActivity(engine, 5000));
        playing(player);
        View clip = find(player.getWindow().getDecorView(), SliceVideoView.class);
        for (int i = 0; i < 250 && clip.getVisibility() != View.VISIBLE; i++) {
            runFor(20);
        }
        assertEquals(View.VISIBLE, clip.getVisibility());
        waitForCall("/vipsearch/video/getvideoinfo", () -> clip.findViewById(R.id.cl_content).performClick());
        assertEquals("clip7", ProgramStart.server.lastCall("/vipsearch/video/getvideoinfo").params.get("tid"));
        Intent sub = ProgramStart.waitForStartedActivity(player, 5000);
        assertEquals(VideoSubPlayerActivity.class.getName(), sub.getComponent().getClassName());
        MultipleVideoBean bean = (MultipleVideoBean) sub.getSerializableExtra("VIDEO_BEAN");
        assertEquals(base + "/static/video/clip7.mp4?s=20 clip7 20", bean.getUrl() + " " + bean.getVideoPlayKey() + " " + bean.getVideoTime());
        ActivityController<VideoSubPlayerActivity> clipPlayer = Robolectric.buildActivity(VideoSubPlayerActivity.class, sub).create();
        BaseVideoView<?> clipVideo = clipPlayer.get().findViewById(R.id.player);
        assertFalse(clipVideo.getVideoController().hasCutout());
        clipPlayer.destroy();
    }

    /**
     * A video that the engine lets play only in part (playMode 0) stops at its free share under
     * the SVIP mask, worded for the user's expired SVIP (svipType 3); the mask's button opens the
     * host's VIP page for the video.
     */
    @Test
    public void limitedVideoStopsUnderTheMaskThatOpensTheVipPage() {
        Activity engine = ProgramStart.startToEngine("13800003338");
        UnityPlayerActivity.callNative("{\"func\":\"UnityOpenVideoPlayer\",\"params\":{\"url\":\""
                + ProgramStart.server.baseUrl() + "/static/video/lesson.mp4?s=60\",\"encrypt\":0,\"playMode\":0,"
                + "\"maskType\":1,\"svipType\":3,\"freePercent\":0.1,\"tid\":\"t7\",\"videoId\":\"v7\",\"from\":\"game\"},"
                + "\"callback\":\"OnVideo\"}");
        FragmentActivity player = (FragmentActivity) ProgramStart.start(ProgramStart.waitForStartedActivity(engine, 5000));
        BaseVideoView<?> video = playing(player);
        runUntil(video, VideoViewState.STATE_PAUSED);
        assertTrue("position " + video.getCurrentPosition(), video.getCurrentPosition() >= 6000);
        TextView title = player.findViewById(R.id.mn_vip_txt);
        TextView button = player.findViewById(R.id.mn_vip_btn);
        assertTrue(button.isShown());
        assertEquals("SVIP已到期，现在续费享超低折扣！", title.getText().toString());
        assertEquals("续费SVIP会员", button.getText().toString());

        button.performClick();
        Intent page = shadowOf(player).getNextStartedActivity();
        assertEquals(ZybWebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, url.endsWith("static/hy/vip/buy.html?from=game&tid=t7&videoId=v7"));
    }

    /** Agrees to play on mobile data when the player asks, and runs until the video plays. */
    static BaseVideoView<?> playing(FragmentActivity player) {
        DialogFragment tip = ProgramStart.shownDialog(player);
        if (tip instanceof WifiTipDialog) {
            ProgramStart.click(tip, app.resource.ViewIds.tv_agree);
        }
        BaseVideoView<?> video = player.findViewById(R.id.player);
        runUntil(video, VideoViewState.STATE_PLAYING);
        return video;
    }

    /** The answer the page's callback got (the JSON it was called with), waiting for it. */
    static String reply(android.webkit.WebView web, String callback) {
        for (int i = 0; i < 200; i++) {
            ProgramStart.idle();
            String js = shadowOf(web).getLastEvaluatedJavascript();
            int at = js == null ? -1 : js.indexOf("window." + callback + "(");
            if (at >= 0) {
                return js.substring(at + callback.length() + 8, js.lastIndexOf(");}"));
            }
            ProgramStart.sleep(20);
        }
        return null;
    }

    static void openVideo(String url) {
        UnityPlayerActivity.callNative("{\"func\":\"UnityOpenVideoPlayer\",\"params\":{\"url\":\"" + url
                + "\",\"encrypt\":0,\"catalogParam\":\"c1\"},\"callback\":\"OnVideo\"}");
    }

    /** Lets the app and the player's own thread run, ms of the app's clock in small steps. */
    static void runFor(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ProgramStart.sleep(5);
        }
    }

    static void runUntil(BaseVideoView<?> video, VideoViewState state) {
        for (int i = 0; i < 4000 && video.getCurrentPlayState() != state; i++) {
            runFor(20);
        }
        assertEquals(state, video.getCurrentPlayState());
    }

    /** Does what the user or page does, then waits for the new request for path it leads to. */
    static void waitForCall(String path, Runnable action) {
        Object before = ProgramStart.server.lastCall(path);
        action.run();
        for (int i = 0; i < 250 && ProgramStart.server.lastCall(path) == before; i++) {
            runFor(20);
            ProgramStart.sleep(30);
        }
        assertTrue(path + " in " + ProgramStart.server.calls(), ProgramStart.server.lastCall(path) != before);
    }

    static String texts(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}

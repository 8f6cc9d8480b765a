package com.elnerix.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.dradenor.sdk.player.ui.component.CompleteView;
import com.dradenor.sdk.player.ui.dialog.WifiTipDialog;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The video player, opened by the engine from the program's start. */
public class PlayerTest extends WithServer {

    /**
     * From the program's start the engine's calls reach the app through the bridge (ARouter
     * /unity_bridge/base) and are answered. A video call without a URL is answered with the error;
     * a good one opens the player, which asks before using mobile data, plays, pauses (the study
     * progress reaches the server), seeks and ends on the end screen; a URL that is neither a video
     * nor a playlist is reported to the user. (One start: the app's state carries over between
     * starts in one test class.)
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

        player.findViewById(R.id.iv_play).performClick();
        assertEquals(VideoViewState.STATE_PAUSED, video.getCurrentPlayState());
        waitForCall("/gameui/studyinfo/videoprocess");
        assertEquals("c1", ProgramStart.server.lastCall("/gameui/studyinfo/videoprocess").params.get("catalogParam"));
        video.seekTo(50000);
        runFor(500);
        assertTrue("position " + video.getCurrentPosition(), video.getCurrentPosition() >= 50000);
        player.findViewById(R.id.iv_play).performClick();
        runUntil(video, VideoViewState.STATE_PLAYBACK_COMPLETED);
        View end = find(player.getWindow().getDecorView(), CompleteView.class);
        assertTrue(end != null && end.getVisibility() == View.VISIBLE);

        runFor(2000);
        openVideo(ProgramStart.server.baseUrl() + "/static/notes/lesson.txt");
        ProgramStart.start(ProgramStart.waitForStartedActivity(engine, 5000));
        runFor(500);
        View toast = ShadowToast.getLatestToast().getView();
        assertTrue(texts(toast), texts(toast).contains("没有对应的下载链接"));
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

    static void waitForCall(String path) {
        for (int i = 0; i < 100 && ProgramStart.server.lastCall(path) == null; i++) {
            runFor(20);
            ProgramStart.sleep(30);
        }
        assertNotNull(path, ProgramStart.server.lastCall(path));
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

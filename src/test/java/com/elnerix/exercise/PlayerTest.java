package com.elnerix.exercise;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video player, opened by the engine from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ProgramStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ProgramStart.stopServer();
    }

    /** An engine call reaches the bridge (ARouter /unity_bridge/base) and its answer reaches the engine. */
    @Test
    public void engineCallIsAnswered() {
        Activity engine = ProgramStart.startToEngine("13800003333");
        assertTrue(engine instanceof UnityPlayerActivity);
        UnityPlayer.sent.clear();
        UnityPlayerActivity.callNative("{\"func\":\"getFriendsUnReadCount\",\"params\":\"{}\",\"callback\":\"OnUnread\"}");
        ProgramStart.idle();
        assertTrue(String.valueOf(UnityPlayer.sent), UnityPlayer.sent.stream().anyMatch(
                m -> "OnUnread".equals(m.methodName) && m.message.contains("\"unReadCount\":")));
    }
}

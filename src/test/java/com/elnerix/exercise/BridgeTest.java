package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.server;
import static com.elnerix.exercise.VoiceTest.engineCalls;
import static com.elnerix.exercise.VoiceTest.engineGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.elnerix.exercise.activity.init.InitActivity;
import com.elnerix.exercise.base.BaseApplication;
import com.elnerix.exercise.dialog.WebActivityDialog;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.widget.CacheHybridWebView;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import app.login.LoginManager;
import app.stats.EventTracker;
import app.studytime.StudyTimeConfig;

/** The engine's calls into the app (UnityBridge -> /unity_bridge/base) from the program's start, and their answers. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the deep-link start runs first, before the login gate's clock moves on
public class BridgeTest extends WithServer {

    @Test
    public void launchParamsReachTheEngineOnce() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qsxl://app/unity?url=" + Uri.encode("qsxl://page/friends")));
        InitActivity init = Robolectric.buildActivity(InitActivity.class, link).setup().get();
        ProgramStart.agreeAndAnswerAge(init, true);
        ProgramStart.logIn(init, ProgramStart.waitForStartedActivity(init, 15000), "13800007001");
        engineCalls("RetriveAndClearLaunchParams", "{}", "OnLaunch");
        JSONObject first = engineGot("OnLaunch", "", 30000);
        assertEquals("qsxl://page/friends", first.getString("linkOpenApp"));
        assertEquals("LAUNCH_PAGE", first.getString("jumpto"));
        assertEquals(LoginManager.getInstance().getUserInfo().uid, first.getLong("userId"));
        assertEquals(first.getString("deviceId"), new JSONObject(first.getString("commonParams")).getString("cuid"));
        UnityPlayer.sent.clear();
        engineCalls("RetriveAndClearLaunchParams", "{}", "OnLaunch");
        assertEquals("", engineGot("OnLaunch", "", 30000).getString("linkOpenApp"));
    }

    @Test
    public void pageCallsShowTheirScreens() throws Exception {
        Activity engine = VoiceTest.toEngine("13800007002");
        engineCalls("showToast", "\"hello\"", "");
        assertEquals("hello|", VoiceTest.toast());
        engineCalls("callAction", "{}", ""); // the bridge has no action for it
        engineCalls("showWebViewAtLocation", "\"not json\"", "");
        assertNull(shadowOf(engine).getNextStartedActivity());
        engineCalls("showWebViewAtLocation", "{\"url\":\"" + server.baseUrl() + "/h5/o.html\",\"isBgTransparent\":1}", "");
        Intent overlay = ProgramStart.waitForStartedActivity(engine, 5000);
        assertEquals(WebActivityDialog.class.getName(), overlay.getComponent().getClassName());
        CacheHybridWebView web = ((BaseCacheHybridActivity) ProgramStart.start(overlay)).getWebView();
        assertTrue(web.getUrl(), web.getUrl().contains("ZybHideTitle=1") && web.getUrl().contains("ZybScreenFull=1"));
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        engineCalls("UnityCallFE", "{\"score\":3}", "");
        VoiceTest.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("unityToFECallback({\"score\":3})"), 30000);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("unityToFECallback({\"score\":3})"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the login gate takes one open a second
        engineCalls("OpenReLoginAlert", "{}", ""); // the tip shows on the app's top screen
        FragmentActivity top = (FragmentActivity) BaseApplication.getTopActivity();
        ProgramStart.click(ProgramStart.shownDialog(top), app.resource.ViewIds.tv_agree);
        assertFalse(LoginManager.getInstance().isSessionValid());
        Intent login = ProgramStart.waitForStartedActivity(top, 5000);
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
    }

    @Test
    public void postRequestsCarryTheSession() throws Exception {
        VoiceTest.toEngine("13800007004");
        engineCalls("PostRequest", "{\"requestId\":\"s1\",\"url\":\"/gameui/user/syncuserinfo\"}", "OnResp");
        JSONObject me = new JSONObject(engineGot("OnResp", "\"requestId\":\"s1\"", 30000).getString("data"));
        assertEquals("13800007004", me.getJSONObject("data").getJSONObject("user").getString("phone"));
        String search = "{\"requestId\":\"%s\",\"url\":\"/gameui/friend/searchByKeywords\",\"params\":{\"keywords\":\"%s\"}}";
        engineCalls("PostRequest", String.format(search, "s2", "13800007004"), "OnResp"); // oneself: not found
        JSONObject none = engineGot("OnResp", "\"requestId\":\"s2\"", 30000);
        assertEquals(0, none.getInt("errNo"));
        assertEquals(0, new JSONObject(none.getString("data")).getJSONObject("data").getInt("total"));
        server.addUser("13800007005", "Mia");
        engineCalls("PostRequest", String.format(search, "s3", "13800007005"), "OnResp");
        assertEquals(1, new JSONObject(engineGot("OnResp", "\"requestId\":\"s3\"", 30000).getString("data")).getJSONObject("data").getInt("total"));
    }

    @Test
    public void postRequestFailureKeepsTheServerMessage() throws Exception {
        VoiceTest.toEngine("13800007006");
        // A path that the engine screen's own home tasks don't ask for, so the failure is this call's.
        server.failNext("/gameui/friend/searchByKeywords", 2000, "busy \\ retry later");
        engineCalls("PostRequest", "{\"requestId\":\"f1\",\"url\":\"/gameui/friend/searchByKeywords\"}", "OnResp");
        assertEquals("busy \\ retry later", engineGot("OnResp", "\"requestId\":\"f1\"", 30000).getString("errStr"));
        // A reply whose connection drops in the middle of its body still answers, as a network failure.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"errNo\"".getBytes());
                    s.shutdownOutput();
                    while (s.getInputStream().read() != -1) {
                    }
                } catch (IOException ignored) {
                }
            }).start();
            engineCalls("PostRequest", "{\"requestId\":\"f2\",\"url\":\"http://127.0.0.1:" + cut.getLocalPort() + "/r\"}", "OnResp");
            assertEquals(-2, engineGot("OnResp", "\"requestId\":\"f2\"", 10000).getInt("errNo"));
        }
    }

    @Test
    public void requestAndLogCallsReachTheServer() throws Exception {
        java.util.function.LongSupplier configCalls = () -> server.calls().stream().filter(c -> "/gameui/app/appConfig".equals(c.path)).count();
        long before = configCalls.getAsLong();
        server.putConfig("elnerix", "y_toufangpoint", "[\"SERVER_EVENT\"]");
        server.addUser("13800007003", "Ann").avatarId = "a2";
        VoiceTest.toEngine("13800007003");
        // The engine screen's home tasks ask for the same config themselves: theirs goes first. They
        // keep its avatars (the user's own is the default) and the config center's event names.
        assertTrue(ProgramStart.until(() -> configCalls.getAsLong() > before));
        assertTrue(ProgramStart.until(() -> StudyTimeConfig.INSTANCE.getAvatarJson().matches(".*\"picId\":\"a2\"[^}]*\"isDefault\":true.*")));
        assertTrue(ProgramStart.until(() -> EventTracker.isAttributionEvent("SERVER_EVENT")));
        String request = "{\"requestId\":\"%s\",\"url\":\"/gameui/app/appConfig\",\"params\":{\"k\":\"v\"}}";
        engineCalls("PostRequest", String.format(request, "r1"), "OnResp");
        JSONObject ok = engineGot("OnResp", "\"requestId\":\"r1\"", 30000);
        assertEquals(0, ok.getInt("errNo"));
        assertTrue(ok.getString("data").contains("avatarList"));
        assertEquals("v", server.lastCall("/gameui/app/appConfig").params.get("k"));
        server.failNext("/gameui/app/appConfig", 2000, "busy"); // config check_resp_err lists 2000
        engineCalls("PostRequest", String.format(request, "r2"), "OnResp");
        assertEquals(2000, engineGot("OnResp", "\"requestId\":\"r2\"", 30000).getInt("errNo"));
        engineCalls("PostRequest", "{\"requestId\":\"r3\"}", "OnResp");
        assertEquals(-1, engineGot("OnResp", "url is empty", 30000).getInt("errNo"));

        engineCalls("trackerLog", "{\"eventName\":\"UNITY_E\",\"params\":{\"k\":\"v\"}}", "");
        engineCalls("trackerLog", "{\"params\":{\"k\":\"w\"}}", ""); // no event name: nothing tracked
        // The app's own work may track events meanwhile: the last one with the engine's parameter.
        EventTracker.Event last = EventTracker.getRecentEvents().stream().filter(e -> e.params.containsKey("k")).reduce((a, b) -> b).get();
        assertEquals("UNITY_E v", last.id + " " + last.params.get("k"));
        engineCalls("NativeLog", "{\"level\":\"ALERT\",\"message\":\"boom\"}", "");
        VoiceTest.waitFor(() -> server.lastCall("/gameui/app/uploadnotice") != null, 30000);
        assertEquals("boom", server.lastCall("/gameui/app/uploadnotice").params.get("msg"));
    }
}

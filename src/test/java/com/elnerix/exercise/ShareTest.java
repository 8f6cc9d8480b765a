package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.idle;
import static com.elnerix.exercise.ProgramStart.server;
import static com.elnerix.exercise.ProgramStart.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.activity.user.passport.ThirdPartyLoginHelper;
import com.baidu.homework.share.AppInfoProvider;
import com.elnerix.exercise.activity.web.ZybWebActivity;
import com.elnerix.exercise.wxapi.WXEntryActivity;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.widget.CacheHybridWebView;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** A page shares through its web actions; the other app's answer comes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    static final String WECHAT = "com.tencent.mm";

    @BeforeClass
    public static void startServer() throws Exception {
        ProgramStart.startServer();
    }

    @Before
    public void mountStorage() {
        ProgramStart.httpsOff();
        // A phone's shared storage is mounted; share images are prepared there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ProgramStart.checkActivities();
    }

    @AfterClass
    public static void stopServer() {
        ProgramStart.stopServer();
    }

    @Test
    public void pageSharesToWeChatAndGetsWeChatsAnswer() throws Exception {
        installWeChat();
        Page page = new Page();
        String img = server.baseUrl() + "/static/share/icon.png";
        // A chat share of the page's link: WeChat gets the link and the title, and answers OK.
        page.act("qsxl_directShare", "{\"share_type\":2,\"st\":2,\"share_title\":\"Lesson\",\"share_text\":\"Come\","
                + "\"share_url\":\"http://127.0.0.1/lesson\",\"share_img\":\"" + img + "\"}", "r1");
        Intent req = page.startedIn(WECHAT);
        assertEquals("http://127.0.0.1/lesson?sharePath=4", req.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("Lesson", req.getStringExtra("_wxobject_title"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(page.answer("r1"), page.answer("r1").contains("\"result\":1,\"shareType\":2"));
        // The share is reported to the server.
        assertTrue(ProgramStart.until(() -> server.lastCall("/gameui/app/sharesuccess") != null));
        assertEquals("http://127.0.0.1/lesson", server.lastCall("/gameui/app/sharesuccess").params.get("shareUrl"));
        // Moments: the user cancels in WeChat.
        page.act("qsxl_directShare", "{\"share_type\":3,\"st\":2,\"share_title\":\"Lesson\",\"share_text\":\"Come\","
                + "\"share_url\":\"http://127.0.0.1/lesson\",\"share_img\":\"" + img + "\"}", "r2");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, page.startedIn(WECHAT).getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(page.answer("r2"), page.answer("r2").contains("\"result\":0,\"shareType\":3"));
        // Without WeChat the user is told so, and the page gets a failure.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(WECHAT);
        page.act("qsxl_directShare", "{\"share_type\":2,\"st\":2,\"share_url\":\"http://127.0.0.1/lesson\",\"share_img\":\"" + img + "\"}", "r3");
        assertTrue(page.answer("r3"), page.answer("r3").contains("\"result\":0,\"shareType\":2"));
        assertEquals("您还没有安装微信", lastToast());
    }

    @Test
    public void pageSharesToQqAndGetsQqsAnswer() throws Exception {
        Page page = new Page();
        String img = server.baseUrl() + "/static/share/icon.png";
        String share = "{\"share_type\":0,\"st\":2,\"share_title\":\"Lesson\",\"share_url\":\"http://127.0.0.1/lesson\",\"share_img\":\"" + img + "\"}";
        // Without QQ the page gets a failure at once.
        page.act("qsxl_directShare", share, "q1");
        assertTrue(page.answer("q1"), page.answer("q1").contains("\"result\":0,\"shareType\":0"));
        assertEquals("您还没有安装QQ", lastToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = Constants.PACKAGE_QQ;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        IntentFilter toQq = new IntentFilter(Constants.ACTION_LOGIN);
        toQq.addAction(Constants.ACTION_SHARE);
        ProgramStart.installActivity(Constants.PACKAGE_QQ, "com.tencent.open.agent.AgentActivity", toQq);
        // QQ gets the link tagged with its share path and the title, and answers that it was sent.
        page.act("qsxl_directShare", share, "q2");
        Intent req = page.startedIn(Constants.PACKAGE_QQ);
        assertEquals("http://127.0.0.1/lesson?sharePath=2", req.getStringExtra("targetUrl"));
        assertEquals("Lesson", req.getStringExtra("title"));
        shadowOf(page.activity).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra(Constants.KEY_RESPONSE, "{\"ret\":0}"));
        assertTrue(page.answer("q2"), page.answer("q2").contains("\"result\":1,\"shareType\":0"));
    }

    @Test
    public void weChatCallsBackWithALoginCodeAndAMiniProgramResult() {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-code-7";
        auth.state = "login";
        Bundle bundle = new Bundle();
        auth.toBundle(bundle);
        assertTrue(sendFromWeChat(bundle).isFinishing());
        assertEquals("wx-code-7", ThirdPartyLoginHelper.getWxCode());
        auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        auth.toBundle(bundle);
        sendFromWeChat(bundle);
        assertEquals("", ThirdPartyLoginHelper.getWxCode());
        // The result of a mini program the app launched carries the mini program's message.
        WXLaunchMiniProgram.Resp launched = new WXLaunchMiniProgram.Resp();
        launched.extMsg = "{\"done\":1}";
        bundle = new Bundle();
        launched.toBundle(bundle);
        assertTrue(sendFromWeChat(bundle).isFinishing());
        assertTrue(ShadowLog.getLogsForTag("EventTracker").toString(),
                ShadowLog.getLogsForTag("EventTracker").toString().contains("WxApplet_Resp_ExtraMsg {value={\"done\":1}"));
    }

    @Test
    public void pageSavesASnapshotOfAPageToTheGallery() {
        Page page = new Page();
        page.act("qsxl_saveWebviewSnapshot", "{\"url\":\"http://127.0.0.1/poster.html\",\"exif\":\"poster\"}", "s1");
        // The page to capture is loaded in a hidden web view over the page; it lays out its content
        // (no web engine here: its height stands for the content) and reports it has loaded.
        ViewGroup content = page.activity.findViewById(android.R.id.content);
        android.webkit.WebView capture = (android.webkit.WebView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        assertEquals("http://127.0.0.1/poster.html", shadowOf(capture).getLastLoadedUrl());
        // The hidden view refuses a move to an app's link: the installed app does not open.
        IntentFilter chat = new IntentFilter(Intent.ACTION_VIEW);
        chat.addCategory(Intent.CATEGORY_BROWSABLE);
        chat.addDataScheme("weixin");
        ProgramStart.installActivity(WECHAT, "com.tencent.mm.ui.LauncherUI", chat);
        assertTrue(shadowOf(capture).getWebViewClient().shouldOverrideUrlLoading(capture, "weixin://dl/chat"));
        assertNull(shadowOf(page.activity).getNextStartedActivity());
        capture.setMinimumHeight(600);
        shadowOf(capture).getWebViewClient().onPageFinished(capture, "http://127.0.0.1/poster.html");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.answer("s1"), page.answer("s1").contains("\"success\":1"));
    }

    /** The text of the app's last toast (the app's toasts carry their own text view). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 && !(view instanceof TextView)) {
            ViewGroup group = (ViewGroup) view;
            View text = null;
            for (int i = 0; i < group.getChildCount() && text == null; i++) {
                if (group.getChildAt(i) instanceof TextView || group.getChildAt(i) instanceof ViewGroup) {
                    text = group.getChildAt(i);
                }
            }
            view = text;
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** WeChat, signed as the SDK checks, reporting the open-SDK level in its metadata. */
    static void installWeChat() throws Exception {
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.signatures = new Signature[]{new Signature((String) sig.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WECHAT;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ProgramStart.installActivity(WECHAT, "com.tencent.mm.plugin.base.stub.WXEntryActivity", new IntentFilter());
    }

    /** WeChat calls the app's entry screen back the way WeChat does, with a checksum over its message. */
    static void weChatAnswers(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        sendFromWeChat(bundle);
    }

    static Activity sendFromWeChat(Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        String content = "weixin://sendresp?appid=" + AppInfoProvider.getInstance().getWxAppId();
        int sdk = 0x28000000;
        Intent intent = new Intent().setClassName(app, WXEntryActivity.class.getName()).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, WECHAT));
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        idle();
        return entry;
    }

    /** The app's web page and the answers its actions give. */
    static class Page {
        final ZybWebActivity activity;
        final CacheHybridWebView web;

        Page() {
            Application app = RuntimeEnvironment.getApplication();
            activity = Robolectric.buildActivity(ZybWebActivity.class,
                    ZybWebActivity.createIntent(app, "http://127.0.0.1/page.html")).setup().get();
            try {
                Field field = BaseCacheHybridActivity.class.getDeclaredField("webView");
                field.setAccessible(true);
                web = (CacheHybridWebView) field.get(activity);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        void act(String action, String json, String callback) {
            web.handleAction(action, json, callback);
            idle();
        }

        /** The page's last answer to callback, waiting for background work. */
        String answer(String callback) {
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) { // a slow machine takes long
                idle();
                String js = shadowOf(web).getLastEvaluatedJavascript();
                if (js != null && js.contains(callback)) {
                    return js;
                }
                sleep(50);
            }
            return String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        }

        /** The next screen started in another app's package. */
        Intent startedIn(String pkg) {
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) { // a slow machine takes long
                idle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next != null && (pkg.equals(next.getPackage())
                        || next.getComponent() != null && pkg.equals(next.getComponent().getPackageName()))) {
                    return next;
                }
                sleep(50);
            }
            assertNotNull("nothing started in " + pkg, null);
            return null;
        }
    }
}

package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.idle;
import static com.elnerix.exercise.ProgramStart.server;
import static com.elnerix.exercise.ProgramStart.sleep;
import static com.elnerix.exercise.ProgramStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.baidu.homework.debug.DebugNewActivity;
import com.baidu.homework.activity.user.utils.BindStateUtils;
import com.baidu.homework.activity.user.newpassport.ThirdLoginActivity;
import com.elnerix.exercise.activity.base.PermissionUserProtocolActivity;
import com.elnerix.exercise.activity.init.InitActivity;
import com.elnerix.exercise.activity.web.HybridWebParams;
import com.elnerix.exercise.activity.web.ZybWebActivity;
import com.elnerix.exercise.activity.web.hybridimp.imagebrowser.ImagePreviewActivity;
import com.elnerix.exercise.activity.web.hybridimp.imagebrowser.PreviewTouchImageView;
import com.elnerix.exercise.dialog.WebActivityDialog;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.widget.CacheHybridWebView;
import com.tencent.tddiag.TDDiag;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Web pages opened from the program's start (launcher, consent, SMS login, engine screen) call the
 * app's native actions by name, as the page's bridge does, and read the answer their callback gets.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // userStateAndLogout logs out: it runs last
public class WebActionTest {

    private static int calls;
    private static int starts;

    @BeforeClass
    public static void startServer() throws Exception {
        ProgramStart.startServer();
    }

    /** Each start is a first one: no earlier login (the gate opens the SMS login, not the third-party one). */
    @Before
    public void loggedOut() {
        ProgramStart.httpsOff();
        app.login.LoginManager.getInstance().logout(true);
        app.login.LoginManager.getInstance().setThirdLoginEnabled(false);
    }

    /** androidx's FileProvider keeps the folders of the JVM's first test; each test has folders of its own. */
    @Before
    public void freshFileProviderFolders() {
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
    }

    @AfterClass
    public static void stopServer() {
        ProgramStart.stopServer();
    }

    /** From the launcher to the engine, then the page the engine screen opens with the intent. */
    private static BaseCacheHybridActivity open(String phone, java.util.function.Function<Activity, Intent> page) {
        // Each start comes hours after the last one (the clock starts anew with each test, the
        // app's state, e.g. the login gate's last open, doesn't).
        later(Duration.ofHours(++starts).toMillis());
        Activity engine = ProgramStart.startToEngine(phone);
        return (BaseCacheHybridActivity) start(page.apply(engine));
    }

    /** The page an engine call (openWebPage, showWebViewAtLocation) opens. */
    private static Intent fromEngine(Activity engine, String func, String params) {
        UnityPlayerActivity.callNative("{\"func\":\"" + func + "\",\"params\":" + JSONObject.quote(params) + ",\"callback\":\"\"}");
        return ProgramStart.waitForStartedActivity(engine, 15000);
    }

    /** Runs an action as the page's bridge does; the JSON its callback got, or null within waitMs. */
    private static String call(BaseCacheHybridActivity page, String action, String params, long waitMs) {
        page.getWebView().handleAction(action, params, "cb" + (++calls));
        return answer(page, waitMs);
    }

    /** The JSON the callback of the page's last call got, or null within waitMs. */
    private static String answer(BaseCacheHybridActivity page, long waitMs) {
        CacheHybridWebView web = page.getWebView();
        String callback = "cb" + calls;
        long end = System.currentTimeMillis() + (waitMs > 0 ? Math.max(waitMs, 30000) : 0); // a slow machine takes long
        do {
            idle();
            String js = shadowOf(web).getLastEvaluatedJavascript();
            int at = js == null ? -1 : js.indexOf("window." + callback + "(");
            if (at >= 0) {
                return js.substring(at + callback.length() + 8, js.lastIndexOf(");}"));
            }
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Answers the screen the page started for a result, as that screen would; the intent that started it. */
    private static Intent answerStarted(Activity page, int resultCode, Intent data) {
        Intent asked = ProgramStart.waitForStartedActivity(page, 15000);
        shadowOf(page).receiveResult(asked, resultCode, data);
        idle();
        return asked;
    }

    private static String url(String path) {
        return server.baseUrl() + path;
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** The text of the latest toast (the app's toasts show their own view). */
    private static String toast() {
        StringBuilder text = new StringBuilder();
        for (View v : views(ShadowToast.getLatestToast().getView(), new ArrayList<>())) {
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                text.append(((TextView) v).getText());
            }
        }
        return text.toString();
    }

    @Test
    public void userStateAndLogout() throws Exception {
        BaseCacheHybridActivity page = open("13800003001", e -> ZybWebActivity.createIntent(e, url("/h5/user.html")));
        assertEquals("{\"isLogin\":true}", call(page, "is_login", "{}", 2000));
        String avatars = new JSONObject(call(page, "qsxl_avatarList", "{}", 2000)).getString("avatarList");
        assertEquals("a1", new org.json.JSONArray(avatars).getJSONObject(0).getString("picId"));
        call(page, "toast", "{\"text\":\"hello\"}", 0);
        assertEquals("hello", toast());
        int toasts = ShadowToast.shownToastCount();
        call(page, "toast", "{}", 0); // no text: the action only prints the error
        assertEquals(toasts, ShadowToast.shownToastCount());
        call(page, "loginOut", "{}", 0);
        assertEquals(InitActivity.class.getName(), started(page));
        assertEquals("{\"isLogin\":false}", call(page, "is_login", "{}", 2000));
    }

    @Test
    public void abTestValues() throws Exception {
        BaseCacheHybridActivity page = open("13800003002", e -> fromEngine(e, "openWebPage", url("/h5/ab.html")));
        JSONObject list = new JSONObject(call(page, "qsxl_getAbTest", "{\"keyList\":[\"home_style\",\"nope\"]}", 2000));
        assertEquals(2, list.getJSONArray("result").length());
        assertTrue(list.getJSONArray("result").isNull(1));
        assertEquals("{\"home_style\":\"default\"}", call(page, "zyb_getAbTestValue", "{\"key\":\"home_style\"}", 2000));
        assertEquals("{\"nope\":\"null\"}", call(page, "zyb_getAbTestValue", "{\"key\":\"nope\"}", 2000));
        // A callback name that is not a plain name gets no script run in the page.
        page.getWebView().handleAction("zyb_getAbTestValue", "{\"key\":\"nope\"}", "cb 2");
        idle();
        assertFalse(String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript()).contains("cb 2"));
    }

    @Test
    public void serverRequests() throws Exception {
        BaseCacheHybridActivity page = open("13800003003", e -> ZybWebActivity.createNoTitleBarIntent(e, url("/h5/req.html")));
        JSONObject http = new JSONObject(call(page, "qsxl_httpRequest", "{\"url\":\"/gameui/user/getrandomuserinfo\"}", 10000));
        assertEquals(3, http.getJSONObject("data").getJSONArray("nicknameList").length());
        assertEquals(-1, new JSONObject(call(page, "qsxl_httpRequest", "{}", 2000)).getInt("errNo"));
        JSONObject enc = new JSONObject(call(page, "encryptDataRequest",
                "{\"url\":\"/gameui/app/encryptdata\",\"params\":{\"word\":\"apple\"}}", 10000));
        assertEquals("apple", new JSONObject(enc.getString("data")).getString("word"));
        JSONObject up = new JSONObject(call(page, "qsxl_uploadImage", "{\"imgData\":\"iVBORw0KGgo=\",\"scene\":\"web\"}", 10000));
        assertTrue(up.getJSONObject("data").getString("url").contains("/static/upload/"));
        assertEquals(-1, new JSONObject(call(page, "qsxl_uploadImage", "{\"scene\":\"web\"}", 2000)).getInt("errNo"));
        call(page, "qsxl_uploadLog", "{}", 0);
        assertEquals("incremental_log", TDDiag.getLastUpload().reason);
    }

    @Test
    public void pageTalksToTheEngine() throws Exception {
        BaseCacheHybridActivity page = open("13800003004", e -> ZybWebActivity.createDeepLinkIntent(e, url("/h5/e.html"), 0, false, true));
        UnityPlayer.sent.clear();
        call(page, "qsxl_sendMessageToUnity", "{\"method\":\"OnWebDone\",\"param\":{\"score\":3}}", 0);
        call(page, "qsxl_studyInfoChanged", "{}", 0);
        call(page, "qsxl_updateUserInfo", "{}", 0);
        assertTrue(ProgramStart.until(() -> server.lastCall("/gameui/user/syncuserinfofast") != null));
        // The start's own late answers may reach the engine in between: the page's two, in order.
        List<String> sent = UnityPlayer.sent.stream().map(m -> m.methodName + "(" + m.message + ")")
                .filter(m -> m.startsWith("OnWebDone(") || m.startsWith("OnStudyInfoChanged(")).collect(Collectors.toList());
        assertEquals("OnWebDone({\"score\":3})", sent.get(0));
        assertTrue(sent.get(1), sent.get(1).startsWith("OnStudyInfoChanged("));
        assertNotNull(server.lastCall("/gameui/user/syncuserinfo"));
        assertNotNull(server.lastCall("/gameui/user/syncuserinfofast"));
        call(page, "qsxl_popToUnityHome", "{}", 0);
        assertEquals(UnityPlayerActivity.class.getName(), started(page));
    }

    @Test
    public void actionsOpenOtherScreens() throws Exception {
        BaseCacheHybridActivity page = open("13800003005", e -> ZybWebActivity.createScreenOnIntent(e, url("/h5/s.html")));
        assertEquals("{\"code\":0, \"error\":\"url must not be null\"}", call(page, "qsxl_openNativePage", "{}", 2000));
        call(page, "qsxl_openNativePage", "{\"url\":\"app://homework/zyb/debug\"}", 0);
        assertEquals(DebugNewActivity.class.getName(), started(page));
        call(page, "qsxl_openDebug", "{}", 0);
        assertEquals(DebugNewActivity.class.getName(), started(page));
        call(page, "qsxl_selectImageUpload", "{\"count\":\"2\"}", 0);
        assertEquals(Intent.ACTION_GET_CONTENT, started(page));
        later(2000);
        assertTrue(ProgramStart.until(BindStateUtils::isPhoneBound)); // the login's device-bind reply
        call(page, "bindPhoneForResult", "{\"fr\":\"web\"}", 0);
        // This device's phone is bound now: the login screens start with the third-party one.
        assertEquals(ThirdLoginActivity.class.getName(), started(page));
        later(2000);
        call(page, "login", "{\"fr\":\"web\"}", 0);
        assertEquals(ThirdLoginActivity.class.getName(), started(page));
    }

    @Test
    public void layerActionsReachTheAppHooks() throws Exception {
        BaseCacheHybridActivity page = open("13800003008", e -> fromEngine(e, "openWebPage", url("/h5/hooks.html")));
        // The payment stand-in answers unpaid (1).
        assertEquals(1, new JSONObject(call(page, "core_fePay", "{\"orderId\":\"o1\",\"payChannel\":1}", 2000)).getInt("status"));
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // No camera app here: the crop camera answers an empty result.
        assertEquals("{\"success\":false,\"path\":\"\"}", call(page, "core_cropCamera", "{}", 2000));
        assertEquals("{\"success\":true}", call(page, "core_downloadFile", "{\"url\":\"" + url("/static/f.apk") + "\"}", 5000));
        assertEquals("qingsonglian", new JSONObject(call(page, "common", "{}", 2000)).getString("appid"));
        assertEquals("{\"callResult\":false}", call(page, "no_such_action", "{}", 2000));
        call(page, "core_previewImage", "{\"images\":[\"/none/a.png\",\"/none/b.png\"],\"current\":1}", 0);
        Activity preview = start(shadowOf(page).getNextStartedActivity());
        assertEquals(ImagePreviewActivity.class, preview.getClass());
        assertEquals("2/2", ((TextView) preview.findViewById(app.resource.ViewIds.pager_count)).getText().toString());
        CacheHybridWebView web = page.getWebView();
        assertTrue(web.getSettings().getUserAgentString().contains("qingsonglian_width/"));
        // An expired session: the page asks the app to log in again; the user confirms.
        call(page, "core_relogin", "{}", 0);
        String again = page.getString(app.resource.StringRes.logout_login_again), renewed = "cb" + calls + "({\"result\":1})";
        dialog(again);
        ProgramStart.until(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(renewed));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(renewed));
        // The app's own scheme stays in the view: a zyb: route loads its page there.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zyb://static/hy/p.html?a=1"));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/static/hy/p.html?a=1"));
        call(page, "exit", "{}", 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void actionsHearTheScreensTheyOpenedForAResult() throws Exception {
        BaseCacheHybridActivity page = open("13800003010", e -> fromEngine(e, "openWebPage", url("/h5/results.html")));
        later(2000); // the login screens open once a second
        call(page, "bindPhoneForResult", "{\"fr\":\"web\"}", 0);
        answerStarted(page, Activity.RESULT_OK, null);
        assertEquals("{\"result\":true}", answer(page, 30000));
        call(page, "qsxl_selectImageUpload", "{\"count\":\"2\",\"uploadScene\":\"web\"}", 0);
        Intent picked = new Intent();
        picked.setClipData(android.content.ClipData.newRawUri("", Uri.fromFile(png())));
        picked.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(png())));
        answerStarted(page, Activity.RESULT_OK, picked);
        org.json.JSONArray images = new JSONObject(answer(page, 30000)).getJSONArray("images");
        assertEquals(2, images.length());
        assertTrue(images.getString(1), images.getString(0).contains("/static/upload/") && images.getString(1).contains("/static/upload/"));
        // A picked image that can't be read fails alone: the others still upload and the page gets its answer.
        call(page, "qsxl_selectImageUpload", "{\"count\":\"2\",\"uploadScene\":\"web\"}", 0);
        picked = new Intent();
        picked.setClipData(android.content.ClipData.newRawUri("", Uri.fromFile(new File("/none/gone.png"))));
        picked.getClipData().addItem(new android.content.ClipData.Item(Uri.fromFile(png())));
        answerStarted(page, Activity.RESULT_OK, picked);
        assertEquals(1, new JSONObject(answer(page, 30000)).getJSONArray("images").length());
        // The user backs out of the login screen (the page's login signed the session out): no reload.
        later(2000);
        call(page, "login", "{}", 0);
        answerStarted(page, Activity.RESULT_CANCELED, null);
        assertEquals(0, shadowOf(page.getWebView()).getReloadInvocations());
        later(2000);
        call(page, "login", "{\"fr\":\"web\"}", 0);
        answerStarted(page, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(page.getWebView()).getReloadInvocations());
    }

    /** A small PNG file, as a gallery app hands it over. */
    private static File png() throws Exception {
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void pageRequestsCarryTheSession() throws Exception {
        BaseCacheHybridActivity page = open("13800003011", e -> fromEngine(e, "openWebPage", url("/h5/session.html")));
        JSONObject user = new JSONObject(call(page, "qsxl_httpRequest", "{\"url\":\"/gameui/user/syncuserinfo\"}", 10000));
        assertEquals("13800003011", user.getJSONObject("data").getJSONObject("user").getString("phone"));
        JSONObject init = new JSONObject(call(page, "qsxl_httpRequest",
                "{\"url\":\"/gameui/user/getinituserinfo\",\"method\":\"GET\",\"params\":{\"k\":\"v\"}}", 10000));
        assertEquals(0, init.getInt("errNo"));
        assertEquals(3, init.getJSONObject("data").getJSONArray("avatarList").length());
        assertNotNull(server.lastCall("/gameui/user/getinituserinfo").params.get("sign"));
        assertEquals(-1, new JSONObject(call(page, "qsxl_httpRequest", "{\"url\":\"\"}", 2000)).getInt("errNo"));
    }

    @Test
    public void cameraActionsAnswerWithThePhoto() throws Exception {
        BaseCacheHybridActivity page = open("13800003012", e -> fromEngine(e, "openWebPage", url("/h5/camera.html")));
        cameraApp();
        // Without CAMERA the hook's explanation comes first and no camera opens; the user allows, the
        // system prompt is denied, and the 去设置 dialog's 取消 answers the page.
        call(page, "core_camera", "{}", 0);
        assertNull(started(page));
        assertTrue(dialog("允许").contains("相机将用于扫码"));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(dialog("取消").contains("去设置"));
        assertEquals("{\"success\":false,\"path\":\"\"}", answer(page, 30000));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(page)); // the prompt, and no camera
        assertNull(started(page));
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        call(page, "core_camera", "{}", 0);
        Intent camera = ProgramStart.waitForStartedActivity(page, 15000);
        Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT); // the camera app writes there (cache/...)
        java.nio.file.Files.write(new File(page.getCacheDir(), output.getPath().replaceFirst("^/cache/", "")).toPath(), new byte[]{1, 2, 3});
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        JSONObject photo = new JSONObject(answer(page, 30000));
        assertTrue(photo.getBoolean("success"));
        assertEquals(3, new File(photo.getString("path")).length());
        call(page, "core_camera", "{}", 0); // the user backs out of the camera
        answerStarted(page, Activity.RESULT_CANCELED, null);
        assertEquals("{\"success\":false,\"path\":\"\"}", answer(page, 30000));
        // A camera app is there: the crop camera takes its photo.
        call(page, "core_cropCamera", "{}", 0);
        answerStarted(page, Activity.RESULT_OK, new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)));
        JSONObject cropped = new JSONObject(answer(page, 30000));
        assertTrue(cropped.getBoolean("success"));
        assertTrue(new File(cropped.getString("path")).length() > 0);
    }

    /** The visible texts of the latest dialog; the one reading tapText is tapped. */
    private static String dialog(String tapText) {
        StringBuilder text = new StringBuilder();
        for (View v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            if (!(v instanceof TextView) || !v.isShown()) continue;
            text.append(((TextView) v).getText()).append('|');
            if (tapText.contentEquals(((TextView) v).getText())) v.performClick();
        }
        idle();
        return text.toString();
    }

    /** A camera app, installed: it takes photos and videos. */
    private static void cameraApp() {
        android.content.IntentFilter capture = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addAction(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
        ProgramStart.installActivity("camera.app", "camera.app.Capture", capture);
    }

    @Test
    public void fileInputGetsWhatTheUserTookOrPicked() throws Exception {
        BaseCacheHybridActivity page = open("13800003013", e -> fromEngine(e, "openWebPage", url("/h5/file.html")));
        cameraApp();
        Uri[][] chosen = {null};
        choose(page, "image/*", "拍摄", v -> chosen[0] = v);
        Intent camera = answerStarted(page, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), chosen[0][0]);
        choose(page, "image/*", "拍摄", v -> chosen[0] = v); // the user backs out of the camera
        answerStarted(page, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
        choose(page, "image/*", "选择照片", v -> chosen[0] = v); // storage not granted yet: the app explains first
        android.app.Dialog explain = ShadowDialog.getLatestDialog();
        String[] shown = {"开启存储权限", "如需选取照片用于搜索答疑、上传/求助资料，请开启存储权限", "取消", "确认"};
        int[] ids = {app.resource.ViewIds.hd_dialog_title, app.resource.ViewIds.hd_dialog_content,
                app.resource.ViewIds.hd_dialog_negative_button, app.resource.ViewIds.hd_dialog_positive_button};
        for (int i = 0; i < ids.length; i++) {
            TextView view = explain.findViewById(ids[i]);
            assertEquals(shown[i], view.isShown() ? view.getText().toString() : null);
        }
        explain.findViewById(app.resource.ViewIds.hd_dialog_positive_button).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(page.getApplication()).grantPermissions(asked.requestedPermissions);
        // The prompt answers: all granted (PERMISSION_GRANTED is 0).
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, answerStarted(page, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7"))).getAction());
        assertEquals("content://media/external/images/media/7", chosen[0][0].toString());
        choose(page, "video/*", "录制", v -> chosen[0] = v);
        answerStarted(page, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/8")));
        assertEquals("content://media/external/video/media/8", chosen[0][0].toString());
    }

    /** The page's {@code <input type=file accept=type>}: the chooser's item with that text is tapped. */
    private static void choose(BaseCacheHybridActivity page, String type, String item, android.webkit.ValueCallback<Uri[]> got) {
        CacheHybridWebView web = page.getWebView();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, got, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        idle();
        dialog(item);
    }

    @Test
    public void previewSavesTheLongPressedPicture() throws Exception {
        BaseCacheHybridActivity page = open("13800003014", e -> fromEngine(e, "openWebPage", url("/h5/preview.html")));
        String second = url("/static/avatar/a2.png"); // avatars the server offers
        call(page, "core_previewImage", "{\"images\":[\"" + url("/static/avatar/a1.png") + "\",\"" + second + "\"],\"current\":1}", 0);
        Activity preview = start(shadowOf(page).getNextStartedActivity());
        PreviewTouchImageView image = preview.findViewById(app.resource.ViewIds.more_photo_show_viewpager).findViewById(1)
                .findViewById(app.resource.ViewIds.touchImageViewPre);
        assertTrue(ProgramStart.until(() -> image.getDrawable() != null));
        // A pinch just past 1 zooms the fitted picture about the view's centre.
        image.setZoom(1.1f);
        android.graphics.RectF shown = new android.graphics.RectF(0, 0, image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight());
        float fit = Math.min(image.getWidth() / shown.width(), image.getHeight() / shown.height());
        image.getImageMatrix().mapRect(shown);
        assertEquals(image.getWidth() / 2f, shown.centerX(), 1f);
        assertEquals(image.getHeight() / 2f, shown.centerY(), 1f);
        assertEquals(1.1f * fit * image.getDrawable().getIntrinsicWidth(), shown.width(), 1f);
        image.performLongClick();
        preview.findViewById(app.resource.ViewIds.tv_cancle).performClick(); // the user thinks better of it
        assertNull(preview.findViewById(app.resource.ViewIds.tv_save));
        image.performLongClick();
        preview.findViewById(app.resource.ViewIds.tv_save).performClick();
        String saved = ImagePreviewActivity.md5(second) + ".jpg";
        assertTrue(ProgramStart.until(() -> com.baidu.homework.common.utils.FileDownloadUtils.isCached(saved, 1)));
    }

    /** Picture data whose header has no comma: the save answers its callback with an error. */
    @Test
    public void imageDataWithoutCommaAnswersTheSaveWithAnError() {
        String[] error = {null};
        File target = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "bad.png");
        app.util2.ImageSaver.saveBase64Image("data:image/png;base64", target.getPath(), null, new app.util2.ImageSaver.SaveCallback() {
            public void onError(String msg) {
                error[0] = String.valueOf(msg);
            }

            public void onResponse(File localFile) {
            }
        });
        assertTrue(ProgramStart.until(() -> error[0] != null));
    }

    @Test
    public void overlayPageClosesItself() {
        // As the bridge's showWebViewAtLocation opens a transparent page.
        BaseCacheHybridActivity page = open("13800003006", e -> {
            HybridWebParams params = new HybridWebParams();
            params.inputUrl = url("/h5/overlay.html?ZybHideTitle=1&ZybScreenFull=1");
            params.isShowTitleBar = false;
            return new BaseCacheHybridActivity.Builder(e, WebActivityDialog.class).setParams(params).build();
        });
        assertTrue(page instanceof WebActivityDialog);
        call(page, "closeLoad", "{}", 0);
        call(page, "delayBackWindow", "{\"time\":500}", 0);
        assertTrue(!page.isFinishing());
        later(600);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageRequestsAppLinksAndFileChoosing() throws Exception {
        BaseCacheHybridActivity page = open("13800003007", e -> ZybWebActivity.createAdIntent(e, url("/h5/ad.html"), "", null));
        CacheHybridWebView web = page.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(404, client.shouldInterceptRequest(web, request("zybliveprotocol:///data/none.png")).getStatusCode());
        File image = File.createTempFile("page", ".png");
        java.nio.file.Files.write(image.toPath(), new byte[]{1, 2, 3});
        WebResourceResponse file = client.shouldInterceptRequest(web, request("zybfile://" + image.getPath()));
        assertEquals("image/jpg", file.getMimeType());
        assertEquals(3, file.getData().available());
        assertNull(client.shouldInterceptRequest(web, request(url("/h5/app.js"))));
        assertTrue(!client.shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        assertEquals("第三方客户端未安装", toast());
        Uri[][] chosen = {new Uri[0]};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> chosen[0] = v, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        idle();
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertNull(chosen[0]);
        client.shouldInterceptRequest(web, request("https://www.homework-host.example/netpay/done"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void liveSchemeServesTheAppsCacheFolder() throws Exception {
        BaseCacheHybridActivity page = open("13800003015", e -> ZybWebActivity.createAdIntent(e, url("/h5/ad.html"), "", null));
        CacheHybridWebView web = page.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A file the app put in its cache folder reaches the page; the app's own files don't.
        File cached = new File(page.getCacheDir(), "lesson.js");
        java.nio.file.Files.write(cached.toPath(), new byte[]{1, 2, 3});
        assertEquals(3, client.shouldInterceptRequest(web, request("zybliveprotocol://" + cached.getPath())).getData().available());
        File own = new File(page.getFilesDir(), "lesson.js");
        java.nio.file.Files.write(own.toPath(), new byte[]{1, 2, 3});
        assertEquals(404, client.shouldInterceptRequest(web, request("zybliveprotocol://" + own.getPath())).getStatusCode());
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    @Test
    public void privacyPolicyLinkOpensThePolicyPage() {
        // As on a first start: nothing agreed yet.
        app.context.CipherUtil.writeString(com.elnerix.exercise.common.CommonPreference.KEY_PERMISSION_AGREEMENT.toString(), "");
        InitActivity init = ProgramStart.launch();
        DialogFragment consent = ProgramStart.shownDialog(init);
        ClickableSpan link = null;
        for (View v : views(consent.getDialog().getWindow().getDecorView(), new ArrayList<>())) {
            if (link == null && v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
                ClickableSpan[] spans = ((Spanned) ((TextView) v).getText()).getSpans(0, ((TextView) v).length(), ClickableSpan.class);
                link = spans.length > 0 ? spans[0] : null;
            }
        }
        link.onClick(init.getWindow().getDecorView());
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(PermissionUserProtocolActivity.class.getName(), next.getComponent().getClassName());
        Activity policy = start(next);
        String loaded = null;
        for (View v : views(policy.getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof WebView) {
                loaded = shadowOf((WebView) v).getLastLoadedUrl();
            }
        }
        assertTrue(loaded, loaded.endsWith("/privacy/getPreview/yhfwxy"));
    }

    private static List<View> views(View root, List<View> out) {
        out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }
}

package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.agreeAndAnswerAge;
import static com.elnerix.exercise.ProgramStart.idle;
import static com.elnerix.exercise.ProgramStart.launch;
import static com.elnerix.exercise.ProgramStart.server;
import static com.elnerix.exercise.ProgramStart.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.user.UserGlobalConfigPreference;
import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity;
import com.baidu.homework.activity.user.dialog.AppProtocolDialog;
import com.baidu.homework.activity.user.hdlogin.bindphone.BindUserData;
import com.baidu.homework.activity.user.hdlogin.LoginType;
import com.baidu.homework.activity.user.login.LoginOneClickLifeDialog;
import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity;
import com.baidu.homework.activity.user.newpassport.LoginBaseActivity;
import com.baidu.homework.activity.user.newpassport.LoginProxyActivity;
import com.baidu.homework.activity.user.newpassport.PassportActionListener;
import com.baidu.homework.activity.user.newpassport.ThirdLoginActivity;
import com.baidu.homework.activity.user.passport.ThirdPartyLoginActivity;
import com.baidu.homework.activity.user.passport.ThirdPartyLoginHelper;
import com.baidu.homework.activity.user.utils.BindStateUtils;
import com.baidu.homework.activity.user.utils.LoginModeManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.unity.activity.UnityChoiceLoginModeActivity;
import com.baidu.homework.unity.activity.UnityModifyPasswordActivity;
import com.elnerix.exercise.activity.init.InitActivity;
import com.elnerix.exercise.base.LoginOutTipDialog;
import com.elnerix.exercise.activity.web.ZybWebActivity;
import com.elnerix.exercise.common.login.core.RegisterCompleteGradeNewActivity;
import com.elnerix.exercise.wxapi.WXEntryActivity;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.widget.CacheHybridWebView;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.login.LoginManager;
import app.login.resources.ViewIds;
import app.passport.PassportApi;
import login.thirdparty.ThirdPartyLogin;
import stubserver.AppServerStub;

/** The login and account jobs, each from the program's start against the server stand-in. */
public class LoginTest extends WithServer {

    /**
     * Each case starts as a fresh start: logged out, no third-party login in this process (the
     * app keeps both in memory from case to case).
     */
    @Before
    public void freshStart() {
        LoginManager.getInstance().logout(true);
        LoginManager.getInstance().setThirdLoginEnabled(false);
    }

    /** Launcher, consent and age: the login screen the gate opens. */
    private static Activity loginScreen() {
        InitActivity init = launch();
        agreeAndAnswerAge(init, true);
        return ProgramStart.start(waitForStartedActivity(init, 15000));
    }

    static void type(Activity screen, int id, String text) {
        screen.<TextView>findViewById(id).setText(text);
        idle();
    }

    /** Runs the looper until the condition holds (the server answers on other threads). */
    static boolean await(BooleanSupplier condition) {
        if (ProgramStart.until(condition)) {
            return true;
        }
        // What the app did meanwhile, for the failure's reader.
        System.out.println("== timed out; server calls: " + server.calls() + "; last toast: " + toast());
        return false;
    }

    /** The next start of an activity of cls (or, cls null, of anything) from the app, waiting for it. */
    static Intent started(Activity from, Class<?> cls) {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (cls == null || i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A user's next tap comes a while later (the buttons drop taps that follow within 0.5 s). */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        StringBuilder out = new StringBuilder();
        if (toast != null) {
            texts(toast.getView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void logsInByPassword() {
        AppServerStub.User user = server.addUser("13800005555", "pw");
        user.password = StringUtils.encrypt(StringUtils.encrypt("abcd1234"));
        Activity login = loginScreen();
        login.findViewById(ViewIds.checkbox_selector).performClick();
        login.findViewById(ViewIds.tv_switch_login_mode).performClick();
        type(login, ViewIds.passport_password_input_edit, "abcd1234");
        View submit = login.findViewById(ViewIds.tv_phone_enter);
        type(login, ViewIds.passport_phone_number_input_edit, "1380000");
        assertFalse("a short number keeps the button off", submit.isEnabled());

        type(login, ViewIds.passport_password_input_edit, "wrong123");
        type(login, ViewIds.passport_phone_number_input_edit, "13800005555");
        submit.performClick();
        assertTrue(await(() -> server.lastCall("/session/submit/login") != null && !toast().isEmpty()));
        assertEquals("账号或密码错误，请确认", toast());
        assertFalse(login.isFinishing());

        type(login, ViewIds.passport_password_input_edit, "abcd1234");
        later();
        submit.performClick();
        assertTrue(await(login::isFinishing));
        assertEquals(202, shadowOf(login).getResultCode());
    }

    @Test
    public void resetsAForgottenPassword() {
        AppServerStub.User user = server.addUser("13800006666", "pw");
        user.password = "old";
        Activity login = loginScreen();
        login.findViewById(ViewIds.tv_switch_login_mode).performClick();
        type(login, ViewIds.passport_phone_number_input_edit, "13800006666");
        login.findViewById(ViewIds.tv_unthink_password).performClick();
        Intent forgot = started(login, UnityModifyPasswordActivity.class);
        assertNotNull(forgot);
        Activity reset = ProgramStart.start(forgot);
        reset.findViewById(ViewIds.user_passport_count_down).performClick();
        assertTrue(await(() -> server.smsCode("13800006666") != null && toast().contains("验证码已发送")));
        type(reset, ViewIds.verify_code_input_edit, server.smsCode("13800006666"));
        type(reset, ViewIds.passport_password_input_edit, "abcdefgh");
        reset.findViewById(ViewIds.tv_confirm).performClick();
        assertEquals("密码必须是字母、数字或符号的组合", toast());
        type(reset, ViewIds.passport_password_input_edit, "abcd5678");
        reset.findViewById(ViewIds.tv_confirm).performClick();
        assertTrue(await(reset::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals(StringUtils.encrypt(StringUtils.encrypt("abcd5678")), user.password);
    }

    @Test
    public void passwordLoginOfANewNumberSwitchesToTheCodeWithoutSendingIt() {
        String phone = "13800004545";
        Activity login = loginScreen();
        login.findViewById(ViewIds.checkbox_selector).performClick();
        login.findViewById(ViewIds.tv_switch_login_mode).performClick();
        type(login, ViewIds.passport_password_input_edit, "abcd1234");
        type(login, ViewIds.passport_phone_number_input_edit, phone);
        login.findViewById(ViewIds.tv_phone_enter).performClick();
        // Not registered: code mode, where the number is checked again; the code waits for a tap.
        assertTrue(await(() -> server.calls().stream().filter(c -> "/session/submit/checkphone".equals(c.path)
                && phone.equals(c.params.get("phone"))).count() == 2));
        for (int i = 0; i < 20; i++) {
            idle();
            ProgramStart.sleep(50);
        }
        assertEquals("手机号未注册，请先使用验证码登录", toast());
        assertEquals(null, server.smsCode(phone));
        later();
        login.findViewById(ViewIds.user_passport_count_down).performClick();
        assertTrue(await(() -> server.smsCode(phone) != null));
    }

    @Test
    public void captchaPageLetsTheCodeGoOut() {
        server.requireCaptcha("13800007777");
        Activity login = loginScreen();
        login.findViewById(ViewIds.checkbox_selector).performClick();
        type(login, ViewIds.passport_phone_number_input_edit, "13800007777");
        login.findViewById(ViewIds.user_passport_count_down).performClick();
        Intent captcha = started(login, CheckTCapChaActivity.class);
        assertNotNull(captcha);
        Activity page = ProgramStart.start(captcha);
        HybridWebView web = page.findViewById(ViewIds.check_web);
        web.handleAction("zyb_checkTCaptcha", "{\"ticket\":\"t-1\",\"randstr\":\"r-1\"}", "onCheck");
        idle();
        assertTrue(page.isFinishing());
        assertEquals(null, server.smsCode("13800007777"));
        shadowOf(login).receiveResult(captcha, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(await(() -> server.smsCode("13800007777") != null));
        assertEquals("t-1", server.lastCall("/session/submit/tokenlogintoken").params.get("ticket"));
    }

    @Test
    public void codeWithoutTheAgreementAsksForIt() {
        FragmentActivity login = (FragmentActivity) loginScreen();
        type(login, ViewIds.passport_phone_number_input_edit, "13800002727");
        login.findViewById(ViewIds.user_passport_count_down).performClick();
        DialogFragment agreement = ProgramStart.shownDialog(login);
        assertTrue(agreement instanceof AppProtocolDialog);
        ProgramStart.show("agreement", agreement);
        View root = agreement.getDialog().getWindow().getDecorView();
        assertTrue(root.<TextView>findViewById(app.resource.ViewIds.tv_content).getText().toString().startsWith("为保障您的合法权益，请您先阅读并"));
        assertEquals(null, server.smsCode("13800002727"));
        ProgramStart.click(agreement, app.resource.ViewIds.tv_agree);
        assertTrue(await(() -> server.smsCode("13800002727") != null));
        assertTrue(login.<CheckBox>findViewById(ViewIds.checkbox_selector).isChecked());
    }

    /**
     * The gate opens the WeChat/QQ screen once the device's phone is bound and a third-party
     * login has run in this process; it offers QQ when QQ is installed (its package) and the
     * device's account has QQ bound (the state an earlier QQ login leaves). A fresh start can't
     * reach it while the carrier stand-in offers no one-click login.
     */
    static Activity thirdLoginScreen() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = Constants.PACKAGE_QQ;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        IntentFilter toQq = new IntentFilter(Constants.ACTION_LOGIN);
        toQq.addAction(Constants.ACTION_SHARE);
        ProgramStart.installActivity(Constants.PACKAGE_QQ, "com.tencent.open.agent.AgentActivity", toQq);
        // An earlier case's device-bind reply may still land and clear the flags: set them until seen.
        boolean qqMode = await(() -> {
            PreferenceUtils.putBoolean(UserGlobalConfigPreference.DEVICE_BIND_PHONE, true);
            PreferenceUtils.putBoolean(UserGlobalConfigPreference.DEVICE_BIND_QQ, true);
            return LoginModeManager.INSTANCE.getLoginMode() == LoginType.LOGIN_QQ;
        });
        assertTrue("QQ bound " + BindStateUtils.isQqBound() + ", WeChat bound " + BindStateUtils.isWxBound(), qqMode);
        LoginManager.getInstance().setThirdLoginEnabled(true);
        InitActivity init = launch();
        agreeAndAnswerAge(init, true);
        Intent intent = waitForStartedActivity(init, 15000);
        assertEquals(ThirdLoginActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = ProgramStart.start(intent);
        ProgramStart.show("third-party login", screen);
        screen.findViewById(ViewIds.checkbox_selector).performClick();
        return screen;
    }

    @Test
    public void qqLoginBindsAPhone() {
        Activity third = thirdLoginScreen();
        third.findViewById(ViewIds.login_dialog_user_login_view).performClick();
        Intent toQq = started(third, null);
        assertEquals(Constants.PACKAGE_QQ, toQq.getPackage());
        // QQ answers the way it does: a result to the activity that started it.
        Intent answer = new Intent().putExtra(Constants.KEY_RESPONSE,
                "{\"ret\":\"0\",\"openid\":\"qq-open-1\",\"access_token\":\"tok\",\"expires_in\":\"7776000\"}");
        shadowOf(third).receiveResult(toQq, Activity.RESULT_OK, answer);
        Intent bind = started(third, ThirdPartyLoginActivity.class);
        assertNotNull(bind);
        int callsBefore = server.calls().size();
        Activity page = ProgramStart.start(bind);
        ProgramStart.show("bind phone", page);
        // No SMS was handed to the messaging app, so resuming the page starts no token check.
        assertTrue(server.calls().subList(callsBefore, server.calls().size()).stream()
                .noneMatch(call -> call.path.equals("/session/submit/tokencheck")));
        type(page, ViewIds.et_phone, "1380000888");
        assertFalse("a short number keeps the code button off", page.findViewById(ViewIds.tv_count_down).isEnabled());
        type(page, ViewIds.et_phone, "13800008888");
        page.findViewById(ViewIds.tv_count_down).performClick();
        assertTrue(await(() -> server.smsCode("13800008888") != null));
        type(page, ViewIds.et_code, server.smsCode("13800008888"));
        page.findViewById(ViewIds.btn_login).performClick();
        assertTrue(await(page::isFinishing));
        assertEquals("qq", server.lastCall("/session/oauth/oauthregister").params.get("type"));
    }

    /** The tablet login dialog's QQ login (ThirdPartyLogin) of a bound account whose user info then fails. */
    @Test
    public void qqLoginWhoseUserInfoFailsReportsTheFailure() throws Exception {
        Activity engine = ProgramStart.startToEngine("13800008890");
        JSONObject qq = new JSONObject("{\"ret\":\"0\",\"openid\":\"qq-open-2\",\"access_token\":\"tok\",\"expires_in\":\"7776000\"}");
        BindUserData[] bind = new BindUserData[1];
        ThirdPartyLogin.handleQqResponse(engine, qq, user -> { }, data -> bind[0] = data);
        assertTrue(await(() -> bind[0] != null));
        PassportApi.getInstance().sendVerifyCode(engine, "13800008891", 2, status -> { }, null);
        assertTrue(await(() -> server.smsCode("13800008891") != null));
        PassportApi.getInstance().oauthRegister(engine, bind[0].getCode(), server.smsCode("13800008891"), "qq",
                "13800008891", "", "", 0, 0, status -> { }, null);
        assertTrue(await(() -> server.userByPhone("13800008891") != null));

        server.failNext("/gameui/user/syncuserinfo", 1, "busy");
        Object[] result = {"none"};
        ThirdPartyLogin.handleQqResponse(engine, qq, user -> result[0] = user, data -> { });
        assertTrue(await(() -> result[0] == null));
    }

    @Test
    public void weChatAnswerReachesWxEntry() {
        Activity entry = weChatAnswers(0, "wx-code-1");
        assertTrue(entry.isFinishing());
        assertEquals("wx-code-1", ThirdPartyLoginHelper.getWxCode());
        // A refused authorization: the stored code is cleared and the failure shown.
        weChatAnswers(-4, null);
        assertFalse("wx-code-1".equals(ThirdPartyLoginHelper.getWxCode()));
        assertEquals("微信登录失败，请重试", toast());
    }

    /** WeChat answers an auth request with an intent to the app's wxapi.WXEntryActivity. */
    private static Activity weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "state-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=wx";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        fromWeChat.putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat's mark on its answers
        return ProgramStart.start(fromWeChat);
    }

    @Test
    public void pageLoginDialogFallsBackToSmsCode() throws Exception {
        Activity[] pages = new Activity[1];
        CacheHybridWebView web = webPage(pages);
        FragmentActivity page = (FragmentActivity) pages[0];
        web.handleAction("bindPhoneForResultAlert", "{}", "onBind");
        // The carrier stand-in has no operator: the dialog shows its SMS-code panel.
        DialogFragment dialog = ProgramStart.shownDialog(page);
        assertTrue(dialog instanceof LoginOneClickLifeDialog);
        View root = dialog.getDialog().getWindow().getDecorView();
        ProgramStart.show("page login dialog", dialog);
        root.findViewById(ViewIds.checkbox_selector).performClick();
        root.<TextView>findViewById(ViewIds.et_phone_number).setText("1380000999");
        root.findViewById(ViewIds.tv_get_verify_code).performClick();
        assertEquals("请输入正确的手机号", toast());
        root.<TextView>findViewById(ViewIds.et_phone_number).setText("13800009999");
        root.findViewById(ViewIds.tv_get_verify_code).performClick();
        assertTrue(await(() -> server.smsCode("13800009999") != null));
        root.<TextView>findViewById(ViewIds.et_verify_code).setText(server.smsCode("13800009999"));
        assertTrue(await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("onBind")));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"result\":1"));
    }

    @Test
    public void guestCompletesTheProfile() {
        InitActivity init = launch();
        agreeAndAnswerAge(init, true);
        Intent toLogin = waitForStartedActivity(init, 15000);
        FragmentActivity login = (FragmentActivity) ProgramStart.start(toLogin);
        login.findViewById(ViewIds.tv_guest_login).performClick();
        DialogFragment confirm = ProgramStart.shownDialog(login);
        ProgramStart.show("guest login", confirm);
        ProgramStart.click(confirm, app.resource.ViewIds.tv_agree);
        Intent next = started(login, RegisterCompleteGradeNewActivity.class);
        assertNotNull(server.lastCall("/gameui/user/guestlogin"));
        assertNotNull(next);
        Activity profile = ProgramStart.start(next);
        assertTrue(await(() -> profile.<TextView>findViewById(app.resource.ViewIds.nick_name_edit).length() > 0));
        ProgramStart.show("profile", profile);
        // An avatar bound again without a picture, while its earlier one still loads, keeps its placeholder.
        com.baidu.homework.common.net.RecyclingImageView avatar = profile.findViewById(app.resource.ViewIds.iv_avatar);
        int loading = app.resources3.CommonRes.common_uxc_placeholder_loading;
        avatar.bind(server.baseUrl() + "/static/avatar/default.png", loading, loading, new image.ImageLoadOptions());
        avatar.bind("", loading, loading, new image.ImageLoadOptions());
        android.graphics.drawable.Drawable shown = avatar.getDrawable();
        ProgramStart.sleep(1000);
        idle();
        assertSame(shown, avatar.getDrawable());
        type(profile, app.resource.ViewIds.nick_name_edit, "");
        profile.findViewById(app.resource.ViewIds.tv_userinfo_commit).performClick();
        assertEquals("请输入用户昵称~", toast());
        assertNotNull(server.lastCall("/gameui/user/getinituserinfo"));
        type(profile, app.resource.ViewIds.nick_name_edit, "小明");
        later();
        profile.findViewById(app.resource.ViewIds.tv_userinfo_commit).performClick();
        assertTrue(await(profile::isFinishing));
        assertEquals(202, shadowOf(profile).getResultCode());
        assertEquals("小明", server.lastCall("/gameui/user/commitinituser").params.get("nickName"));
        assertEquals("小明", LoginManager.getInstance().getUserInfo().uname);
        // The login screen closes as logged in, and the start goes on to the engine.
        shadowOf(login).receiveResult(next, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        assertTrue(login.isFinishing());
        shadowOf(init).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertNotNull(started(init, UnityPlayerActivity.class));
    }

    /** A page of the app's web container, as the engine opens it. */
    private static CacheHybridWebView webPage(Activity[] page) throws Exception {
        page[0] = Robolectric.buildActivity(ZybWebActivity.class,
                ZybWebActivity.createIntent(RuntimeEnvironment.getApplication(), server.baseUrl() + "/page.html")).setup().get();
        Field field = BaseCacheHybridActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (CacheHybridWebView) field.get(page[0]);
    }

    @Test
    public void expiredSessionLeadsBackToTheLogin() throws Exception {
        Activity engine = ProgramStart.startToEngine("13800001616");
        server.expireSessions(); // the account logged in elsewhere
        FragmentActivity friends = (FragmentActivity) FriendsTest.openFriends(engine);
        assertTrue(await(() -> ProgramStart.shownDialog(friends) instanceof LoginOutTipDialog));
        DialogFragment notice = ProgramStart.shownDialog(friends);
        ProgramStart.show("session expired", notice);
        later();
        ProgramStart.click(notice, app.resource.ViewIds.tv_agree);
        assertFalse(LoginManager.getInstance().isSessionValid());
        assertFalse(app.callback.NetFacade.isLoggedIn());
        Intent login = started(friends, null);
        assertNotNull(login);
        assertTrue(login.getComponent().getClassName(),
                LoginBaseActivity.class.isAssignableFrom(Class.forName(login.getComponent().getClassName())));
    }

    @Test
    public void engineAsksForTheLogin() {
        ProgramStart.startToEngine("13800001414");
        UnityPlayer.sent.clear();
        UnityPlayerActivity.callNative("{\"func\":\"openNativePage\",\"params\":\"app://na/login\",\"callback\":\"\"}");
        idle();
        assertTrue(String.valueOf(UnityPlayer.sent), UnityPlayer.sent.stream().anyMatch(
                m -> "OnLoginCallback".equals(m.methodName) && m.message.contains("\"uid\":" + server.userByPhone("13800001414").uid)));
    }

    @Test
    public void gradeOfTheLastUserStaysAfterTheLogout() {
        server.addUser("13800001919", "小红").gradeId = 3;
        ProgramStart.startToEngine("13800001919");
        LoginManager.getInstance().logout(true);
        assertEquals(3, LoginManager.getInstance().getGradeId());
    }

    @Test
    public void carrierLoginWithoutANumberAnswersItsCaller() {
        // No carrier number was fetched (the stand-in has no SIM operator): the caller still gets an answer.
        alrobex.JiguangLoginResult[] answer = new alrobex.JiguangLoginResult[1];
        new app.sytarex.SytaRexService().loginAuth(RuntimeEnvironment.getApplication(), result -> answer[0] = result, "");
        idle();
        assertNotNull(answer[0]);
        assertEquals(-100, answer[0].getCode());
    }

    @Test
    public void profileThatFailsToLoadDropsItsSpinner() throws Exception {
        server.failNext("/gameui/user/getinituserinfo", 2000, "busy");
        org.robolectric.android.controller.ActivityController<RegisterCompleteGradeNewActivity> screen = Robolectric.buildActivity(
                RegisterCompleteGradeNewActivity.class, RegisterCompleteGradeNewActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 0, 0, 0, null)).setup();
        Field field = RegisterCompleteGradeNewActivity.class.getDeclaredField("loadingDialog");
        field.setAccessible(true);
        app.dialog.sheet.DialogFactory loading = (app.dialog.sheet.DialogFactory) field.get(screen.get());
        assertTrue(await(() -> "获取数据异常".equals(toast())));
        assertFalse(loading.isLoadingShowing());
        screen.pause().stop().destroy();
    }

    @Test
    public void loginProxyRecreatedKeepsItsOneLoginPage() {
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] loggedIn = new boolean[1];
        LoginProxyActivity.launch(caller, "test", new PassportActionListener() {
            @Override
            public void onLoginSuccess() {
                loggedIn[0] = true;
            }

            @Override
            public void onLoginFailed() {
            }
        });
        ActivityController<LoginProxyActivity> proxy = Robolectric.buildActivity(LoginProxyActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        assertNotNull(started(proxy.get(), ChoiceLoginModeNewActivity.class));
        // A rotation while the login page is in front: the proxy comes back without a second page.
        proxy.recreate();
        assertNull(shadowOf(proxy.get()).getNextStartedActivity());
        // The login page's success then reaches the caller's listener.
        shadowOf(proxy.get()).callOnActivityResult(101, 202, null);
        assertTrue(loggedIn[0]);
    }
}

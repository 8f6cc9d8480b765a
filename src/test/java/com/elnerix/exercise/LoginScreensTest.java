package com.elnerix.exercise;

import static com.elnerix.exercise.LoginTest.await;
import static com.elnerix.exercise.LoginTest.later;
import static com.elnerix.exercise.LoginTest.started;
import static com.elnerix.exercise.LoginTest.toast;
import static com.elnerix.exercise.LoginTest.type;
import static com.elnerix.exercise.ProgramStart.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity;
import com.baidu.homework.activity.user.newpassport.JiguangApproveNewActivity;
import com.baidu.homework.activity.user.newpassport.ThirdLoginActivity;
import com.baidu.homework.activity.user.newpassport.UserPassportNewActivity;
import com.baidu.homework.activity.user.passport.CheckIdentityActivity;
import com.baidu.homework.activity.user.passport.ModifyPasswordActivity;
import com.baidu.homework.activity.user.passport.ModifyPhoneActivity;
import com.baidu.homework.activity.user.passport.ModifyPhoneIndexActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.ListFriends;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.unity.activity.UnityChoiceLoginModeActivity;
import com.baidu.homework.unity.activity.UnityJiguangApproveNewActivity;
import com.elnerix.exercise.dialog.BindPhoneDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.login.resources.ViewIds;

/**
 * The login and account screens that the start doesn't reach, each opened as its code opens it
 * (route or intent), on a tablet-sized screen (where the agreement view takes its tablet layout).
 */
public class LoginScreensTest extends WithServer {

    /** The screen that a route opens from the given screen. */
    private static Activity open(Activity from, Postcard route) {
        route.navigation(from);
        return ProgramStart.start(shadowOf(from).getNextStartedActivity());
    }

    private static void shows(Activity screen, int... ids) {
        ProgramStart.show(screen.getClass().getSimpleName(), screen);
        for (int id : ids) {
            View view = screen.findViewById(id);
            assertNotNull(screen.getResources().getResourceEntryName(id), view);
            assertTrue(screen.getResources().getResourceEntryName(id), view.isShown());
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void screensOpenAsTheirCodeOpensThem() {
        // WeChat/QQ login on a tablet: the agreement view takes its tablet layout.
        Activity third = LoginTest.thirdLoginScreen();
        shows(third, ViewIds.checkbox_selector, ViewIds.tv_operator_hint_content);
        assertTrue(third.<CheckBox>findViewById(ViewIds.checkbox_selector).isChecked());

        String phone = "13800002020";
        Activity engine = ProgramStart.startToEngine(phone);

        // One-click login: the carrier stand-in offers no number, so it hands over to the phone login.
        Activity oneClick = open(engine, UnityJiguangApproveNewActivity.buildPostcard(1, ""));
        shows(oneClick, ViewIds.tv_phone_enter, ViewIds.tv_guest_login, ViewIds.tv_new_user_tip);
        assertNotNull(started(oneClick, UnityChoiceLoginModeActivity.class));
        Activity oneClickOld = ProgramStart.start(new Intent(engine, JiguangApproveNewActivity.class));
        shows(oneClickOld, ViewIds.tv_phone_enter);
        assertNotNull(started(oneClickOld, UnityChoiceLoginModeActivity.class));

        // The phone login (as LoginProxyActivity opens it) and its SMS code step.
        Activity choice = ProgramStart.start(new Intent(engine, ChoiceLoginModeNewActivity.class));
        shows(choice, ViewIds.passport_phone_number_input_edit, ViewIds.tv_phone_enter, ViewIds.third_login_mode_view);
        assertEquals("手机号登录", choice.<TextView>findViewById(ViewIds.tv_title_content).getText().toString());
        Activity code = ProgramStart.start(new Intent(engine, UserPassportNewActivity.class)
                .putExtra("INPUT_PHONE_NUMBER", "13800002121").putExtra("INPUT_LOGIN_TYPE", 1));
        shows(code, ViewIds.user_verifycode, ViewIds.user_passport_count_down);
        assertEquals("验证码已发送至 138 0000 2121", code.<TextView>findViewById(ViewIds.tv_phonenum).getText().toString());
        assertTrue(await(() -> server.smsCode("13800002121") != null));

        // Change phone: the first step (the current number, appeal state from the server), the
        // identity check it opens, and the new number's page.
        Activity index = open(engine, ModifyPhoneIndexActivity.buildCheckIdentityPostcard(engine));
        shows(index, ViewIds.modify_index_tip_tv, ViewIds.check_identity_btn, ViewIds.appeal_btn);
        assertTrue(await(() -> index.findViewById(ViewIds.check_identity_btn).isEnabled()));
        index.findViewById(ViewIds.check_identity_btn).performClick();
        Activity identity = ProgramStart.start(started(index, CheckIdentityActivity.class));
        shows(identity, ViewIds.verify_code, ViewIds.change_verify_code, ViewIds.finish_check, ViewIds.appeal_tip2);
        identity.findViewById(ViewIds.change_verify_code).performClick();
        assertTrue(await(() -> server.smsCode(phone) != null && toast().contains("验证码")));
        type(identity, ViewIds.verify_code, server.smsCode(phone));
        identity.findViewById(ViewIds.finish_check).performClick();
        Intent newPhoneIntent = started(identity, ModifyPhoneActivity.class);
        Activity newPhone = ProgramStart.start(newPhoneIntent);
        shows(newPhone, ViewIds.account, ViewIds.verifycode, ViewIds.change_verifycode, ViewIds.modify_confirm);
        // An unregistered new number: its code, then 修改成功 hands over to the login screen, where it logs in.
        long uid = server.userByPhone(phone).uid;
        String changed = "13800002424";
        type(newPhone, ViewIds.account, changed);
        newPhone.findViewById(ViewIds.change_verifycode).performClick();
        assertTrue(await(() -> server.smsCode(changed) != null));
        type(newPhone, ViewIds.verifycode, server.smsCode(changed));
        newPhone.findViewById(ViewIds.modify_confirm).performClick();
        assertTrue(await(newPhone::isFinishing));
        assertEquals("修改成功", toast());
        shadowOf(identity).receiveResult(newPhoneIntent, shadowOf(newPhone).getResultCode(), null);
        Activity login = ProgramStart.start(started(identity, UnityChoiceLoginModeActivity.class));
        ProgramStart.logInOn(login, changed);
        assertEquals(202, shadowOf(login).getResultCode());
        assertEquals(uid, server.userByPhone(changed).uid);

        // Set the password: the code goes out, a weak password is refused, a wrong code is refused,
        // and the right one sets it on the server.
        Activity password = open(engine, ModifyPasswordActivity.getRoutePostcard(engine, changed));
        shows(password, ViewIds.account, ViewIds.verifycode, ViewIds.edit_pass, ViewIds.modify_confirm);
        password.findViewById(ViewIds.change_verifycode).performClick();
        assertTrue(await(() -> server.smsCode(changed) != null && toast().contains("验证码")));
        String sent = server.smsCode(changed);
        type(password, ViewIds.verifycode, sent.equals("0000") ? "1111" : "0000");
        type(password, ViewIds.edit_pass, "abcdefgh");
        password.findViewById(ViewIds.modify_confirm).performClick();
        assertEquals("字母、数字或符号至少包含两种", toast());
        type(password, ViewIds.edit_pass, "abcd1234");
        password.findViewById(ViewIds.modify_confirm).performClick();
        assertTrue(await(() -> toast().equals("验证码错误")));
        assertEquals("", server.userByPhone(changed).password);
        type(password, ViewIds.verifycode, sent);
        password.findViewById(ViewIds.modify_confirm).performClick();
        assertTrue(await(password::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        assertEquals(StringUtils.hash(StringUtils.hash("abcd1234")), server.userByPhone(changed).password);

        // A registered number (here one's own) shows the confirm sheet. On the new number's page its
        // confirm goes on to the login screen; in the bind dialog that the server's errNo 101 opens
        // there, "bind other" leaves the user at the number input.
        Activity again = ProgramStart.start(newPhoneIntent);
        type(again, ViewIds.account, changed);
        again.findViewById(ViewIds.change_verifycode).performClick();
        Dialog sheet = registeredSheet("138 **** 2424");
        later(); // the login opens at most once a second of the device's clock
        sheet.findViewById(ViewIds.bind_dialog_btn).performClick();
        assertFalse(sheet.isShowing());
        Activity relogin = ProgramStart.start(started(again, ThirdLoginActivity.class));
        server.failNext("/gameui/friend/listFriends", 101, "bind phone");
        Net.post(relogin, ListFriends.Input.buildInput("", ""), null, null);
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof BindPhoneDialog));
        Dialog bind = ShadowDialog.getLatestDialog();
        bind.<TextView>findViewById(ViewIds.login_dialog_user_number).setText(changed);
        bind.findViewById(ViewIds.login_dialog_user_verify_code_btn).performClick();
        sheet = registeredSheet("138 **** 2424");
        assertTrue(sheet.findViewById(ViewIds.tv_registered).isShown());
        sheet.findViewById(ViewIds.tv_bindOther).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(bind.isShowing());
        assertEquals("138 0000 2424", bind.<TextView>findViewById(ViewIds.login_dialog_user_number).getText().toString());
    }

    /** The confirm sheet for a registered number, once it shows the number masked. */
    private static Dialog registeredSheet(String masked) {
        Dialog[] sheet = new Dialog[1];
        assertTrue(await(() -> {
            sheet[0] = ShadowDialog.getLatestDialog();
            TextView number = sheet[0] == null ? null : sheet[0].findViewById(ViewIds.tv_maskPhoneNum);
            return number != null && sheet[0].isShowing() && masked.equals(number.getText().toString());
        }));
        ProgramStart.show("registered-number sheet", sheet[0]);
        return sheet[0];
    }
}

package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.server;
import static com.elnerix.exercise.VoiceTest.click;
import static com.elnerix.exercise.VoiceTest.text;
import static com.elnerix.exercise.VoiceTest.views;
import static com.elnerix.exercise.VoiceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.ListFriends;
import com.baidu.homework.debug.DebugKeyMessageActivity;
import com.baidu.homework.share.ShareIds;
import com.elnerix.exercise.base.ApiHosts;
import com.syronix.design.test.MainTestActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The debug panel (engine call openNativePage app://na/debug): its switches and the screens it opens. */
@Config(qualifiers = "w400dp-h4000dp") // every row of the panel laid out at once
public class DebugTest extends WithServer {

    /** The engine screen opens the panel. */
    private static Activity panel(String phone) {
        Activity engine = VoiceTest.toEngine(phone);
        VoiceTest.engineCalls("openNativePage", "\"app://na/debug\"", "");
        return ProgramStart.start(ProgramStart.waitForStartedActivity(engine, 5000));
    }

    /** Clicks the entry showing text in the dialog shown last. */
    private static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        views(dialog.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).findFirst().get().performClick();
        waitFor(() -> true, 0);
    }

    @Test
    public void environmentSwitchSetsTheHostOfTheNextRequest() {
        Activity panel = panel("13800006661");
        click(panel, "TEMP");
        clickInDialog("ONLINE");
        assertEquals(ApiHosts.Environment2.ONLINE, ApiHosts.getCurrentEnv());
        // The start's own requests may still reach the stand-in: none for the friend list.
        Object before = server.lastCall("/gameui/friend/listFriends");
        assertTrue(requestFails(panel));
        assertSame(before, server.lastCall("/gameui/friend/listFriends"));

        // Typed host: the stand-in again, as the TEMP environment.
        click(panel, "手动输入测试环境");
        ShadowDialog.getLatestDialog().<EditText>findViewById(app.resource.ViewIds.iknow_alert_dialog_content_message)
                .setText(server.baseUrl());
        clickInDialog("确定");
        assertEquals(ApiHosts.Environment2.TEMP, ApiHosts.getCurrentEnv());
        waitFor(() -> text(panel).contains(server.baseUrl()), 30000);
        assertTrue(text(panel), text(panel).contains(server.baseUrl()));
        assertTrue(!requestFails(panel));
        assertNotNull(server.lastCall("/gameui/friend/listFriends"));
    }

    @Test
    public void keyMessageShowsTheLoggedInUser() {
        Activity panel = panel("13800006662");
        click(panel, "查看本机的关键信息");
        Activity keys = ProgramStart.start(shadowOf(panel).getNextStartedActivity());
        assertTrue(keys instanceof DebugKeyMessageActivity);
        assertTrue(text(keys).contains("user_id：" + server.userByPhone("13800006662").uid));
    }

    @Test
    public void designScreensOpenFromTheirIndex() {
        Activity panel = panel("13800006663");
        click(panel, "打开UXC组件测试页面");
        Activity index = ProgramStart.start(shadowOf(panel).getNextStartedActivity());
        assertTrue(index instanceof MainTestActivity);
        String[][] pages = {{"颜色", "Colors组件"}, {"通用控件", "资源组件走查示例"}, {"圆角图片", "Fillet"},
                {"列表", "list item"}, {"菜单", "下拉菜单"}};
        for (String[] page : pages) {
            views(index.getWindow().getDecorView()).stream()
                    .filter(v -> v instanceof Button && page[0].contentEquals(((Button) v).getText())).findFirst().get().performClick();
            Intent next = shadowOf(index).getNextStartedActivity();
            Activity screen = ProgramStart.start(next);
            ProgramStart.show(page[0], screen);
            assertTrue(page[0], text(screen).contains(page[1]));
        }
    }

    @Test
    public void longPressOnAChoiceMenuOpensOnePopup() {
        Activity panel = panel("13800006664");
        click(panel, "打开UXC组件测试页面");
        Activity index = ProgramStart.start(shadowOf(panel).getNextStartedActivity());
        click(index, "菜单");
        Activity menu = ProgramStart.start(shadowOf(index).getNextStartedActivity());
        View choice = menu.findViewById(ShareIds.uxc_more_menu1);
        long down = SystemClock.uptimeMillis();
        choice.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitFor(() -> popups() > 0, 5000);
        choice.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, popups());
    }

    /** The popup windows showing now. */
    private static long popups() {
        return Arrays.stream(WindowManagerGlobal.getInstance().getViewRootNames()).filter(n -> n.startsWith("PopupWindow")).count();
    }

    /** Whether a request (the friend list) made now fails. */
    private static boolean requestFails(Activity activity) {
        Object[] answer = new Object[1];
        Net.post(activity, ListFriends.Input.buildInput("", ""), new Net.SuccessListener<ListFriends>() {
            @Override
            public void onResponse(ListFriends response) {
                answer[0] = response;
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
                answer[0] = e;
            }
        });
        waitFor(() -> answer[0] != null, 30000);
        return answer[0] instanceof NetException;
    }
}

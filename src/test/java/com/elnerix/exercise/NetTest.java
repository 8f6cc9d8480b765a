package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.idle;
import static com.elnerix.exercise.ProgramStart.launch;
import static com.elnerix.exercise.ProgramStart.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.ListFriends;
import com.elnerix.exercise.activity.init.InitActivity;
import com.elnerix.exercise.base.LoginOutTipDialog;
import com.elnerix.exercise.dialog.BindPhoneDialog;
import com.syronix.baseutil.SignUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.state.RemoteConfig;

/** Requests from the start reach the server stand-in; error codes in a reply take the app's own paths. */
public class NetTest extends WithServer {

    @Test
    public void theStartsRequestsAreAnsweredAndErrorCodesTakeTheirPaths() {
        server.putAbConfig("home_style", "from-server-" + server.port());
        InitActivity init = launch();
        ProgramStart.agreeAndAnswerAge(init, true);
        Intent login = ProgramStart.waitForStartedActivity(init, 15000);
        assertTrue(RemoteConfig.hasRequested());
        assertEquals("from-server-" + server.port(), RemoteConfig.getString("home_style", null));

        FragmentActivity engine = (FragmentActivity) ProgramStart.logIn(init, login, "13800003333");
        NetException[] error = new NetException[1];
        server.failNext("/gameui/friend/listFriends", 101, "bind phone");
        post(engine, error);
        assertEquals(101, error[0].getErrorCode().getCode());
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind instanceof BindPhoneDialog && bind.isShowing());

        server.failNext("/gameui/friend/listFriends", 3, "not logged in");
        post(engine, error);
        assertNotNull(engine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginOutTipDialog).findFirst().orElse(null));

        // A failed time check whose request carries no server time puts the server time on the phone's clock.
        server.failNext("/gameui/friend/listFriends", 6, "time check");
        post(engine, error);
        assertTrue(ProgramStart.until(() -> Math.abs(SignUtil.getServerTime() - System.currentTimeMillis()) < 60000));
    }

    private static void post(Activity activity, NetException[] error) {
        error[0] = null;
        Net.post(activity, ListFriends.Input.buildInput("", ""), new Net.SuccessListener<ListFriends>() {
            @Override
            public void onResponse(ListFriends response) {
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
                error[0] = e;
            }
        });
        assertTrue(ProgramStart.until(() -> error[0] != null));
        idle();
    }
}

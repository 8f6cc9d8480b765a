package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.idle;
import static com.elnerix.exercise.ProgramStart.server;
import static com.elnerix.exercise.ProgramStart.sleep;
import static com.elnerix.exercise.ProgramStart.start;
import static com.elnerix.exercise.ProgramStart.startToEngine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.activity.user.base.AppUserInfo;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.activity.user.utils.UserInfoConverter;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.elnerix.exercise.activity.friends.FriendsActivity;
import com.syronix.airclass.api.LcsCoreStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.login.LoginHost;
import app.login.LoginManager;
import app.resource.ViewIds;
import stubserver.AppServerStub.User;
import unread.UnreadCounter;

/** Friends page (engine: openNativePage app://na/friends) and the long connection's pushes to it. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ProgramStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ProgramStart.stopServer();
    }

    @Test
    public void listShowsTheFriendsTheServerHolds() {
        Activity engine = logIn("13800003001");
        server.befriend(me("13800003001"), server.addUser("13900003001", "Pal"));
        Activity friends = openFriends(engine);
        assertTrue(text(friends), until(() -> text(friends).contains("[Pal]")));
    }

    @Test
    public void searchByKeyword() {
        Activity friends = openFriends(logIn("13800003002"));
        server.addUser("13900003002", "Sam");
        // An empty keyword: the page stays on the list and asks the server nothing.
        search(friends, "  ");
        assertNull(server.lastCall("/gameui/friend/searchByKeywords"));
        assertEquals(View.GONE, friends.findViewById(ViewIds.friends_search_recycler_container).getVisibility());
        search(friends, "Sam");
        View results = friends.findViewById(ViewIds.friends_search_recycler_container);
        assertTrue(until(() -> text(results).contains("[Sam]")));
        assertEquals("Sam", server.lastCall("/gameui/friend/searchByKeywords").params.get("keywords"));
    }

    @Test
    public void addAFriendWhoAgreesThenDeleteThem() {
        Activity friends = openFriends(logIn("13800003003"));
        connectLongConnection();
        User me = me("13800003003");
        User newbie = server.addUser("13900003003", "Newbie");
        search(friends, "Newbie");
        View results = friends.findViewById(ViewIds.friends_search_recycler_container);
        assertTrue(until(() -> results.findViewById(ViewIds.item_friend_add) != null));
        results.findViewById(ViewIds.item_friend_add).performClick();
        assertTrue(until(() -> server.lastCall("/gameui/friend/add") != null));
        assertEquals(String.valueOf(newbie.uid), server.lastCall("/gameui/friend/add").params.get("toUid"));
        // Newbie agrees; the server pushes it (type 2) and the list shows the new friend.
        server.review(server.applyId(me, newbie), true);
        LcsCoreStandIn.deliverFriendAgree(server.conversation(me, newbie), newbie.uid);
        friends.findViewById(ViewIds.friends_search_close_btn).performClick();
        View list = friends.findViewById(ViewIds.friends_recycler_container);
        assertTrue(until(() -> text(list).contains("[Newbie]")));
        // Delete: long press the row, the popup's delete, then confirm.
        rowOf(list, "Newbie").performLongClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ViewIds.friends_pop_del).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.friends_dialog_right_btn).performClick();
        assertTrue(until(() -> !server.areFriends(me, newbie) && !text(list).contains("[Newbie]")));
    }

    @Test
    public void invitationCode() {
        Activity friends = openFriends(logIn("13800003004"));
        friends.findViewById(ViewIds.friends_secret).performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(me("13800003004").uid),
                ((TextView) dialog.findViewById(ViewIds.friends_secret_text)).getText().toString());
    }

    @Test
    public void pendingRequestsAcceptedAndRejected() {
        Activity engine = logIn("13800003005");
        User me = me("13800003005");
        String fromAnn = server.apply(server.addUser("13900003051", "Ann"), me);
        String fromBob = server.apply(server.addUser("13900003052", "Bob"), me);
        Activity friends = openFriends(engine);
        withText(friends.getWindow().getDecorView(), "好友申请").performClick();
        View requests = friends.findViewById(ViewIds.friends_fragment_content);
        assertTrue(until(() -> text(requests).contains("[Ann]") && text(requests).contains("[Bob]")));
        rowOf(requests, "Ann").findViewById(ViewIds.item_friend_agree).performClick();
        assertTrue(until(() -> server.applyStatus(fromAnn) == 1));
        rowOf(requests, "Bob").findViewById(ViewIds.item_friend_refuse).performClick();
        assertTrue(until(() -> server.applyStatus(fromBob) == 2));
        withText(friends.getWindow().getDecorView(), "我的学伴").performClick();
        View list = friends.findViewById(ViewIds.friends_recycler_container);
        assertTrue(until(() -> text(list).contains("[Ann]")));
        assertFalse(text(list).contains("[Bob]"));
    }

    @Test
    public void friendRequestPushSetsTheBadgeAndTheUnreadCount() {
        Activity friends = openFriends(logIn("13800003006"));
        connectLongConnection();
        User me = me("13800003006");
        LcsCoreStandIn.deliverFriendApply(me.uid, server.addUser("13900003006", "Cat").uid, 4);
        assertTrue(until(() -> text(friends).contains("[好友申请] [4]")));
        assertEquals(4, UnreadCounter.getUnReadCount());
    }

    // ---------------------------------------------------------------- helpers

    /** From the launcher to the engine screen, logged in by SMS as a new user with this phone. */
    static Activity logIn(String phone) {
        hostUntilMiscLands();
        // A new process would start with this off; the test process keeps it from an earlier login.
        LoginManager.getInstance().setThirdLoginEnabled(false);
        return startToEngine(phone);
    }

    // TEMPORARY until misc's LoginResultCallback registration lands in main.
    static void hostUntilMiscLands() {
        LoginManager.getInstance().setHost(new LoginHost() {
            public String buildUrl(String p) { return com.elnerix.exercise.base.ApiHosts.resolveUrl(p); }
            public boolean handleUserInfo(UserInfo u) { return false; }
            public boolean handleLoginExpire(boolean login) { lcs.LcsManager.INSTANCE.onLoginStatusChange(login); return false; }
            public boolean saveUserInfo(UserInfo u) {
                if (u == null || u.user == null) return false;
                AppUserInfo a = UserInfoConverter.toAppUserInfo(u);
                a.zybuss = ZybussSession.getInstance().getZybussTokenOrEmpty();
                LoginManager.getInstance().saveAppUserInfo(a);
                return true;
            }
        });
    }

    static User me(String phone) {
        return server.userByPhone(phone);
    }

    /** Opens the friends page as the engine's openNativePage app://na/friends does. */
    static Activity openFriends(Activity engine) {
        return start(FriendsActivity.Companion.createIntent(engine));
    }

    /** The core reports the connection open once the app has asked the server for its token. */
    static void connectLongConnection() {
        assertTrue(until(() -> server.lastCall("/gameui/app/getlcsinfo") != null && app.token.TokenHolder.INSTANCE.getToken() != null));
        LcsCoreStandIn.open();
        assertTrue(lcs.LcsManager.INSTANCE.isLcsConnected());
    }

    static void search(Activity friends, String keyword) {
        ((TextView) friends.findViewById(ViewIds.friends_search)).setText(keyword);
        friends.findViewById(ViewIds.friends_search_btn).performClick();
        idle();
    }

    static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            sleep(50);
        }
        return false;
    }

    static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The visible view showing exactly this text. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (a child of a RecyclerView) that shows this text. */
    static View rowOf(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }
}

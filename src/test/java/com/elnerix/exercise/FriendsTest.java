package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.idle;
import static com.elnerix.exercise.ProgramStart.server;
import static com.elnerix.exercise.ProgramStart.start;
import static com.elnerix.exercise.ProgramStart.startToEngine;
import static com.elnerix.exercise.ProgramStart.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.rustlcs.router.ZybLcsRouter;
import com.syronix.airclass.api.LcsCoreStandIn;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.resource.ViewIds;
import stubserver.AppServerStub;
import stubserver.AppServerStub.User;

/** Friends page (engine: openNativePage app://na/friends) and the long connection's pushes to it. */
public class FriendsTest extends WithServer {

    @Test
    public void listShowsTheFriendsTheServerHolds() {
        Activity engine = logIn("13800003001");
        server.befriend(me("13800003001"), server.addUser("13900003001", "Pal"));
        Activity friends = openFriends(engine);
        assertTrue(text(friends), until(() -> text(friends).contains("[Pal]")));
        // A row bound again for a friend without an avatar, while its earlier picture still loads, keeps the default one.
        com.baidu.homework.common.ui.widget.NoDecorAvatarView avatar = rowOf(friends.getWindow().getDecorView(), "Pal").findViewById(ViewIds.item_friend_avatar);
        avatar.bind(server.baseUrl() + "/static/avatar/a1.png");
        avatar.bind(null);
        android.graphics.drawable.Drawable shown = avatar.getDrawable();
        ProgramStart.sleep(1000);
        idle();
        assertSame(shown, avatar.getDrawable());
    }

    @Test
    public void searchByKeyword() {
        Activity friends = openFriends(logIn("13800003002"));
        server.addUser("13900003002", "Sam");
        // An empty keyword: the page stays on the list and asks the server nothing (an earlier case may have searched).
        AppServerStub.Call before = server.lastCall("/gameui/friend/searchByKeywords");
        search(friends, "  ");
        assertSame(before, server.lastCall("/gameui/friend/searchByKeywords"));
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

    /** While the delete is being confirmed, a message moves the bottom friend to the top: the confirmed friend leaves the list, not another. */
    @Test
    public void deleteConfirmedAfterAMessageReorderedTheList() {
        Activity engine = logIn("13800003010");
        User me = me("13800003010");
        User[] pals = {server.addUser("13900003101", "Ann"), server.addUser("13900003102", "Bob"), server.addUser("13900003103", "Cid")};
        for (User pal : pals) {
            server.befriend(me, pal);
        }
        Activity friends = openFriends(engine);
        connectLongConnection();
        View list = friends.findViewById(ViewIds.friends_recycler_container);
        assertTrue(until(() -> text(list).contains("[Ann]") && text(list).contains("[Bob]") && text(list).contains("[Cid]")));
        java.util.Arrays.sort(pals, java.util.Comparator.comparingInt(p -> text(list).indexOf("[" + p.uname + "]")));
        rowOf(list, pals[1].uname).performLongClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ViewIds.friends_pop_del).performClick();
        idle();
        LcsCoreStandIn.deliverChat(server.message(pals[2], me, "Hi", "嗨"), server.conversation(me, pals[2]), 1, System.currentTimeMillis() / 1000, pals[2].uid, me.uid);
        assertTrue(until(() -> text(list).indexOf("[" + pals[2].uname + "]") < text(list).indexOf("[" + pals[0].uname + "]")));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.friends_dialog_right_btn).performClick();
        assertTrue(until(() -> !server.areFriends(me, pals[1]) && !text(list).contains("[" + pals[1].uname + "]")));
        assertTrue(text(list), text(list).contains("[" + pals[0].uname + "]") && text(list).contains("[" + pals[2].uname + "]"));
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
        server.apply(server.addUser("13900003053", "Cid"), me);
        Activity friends = openFriends(engine);
        assertTrue(until(() -> text(friends).contains("[好友申请] [3]")));
        // Opening the requests marks them read.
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
        // Cid's request is still open but read: the page opened anew counts only a new one.
        server.apply(server.addUser("13900003054", "Dan"), me);
        Activity again = openFriends(engine);
        assertTrue(until(() -> text(again).contains("[好友申请] [1]")));
    }

    /** Two rows accepted before the first answer arrives: each answer marks its own row. */
    @Test
    public void twoRequestsAcceptedBeforeTheFirstAnswer() {
        Activity engine = logIn("13800003012");
        User me = me("13800003012");
        String fromAnn = server.apply(server.addUser("13900003121", "Ann"), me);
        String fromBob = server.apply(server.addUser("13900003122", "Bob"), me);
        Activity friends = openFriends(engine);
        assertTrue(until(() -> withText(friends.getWindow().getDecorView(), "好友申请") != null));
        withText(friends.getWindow().getDecorView(), "好友申请").performClick();
        View requests = friends.findViewById(ViewIds.friends_fragment_content);
        assertTrue(until(() -> text(requests).contains("[Ann]") && text(requests).contains("[Bob]")));
        rowOf(requests, "Ann").findViewById(ViewIds.item_friend_agree).performClick();
        rowOf(requests, "Bob").findViewById(ViewIds.item_friend_agree).performClick();
        assertTrue(until(() -> server.applyStatus(fromAnn) == 1 && server.applyStatus(fromBob) == 1));
        assertTrue(text(requests), until(() -> text(rowOf(requests, "Ann")).contains("[已同意]")
                && text(rowOf(requests, "Bob")).contains("[已同意]")));
    }

    @Test
    public void friendRequestPushSetsTheBadgeAndTheUnreadCount() throws Exception {
        Activity friends = openFriends(logIn("13800003006"));
        connectLongConnection();
        User me = me("13800003006");
        LcsCoreStandIn.deliverFriendApply(me.uid, server.addUser("13900003006", "Cat").uid, 4);
        assertTrue(until(() -> text(friends).contains("[好友申请] [4]")));
        assertEquals(4, engineUnreadCount());
    }

    @Test
    public void userDataPushSyncsTheUserToTheEngine() {
        logIn("13800003007");
        connectLongConnection();
        me("13800003007").uname = "Renamed";
        UnityPlayer.sent.clear();
        LcsCoreStandIn.deliverLoginSync();
        // The login's own late answers may reach the engine first, with the old name.
        assertTrue(UnityPlayer.sent.toString(), until(() -> UnityPlayer.sent.stream()
                .anyMatch(m -> "OnLoginCallback".equals(m.methodName) && m.message.contains("Renamed"))));
    }

    @Test
    public void engineEventPushReachesTheEngine() {
        logIn("13800003008");
        connectLongConnection();
        UnityPlayer.sent.clear();
        LcsCoreStandIn.deliverEventData("{\"event\":\"gift\",\"count\":2}");
        assertTrue(until(() -> UnityPlayer.sent.toString().contains("OnZYBExtraCallback")));
        assertTrue(UnityPlayer.sent.toString(), UnityPlayer.sent.toString().contains("\"event\":\"gift\""));
    }

    @Test
    public void engineClosesTheFriendsAndChatPages() {
        Activity engine = logIn("13800003009");
        User pal = server.addUser("13900003009", "Pal");
        server.befriend(me("13800003009"), pal);
        Activity friends = openFriends(engine);
        Activity chat = ChatTest.openChat(engine, me("13800003009"), pal);
        UnityPlayerActivity.callNative("{\"func\":\"CloseIMPage\",\"params\":\"{}\",\"callback\":\"\"}");
        assertTrue(friends.isFinishing() && chat.isFinishing());
        assertFalse(engine.isFinishing());
    }

    @Test
    public void longConnectionCoreGetsItsTokenThroughTheRouter() {
        logIn("13800003010");
        assertTrue(until(() -> app.token.TokenHolder.INSTANCE.getToken() != null));
        ZybLcsRouter router = (ZybLcsRouter) ARouter.getInstance().build("/libzybrustlcs/router").navigation();
        assertEquals("lcs-" + me("13800003010").uid, router.getLcsPath().substring(0, router.getLcsPath().lastIndexOf('-')));
        assertFalse(router.getLcsName().isEmpty());
    }

    @Test
    public void tokenAnsweredAfterLogoutIsNotKept() throws Exception {
        logIn("13800003011");
        AppServerStub.Call before = server.lastCall("/gameui/app/getlcsinfo");
        // The long connection asks for a new token, as on a login; the user logs out before its answer is handled.
        // (Waits for the request without running the main looper, unlike until(), so the answer stays queued.)
        lcs.LcsManager.INSTANCE.resetConnection();
        lcs.LcsManager.INSTANCE.connectIfNeeded();
        for (long end = System.currentTimeMillis() + 10000; server.lastCall("/gameui/app/getlcsinfo") == before; ProgramStart.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        app.login.LoginManager.getInstance().logout(true);
        Field fetching = lcs.LcsManager.class.getDeclaredField("fetchingLcsInfo");
        fetching.setAccessible(true);
        assertTrue(until(() -> {
            try {
                return !fetching.getBoolean(null);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        assertNull(app.token.TokenHolder.INSTANCE.getToken());
    }

    // ---------------------------------------------------------------- helpers

    /** From the launcher to the engine screen, logged in by SMS as a new user with this phone. */
    static Activity logIn(String phone) {
        Activity engine = startToEngine(phone);
        // The app asks for one long-connection token at a time: the answer lands in this case, not the next.
        assertTrue(until(() -> String.valueOf(app.token.TokenHolder.INSTANCE.getToken()).startsWith("lcs-" + me(phone).uid + "-")));
        return engine;
    }

    static User me(String phone) {
        return server.userByPhone(phone);
    }

    /** The engine opens the friends page (openNativePage app://na/friends). */
    static Activity openFriends(Activity engine) {
        return openFromEngine(engine, "app://na/friends");
    }

    /** The engine opens a native page; the page started. */
    static Activity openFromEngine(Activity engine, String uri) {
        UnityPlayerActivity.callNative("{\"func\":\"openNativePage\",\"params\":\"" + uri + "\",\"callback\":\"\"}");
        return start(waitForStartedActivity(engine, 5000));
    }

    /** The count the engine gets when it asks for the friends' unread count (getFriendsUnReadCount). */
    static long engineUnreadCount() throws Exception {
        UnityPlayer.sent.clear();
        UnityPlayerActivity.callNative("{\"func\":\"getFriendsUnReadCount\",\"params\":\"{}\",\"callback\":\"OnUnread\"}");
        idle();
        for (UnityPlayer.Message m : UnityPlayer.sent) {
            if ("OnUnread".equals(m.methodName)) return new JSONObject(m.message).getLong("unReadCount");
        }
        throw new AssertionError("no answer in " + UnityPlayer.sent);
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
        return ProgramStart.until(condition);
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

package com.elnerix.exercise;

import static com.elnerix.exercise.FriendsTest.connectLongConnection;
import static com.elnerix.exercise.FriendsTest.logIn;
import static com.elnerix.exercise.FriendsTest.me;
import static com.elnerix.exercise.FriendsTest.text;
import static com.elnerix.exercise.FriendsTest.until;
import static com.elnerix.exercise.ProgramStart.server;
import static com.elnerix.exercise.ProgramStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.common.ui.list.RecyclerPullView;
import com.baidu.homework.rustlcs.signal.test.SignalTestActivity;
import com.syronix.airclass.api.LcsCoreStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import kotlinx.coroutines.flow.MutableSharedFlow;

import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;
import resources.R;
import stubserver.AppServerStub.Call;
import stubserver.AppServerStub.User;
import stubserver.SpeechServerStub;

/** Chat with a friend (engine: openNativePage app://na/chat) and the long connection's signals. */
public class ChatTest extends WithServer {

    @Test
    public void historyComesInPages() {
        Activity engine = logIn("13800004001");
        User me = me("13800004001");
        User pal = server.addUser("13900004001", "Pal");
        server.befriend(me, pal);
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            ids.add(i % 2 == 0 ? server.message(me, pal, "line " + i, "") : server.message(pal, me, "line " + i, ""));
        }
        Activity chat = openChat(engine, me, pal);
        RecyclerPullView pull = chat.findViewById(R.id.chat_recycler_pull_view);
        assertTrue(until(() -> text(pull).contains("[line 15]")));
        assertEquals(10, pull.getRecyclerView().getAdapter().getItemCount());
        // An earlier case marked its own friend's messages read: wait for this one's.
        assertTrue(until(() -> {
            Call read = server.lastCall("/gameui/im/markUnreadMessageRead");
            return read != null && String.valueOf(pal.uid).equals(read.params.get("friendUid"));
        }));
        // Pulling down at the top asks for the page before the oldest one shown.
        pull.loadMore();
        assertTrue(until(() -> pull.getRecyclerView().getAdapter().getItemCount() == 15));
        assertEquals(ids.get(5), server.lastCall("/gameui/im/listMessage").params.get("cursorId"));
    }

    @Test
    public void recordedSpeechIsSentAsTextWithItsSpokenAudio() throws Exception {
        SpeechServerStub speech = SpeechServerStub.start();
        try {
            speech.pointAppAt();
            speech.queueTranscript("Nice to meet you");
            Activity engine = logIn("13800004002");
            User me = me("13800004002");
            User pal = server.addUser("13900004002", "Pal");
            server.befriend(me, pal);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            VoiceTest.microphone(1500);
            Activity chat = openChat(engine, me, pal);
            // Hold the talk button for two seconds, then let go.
            View input = chat.findViewById(R.id.chat_voice_input_layout);
            View button = input.findViewById(ViewIds.chat_voice_btn);
            float x = button.getLeft() + button.getWidth() / 2f;
            float y = button.getTop() + button.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            input.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            VoiceTest.waitFor(VoiceTest.heard(2000), 30000);
            input.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            VoiceTest.waitFor(() -> server.lastCall("/gameui/im/sendMessage") != null, 30000);
            Call sent = server.lastCall("/gameui/im/sendMessage");
            assertEquals("Nice to meet you", sent.params.get("english"));
            assertEquals(String.valueOf(pal.uid), sent.params.get("friendUid"));
            assertEquals("Nice to meet you", server.lastCall("/gameui/ai/tts").params.get("content"));
            assertFalse(sent.params.get("audioPid").isEmpty());
            assertTrue(until(() -> text(chat).contains("[Nice to meet you]")));
        } finally {
            speech.stop();
        }
    }

    @Test
    public void aMessageIsPlayed() {
        Activity engine = logIn("13800004005");
        User me = me("13800004005");
        User pal = server.addUser("13900004005", "Pal");
        server.befriend(me, pal);
        String msgId = server.message(pal, me, "Hello", "你好");
        Activity chat = openChat(engine, me, pal);
        View list = chat.findViewById(R.id.chat_recycler_pull_view);
        assertTrue(until(() -> text(list).contains("[Hello]")));
        FriendsTest.rowOf(list, "Hello").findViewById(R.id.item_chat_voice_tv).performClick();
        assertTrue(until(() -> server.lastCall("/gameui/im/getaudiourlbypid") != null));
        Call asked = server.lastCall("/gameui/im/getaudiourlbypid");
        assertEquals(msgId, asked.params.get("msgId"));
        String audio = "/static/tts/" + asked.params.get("audioPid") + ".mp3";
        VoiceTest.waitFor(() -> server.lastCall(audio) != null, 30000);
        assertTrue(server.lastCall(audio) != null);
    }

    @Test
    public void openingAChatMarksOnlyThatFriendsMessagesRead() {
        Activity engine = logIn("13800004006");
        User me = me("13800004006");
        User pal = server.addUser("13900004061", "Pal");
        User kim = server.addUser("13900004062", "Kim");
        server.befriend(me, pal);
        server.befriend(me, kim);
        server.message(pal, me, "From Pal", "");
        server.message(kim, me, "From Kim", "");
        openChat(engine, me, pal);
        assertTrue(until(() -> {
            Call read = server.lastCall("/gameui/im/markUnreadMessageRead");
            return read != null && String.valueOf(pal.uid).equals(read.params.get("friendUid"));
        }));
        // The friends list: Kim's message is still unread, Pal's is read.
        View list = FriendsTest.openFriends(engine).findViewById(ViewIds.friends_recycler_container);
        assertTrue(until(() -> text(list).contains("[Kim]") && text(FriendsTest.rowOf(list, "Kim")).contains("[1]")));
        assertFalse(text(FriendsTest.rowOf(list, "Pal")).contains("[1]"));
    }

    @Test
    public void pushedMessageShowsInTheChatAndCountsUnread() throws Exception {
        Activity engine = logIn("13800004003");
        connectLongConnection();
        User me = me("13800004003");
        User pal = server.addUser("13900004003", "Pal");
        server.befriend(me, pal);
        Activity chat = openChat(engine, me, pal);
        String msgId = server.message(pal, me, "Ping", "乒");
        LcsCoreStandIn.deliverChat(msgId, server.conversation(me, pal), 3, System.currentTimeMillis() / 1000, pal.uid, me.uid);
        assertTrue(until(() -> text(chat).contains("[Ping]")));
        assertEquals(3, FriendsTest.engineUnreadCount());
    }

    @Test
    public void signalTestPageHandsEachSignalToItsConsumers() {
        Activity engine = logIn("13800004004");
        Activity page = start(new Intent(engine, SignalTestActivity.class));
        // The registry's collector subscribes on another thread; a chat signal sent before it is lost.
        Object dispatcher = field(page, "dispatcher");
        MutableSharedFlow<?> chats = (MutableSharedFlow<?>) field(dispatcher, "eventBuffer");
        assertTrue(until(() -> chats.getSubscriptionCount().getValue() > 0));
        ShadowLog.clear();
        // A consumer that is done after one signal gets it once though it comes three times; one
        // that stays gets every one (two).
        page.findViewById(app.lcs.ViewIds.btn_single_once).performClick();
        assertTrue(until(() -> count("SignalCollector", "✅") == 6));
        assertEquals(1, count("SignalTest", "消费者B收到信令"));
        page.findViewById(app.lcs.ViewIds.btn_single_forever).performClick();
        assertTrue(until(() -> count("SignalTest", "消费者A收到信令") == 2));
    }

    /** The engine opens the chat with a friend (openNativePage app://na/chat?friendUid=..&convId=..&name=..). */
    static Activity openChat(Activity engine, User me, User friend) {
        return FriendsTest.openFromEngine(engine, "app://na/chat?friendUid=" + friend.uid + "&convId="
                + server.conversation(me, friend) + "&name=" + friend.uname);
    }

    static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(text)) n++;
        }
        return n;
    }
}

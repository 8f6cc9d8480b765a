/*
 * Stand-in for the native long-connection core (Rust "lcs" SDK, lib_lcs.so), which is not available
 * here: LcsNativeAPI finds no library and all its calls do nothing. This class plays the core's side
 * of the wire for runs and tests: it opens the connection and delivers pushes exactly as the
 * core does, through the LcsListener callbacks (onStatusCallback, onSignalDataCallback). A push is
 * the server's event JSON {"eventType":N,"eventData":{...}}: 1 chat message, 2 friend request
 * agreed, 3 play time increased, 4 engine event data, 5 login/user sync, 6 friend request received.
 * It holds no state of its own; the listener is the app's (app.lcs2.LcsManager).
 */
package com.syronix.airclass.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LcsCoreStandIn {
    /** Signal kind code of a business signal (app.lcs2.MessageType.SIGNAL). */
    public static final int SIGNAL = 0;

    private LcsCoreStandIn() {
    }

    private static LcsListener target() {
        try {
            // The app's listener, looked up by name so this stand-in builds without the app.
            return (LcsListener) Class.forName("app.lcs2.LcsManager").getField("INSTANCE").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("app.lcs2.LcsManager not found", e);
        }
    }

    /** The core reports the connection open (status 1). */
    public static void open() {
        target().onStatusCallback(1, "connected");
    }

    /** Delivers one server push of [eventType] with [eventDataJson] (a JSON object text). */
    public static void deliver(int eventType, String eventDataJson) {
        deliverRaw(eventJson(eventType, eventDataJson));
    }

    /** Delivers message texts as they came from the server, in one signal batch. */
    public static void deliverRaw(String... messages) {
        JSONArray array = new JSONArray();
        for (String m : messages) {
            array.put(m);
        }
        target().onSignalDataCallback(SIGNAL, array.toString());
    }

    /** The server's event JSON: {"eventType":N,"eventData":{...}}. */
    public static String eventJson(int eventType, String eventDataJson) {
        try {
            JSONObject event = new JSONObject();
            event.put("eventType", eventType);
            event.put("eventData", new JSONObject(eventDataJson == null ? "{}" : eventDataJson));
            return event.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException("eventData is not a JSON object: " + eventDataJson, e);
        }
    }

    /** Type 1: a chat message arrived in conversation [convId] (the client then fetches it). */
    public static void deliverChat(String msgId, String convId, long unreadMessages, long sendTime, long fromUid, long toUid) {
        deliver(1, obj("msgId", msgId, "convId", convId, "unreadMessages", unreadMessages,
                "sendTime", sendTime, "fromUid", fromUid, "toUid", toUid));
    }

    /** Type 2: [friendUid] agreed to a friend request; conversation [convId]. */
    public static void deliverFriendAgree(String convId, long friendUid) {
        deliver(2, obj("convId", convId, "friendUid", friendUid));
    }

    /** Type 3: the play time was increased; [content] is the notice text. */
    public static void deliverPlayTimeIncrease(String content) {
        deliver(3, obj("content", content));
    }

    /** Type 4: event data for the game engine. */
    public static void deliverEventData(String eventDataJson) {
        deliver(4, eventDataJson);
    }

    /** Type 5: the user's data changed on the server; the client syncs it. */
    public static void deliverLoginSync() {
        deliver(5, "{}");
    }

    /** Type 6: [fromUid] asked [toUid] to be friends; [unreadApplyCount] requests are unread now. */
    public static void deliverFriendApply(long toUid, long fromUid, long unreadApplyCount) {
        deliver(6, obj("toUid", toUid, "fromUid", fromUid, "toUserTotalUnReadApplyCount", unreadApplyCount));
    }

    private static String obj(Object... kv) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1]);
            }
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

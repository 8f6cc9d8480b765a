/*
 * Holds two process-wide flags that record whether the friends page and the chat page are open.
 * Each setter stores its flag and logs the new value under the same debug tag, and the getters
 * read it back.
 */
package com.elnerix.exercise.activity.friends;

import com.elnerix.exercise.common.utils.LogUtils2;

/**
 * 好友页面与聊天页面的打开状态
 */
public final class FriendsPageState {
    /**
     * The instance carries no state of its own; both flags are static.
     */
    public static final FriendsPageState INSTANCE = new FriendsPageState();

    private FriendsPageState() {
    }

    private static boolean friendsPageOpen = false;
    private static boolean chatPageOpen = false;

    public static boolean isChatPageOpen() {
        return chatPageOpen;
    }

    public static boolean isFriendsPageOpen() {
        return friendsPageOpen;
    }

    public static void setChatPageOpen(boolean chatPageOpen) {
        FriendsPageState.chatPageOpen = chatPageOpen;
        LogUtils2.debug("UnityPlayer", "isChatPageOpen: " + chatPageOpen);
    }

    public static void setFriendsPageOpen(boolean friendsPageOpen) {
        FriendsPageState.friendsPageOpen = friendsPageOpen;
        LogUtils2.debug("UnityPlayer", "isFriendsPageOpen: " + friendsPageOpen);
    }
}

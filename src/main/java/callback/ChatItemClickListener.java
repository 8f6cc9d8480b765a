package callback;

import chat.ChatMessageItem;

/**
 * Click on a part of a chat row: the clicked view's id (voice bubble, send-failed icon), the row's
 * position and its item.
 */
public interface ChatItemClickListener {
    void onItemClick(int viewId, int position, ChatMessageItem item);
}

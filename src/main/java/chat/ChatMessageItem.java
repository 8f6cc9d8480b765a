package chat;

import com.baidu.homework.common.net.model.v1.ListMessage;

/**
 * One row of the chat list: a message of the conversation plus how it is shown.
 * viewType 1 is the user's own message (right side), 0 the friend's (left side).
 * status: 1 sending, 2 sent (texts shown), 3 failed.
 * text is the time label shown above the row (null or empty: none).
 * Some screens call status "sendStatus", listItem "item" and text "timeLabel"; they are the same.
 */
public class ChatMessageItem {
    private int viewType;
    private int status;
    private ListMessage.ListItem listItem;
    private String text;
    private boolean playing;
    private String audioUrl;

    public ChatMessageItem(int viewType, int status, ListMessage.ListItem listItem) {
        this(viewType, status, listItem, null);
    }

    public ChatMessageItem(int viewType, int status, ListMessage.ListItem listItem, String text) {
        this.viewType = viewType;
        this.status = status;
        this.listItem = listItem;
        this.text = text;
    }

    public int getViewType() {
        return viewType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSendStatus() {
        return status;
    }

    public void setSendStatus(int status) {
        this.status = status;
    }

    public ListMessage.ListItem getListItem() {
        return listItem;
    }

    public ListMessage.ListItem getItem() {
        return listItem;
    }

    public String getText() {
        return text;
    }

    public String getTimeLabel() {
        return text;
    }

    public void setTimeLabel(String text) {
        this.text = text;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** The voice message's play URL, once fetched. */
    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    @Override
    public String toString() {
        return "ChatMessageItem(viewType=" + viewType + ", status=" + status + ", msgId="
                + (listItem == null ? null : listItem.msgId) + ", text=" + text + ")";
    }
}

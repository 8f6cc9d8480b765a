package app.lcs;

import app.lcs2.MessageType;
import java.util.List;

public interface Callback2 {
    /**
     * messages are the message texts of one signal batch (Kotlin implementers override it with
     * List<String>).
     */
    void onResult(MessageType messageType, List<String> messages);
}

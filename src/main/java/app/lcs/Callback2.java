package app.lcs;

import app.lcs2.MessageType;
import java.util.List;

public interface Callback2 {
    /**
     * greeters is a raw List, so the compiler does not check its element type.
     */
    void onResult(MessageType messageType,List greeters);
}

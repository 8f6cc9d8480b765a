/*
 * Receives push message extras with a context; PushManager keeps one statically.
 */
package push;

import android.content.Context;
import android.os.Bundle;

public interface PushMessageListener {
    void onMessage(Bundle extras, Context context);
}

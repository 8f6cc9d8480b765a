package app.storage.cleaner;

import android.os.Bundle;
import android.text.TextUtils;

import com.unity3d.player.UnityInputDataUtil;

import app.stats.EventTracker;

/**
 * A start from a tapped push notification carries the push in the intent extras. The link it
 * points to is handed to the engine (UnityInputDataUtil.pushIntentData) and the click is counted.
 */
public final class PushClickHelper {
    public static final String EXTRA_TYPE = "INPUT_FROM_PUSH_TYPE";
    public static final String EXTRA_MID = "INPUT_FROM_PUSH_MID";
    public static final String EXTRA_FROM = "INPUT_FROM_PUSH_FROM";
    public static final String EXTRA_LINK = "INPUT_FROM_PUSH_APPLINKURL";

    private PushClickHelper() {
    }

    /** Returns true when the extras came from a push. */
    public static boolean handlePushIntent(Bundle extras) {
        if (extras == null || !extras.containsKey(EXTRA_TYPE) && !extras.containsKey(EXTRA_LINK)) {
            return false;
        }
        String link = extras.getString(EXTRA_LINK);
        if (!TextUtils.isEmpty(link)) {
            UnityInputDataUtil.setPushIntentData(link);
        }
        EventTracker.track("PUSH_CLICK",
                "type", String.valueOf(extras.getInt(EXTRA_TYPE, 0)),
                "mid", extras.getString(EXTRA_MID, ""),
                "push_from", extras.getString(EXTRA_FROM, ""));
        return true;
    }
}

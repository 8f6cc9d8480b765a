package vibration;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short haptic ticks for touch feedback. Does nothing without a vibrator (or without the
 * permission, which the system reports as a SecurityException).
 */
public abstract class VibratorHelper {

    private static final long DEFAULT_MS = 30L;

    public static Vibrator getVibrator(Context context) {
        if (context == null) {
            return null;
        }
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void vibrate(Context context, Vibrator vibrator) {
        vibrate(context, vibrator, DEFAULT_MS);
    }

    public static void vibrate(Context context, Vibrator vibrator, long milliseconds) {
        Vibrator v = vibrator != null ? vibrator : getVibrator(context);
        if (v == null || !v.hasVibrator() || milliseconds <= 0) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(milliseconds);
            }
        } catch (SecurityException e) {
            // No VIBRATE permission: feedback is optional.
        }
    }
}

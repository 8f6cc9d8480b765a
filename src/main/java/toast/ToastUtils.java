/*
 * Shows custom toasts from any thread. showOnMainThread drops null text and reposts calls made off
 * the main thread to the context's main looper. showToast then inflates a text-only or icon layout
 * chosen by type, fills unset gravity and offsets from the toast's defaults, and shows the toast.
 * Before Android Q, the toast's internal handler is wrapped by reflection, so a BadTokenException
 * raised while showing is swallowed instead of crashing.
 */
package toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import app.callback.AppEnv;

import app.dialog2.ViewUtils;

import app.resources3.CommonRes;
import res.IdRes;
import com.baidu.homework.share.LayoutRes;

public abstract class ToastUtils {

    private static String TAG = "ToastUtils";

    // Wraps the toast's internal handler so a BadTokenException does not crash the app.
    private static void hookToastHandler(Toast toast) {
        // Reflection failures, such as a missing mTN or mHandler field, are ignored, and the toast
        // keeps its own handler.
        try {
            Field mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTN = mTNField.get(toast);
            Field mHandlerField = mTN.getClass().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            Handler mHandler = (Handler) mHandlerField.get(mTN);
            mHandlerField.set(mTN, new SafeHandler(mHandler));
        } catch (Exception e) {
        }
    }

    public static void showToast(Context context, int type, View contentView, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {

        Toast toast;
        try {
            // Failures while creating the toast, including class-change errors, end the call
            // silently with nothing shown.
            toast = new Toast(context.getApplicationContext());
        } catch (Exception e) {
            return;
        } catch (IncompatibleClassChangeError error) {
            return;
        }
        int resolvedGravity = gravity;
        int resolvedX = xOffset;
        int resolvedY = yOffset;
        if (contentView == null) {
            // Type 0 uses the text-only layout. Any other type uses the icon layout, but only
            // types 1, 2 and 3 set an icon and the text, so other values show that layout
            // unfilled.
            if (type == 0) {
                contentView = View.inflate(context.getApplicationContext(), LayoutRes.uxc_toast_text_layout, null);
                TextView tv_topic = contentView.findViewById(IdRes.uxc_toast_message);
                tv_topic.setText(text);
                tv_topic.setVisibility(View.VISIBLE);
            } else {
                contentView = View.inflate(context.getApplicationContext(), LayoutRes.uxc_toast_icon_layout, null);
                ImageView iv_tips = contentView.findViewById(IdRes.util_tips_icon);
                TextView tv_tips = contentView.findViewById(IdRes.util_tips_txt);

                 if (type == 1) {
                    iv_tips.setImageResource(CommonRes.uxc_toast_right);
                    tv_tips.setText(text);
                } else if (type == 2) {
                    iv_tips.setImageResource(CommonRes.uxc_toast_error);
                    tv_tips.setText(text);
                } else if (type == 3) {
                    iv_tips.setImageResource(CommonRes.uxc_toast_warning);
                    tv_tips.setText(text);
                }
            }
        }
        // Zero means unset for gravity and for each offset, so a real offset of 0 cannot be
        // requested; it becomes the toast's current value.
        if (resolvedGravity == 0) {
            resolvedGravity = toast.getGravity();
        }
        if (resolvedX == 0) {
            resolvedX = toast.getXOffset();
        }
        if (resolvedY == 0) {
            resolvedY = toast.getYOffset();
        }
        toast.setGravity(resolvedGravity, resolvedX, resolvedY);
        ViewUtils.prepareView(contentView);
        toast.setView(contentView);
        toast.setDuration(duration);

        // Any error while preparing or showing the toast is printed, and the toast is dropped.
        try {
            if (toast.getView() != null) {
                toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                hookToastHandler(toast);
            }
            toast.show();
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Passes each message to the toast's original handler and discards only BadTokenException.
     */
    private static class SafeHandler extends Handler {

        private Handler target;

        public SafeHandler(Handler target) {

            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {

            try {
                target.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }

   public static void showText(CharSequence text){
       // Offsets of 1 are non-zero, so they are kept as given and not replaced by the toast
       // defaults.
       showOnMainThread(AppEnv.getApplication(), 0, null, text, 2000, Gravity.CENTER, 1, 1);

   }

   public static void showWithType(int type,CharSequence text){
       showOnMainThread(AppEnv.getApplication(), type, null, text, 2000, Gravity.CENTER, 1, 1);

   }

    public static void showOnMainThread(Context context, int type, View view, CharSequence text, int duration, int gravity, int x, int y) {

        if (text == null) {
            Log.e(TAG, "IllegalArgumentException :text == null");
            return;
        }
        // The posted runnable captures the arguments unchanged, so the main thread later shows the
        // same toast.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(context.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {

                    ToastUtils.showToast(context, type, view, text, duration, gravity, x, y);
                }
            });
            return;
        }
        showToast(context, type, view, text, duration, gravity, x, y);
    }
}

package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import module.HybridPageHost;

public class DefaultKeyboardPresenter extends BasePresenter implements KeyboardPresenter {

    @Override
    public void attach(HybridPageHost context) {
        super.attach(context);
    }

    /**
     * Shows the soft keyboard one second after the request, through whichever Handler the caller
     * passes in. It forces input onto the activity's focused view when there is one, and otherwise
     * toggles the keyboard.
     */
    @Override
    public void showSoftInput(final Context context, Handler mainThread) {
        // The 1000 ms delay runs on the caller's handler's looper. The context is captured here
        // and read only when the task fires.
        mainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // showSoftInput on the focused view never hides a keyboard that is already shown;
                // toggleSoftInput is used only when no focused view is available.
                if (context instanceof Activity) {
                    // A non-Activity context, or a window with no focused view, falls through to
                    // the toggle below.
                    View focus = ((Activity) context).getCurrentFocus();
                    if (focus != null) {
                        imm.showSoftInput(focus, InputMethodManager.SHOW_FORCED);
                        return;
                    }
                }
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }, 1000);
    }

    @Override
    public void release() {

    }
}

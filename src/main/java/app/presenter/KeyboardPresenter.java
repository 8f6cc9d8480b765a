/*
 * Presenter that shows the input method, given a context and a handler.
 */
package app.presenter;

import android.content.Context;
import android.os.Handler;

public interface KeyboardPresenter extends Presenter {

    /**
     * 显示输入法
     */
    void showSoftInput(Context context, Handler mHandler);

}

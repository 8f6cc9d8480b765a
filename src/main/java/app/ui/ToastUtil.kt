/*
 * Shows a toast after adapting the context to the design screen size; show and instance are
 * null-tolerant wrappers that do nothing when either argument is null.
 */
package app.ui

import android.content.Context
import app.dialog2.ToastUtils
import com.brivolix.framework.utlis.ScreenAdapter

object ToastUtil {
    @JvmStatic
    fun showToast(context: Context, text: CharSequence) {
        ScreenAdapter.adaptToDesign(context)
        ToastUtils.show(context, text, false)
    }

    @JvmStatic
    fun show(context: Context?, text: CharSequence?) {
        // Each elvis return exits the whole method, so a null context or null text shows nothing
        // and raises no error.
        showToast(context ?: return, text ?: return)
    }

    @JvmStatic
    fun instance(context: Context?, text: CharSequence?) {
        showToast(context ?: return, text ?: return)
    }
}

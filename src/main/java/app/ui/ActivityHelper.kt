/*
 * Shows dialogs through one shared ToastUtils instance after adapting the activity to the design
 * screen size; reset dismisses whatever that shared instance is showing.
 */
package app.ui

import androidx.fragment.app.FragmentActivity
import app.dialog2.ToastUtils
import com.brivolix.framework.utlis.ScreenAdapter

object ActivityHelper {
    private var helper = ToastUtils()

    @JvmStatic
    fun reset() {
        helper.dismiss()
    }

    @JvmStatic
    fun showDialog(activity: FragmentActivity, message: String?) {
        ScreenAdapter.adaptToDesign(activity)
        helper.showDialog(activity, message)
    }
}

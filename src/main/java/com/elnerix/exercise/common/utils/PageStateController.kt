package com.elnerix.exercise.common.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.common.ui.list.core.StateViewSwitcher

/**
 * Shows a page's states (loading, error with retry, content) over its main view: the state views
 * are laid into the main view's parent (or into the main view itself when it is a ViewGroup with
 * no parent). A tap on the error or no-network view calls [onRetry] with the tapped view.
 * MAIN_VIEW shows the main view and hides the state views; any other state hides the main view.
 */
class PageStateController(
    activity: Activity,
    private val mainView: View?,
    onRetry: (View) -> Unit
) {
    private val switcher: StateViewSwitcher = StateViewSwitcher(
        activity,
        (mainView?.parent as? ViewGroup) ?: (mainView as? ViewGroup),
        View.OnClickListener { v -> onRetry(v) }
    )

    fun showView(state: StateViewSwitcher.ViewState) {
        switcher.showView(state)
        if (mainView != null && mainView.parent != null) {
            mainView.visibility = if (state == StateViewSwitcher.ViewState.MAIN_VIEW) View.VISIBLE else View.INVISIBLE
        }
    }
}

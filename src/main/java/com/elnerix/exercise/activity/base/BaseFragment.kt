package com.elnerix.exercise.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dialog2.ToastUtils
import app.dialog2.ViewUtils
import com.brivolix.framework.utlis.ScreenAdapter

abstract class BaseFragment : Fragment() {

    open protected fun shouldShowLoading(): Boolean {
        return true
    }

    /**
     * fragment 的layout ID
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 初始化 view 和监听事件
     */
    protected abstract fun initViews()

    private var helper: ToastUtils? = null
    /**
     * Created on first access and reused afterwards.
     */
    val toastHelper: ToastUtils
        get() {
            if (helper == null) helper = ToastUtils()
            return helper!!
        }

    private var hasInitialized = false //是否初始化过
    private var rootView: View? = null //缓存 Fragment view

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated only once and the same instance is returned on later calls. Screen
        // adaptation is tied to shouldShowLoading, so subclasses returning false skip it.
        if (null == rootView) {
            if (shouldShowLoading()) {
                ScreenAdapter.adaptToDesign(context)
            }
            rootView = inflater.inflate(getLayoutId(), container, false)
        }
        ViewUtils.setup(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view is cached, onViewCreated can run more than once. The flag keeps
        // initViews to a single call.
        if (null != rootView && !hasInitialized) {
            hasInitialized = true
            initViews()
        }
    }

    /**
     * 查找 fragment 里的子 view
     */
    protected fun findChildView(viewId: Int): View? {
        // Gives null until the view has been inflated.
        return if (null == rootView) {
            rootView
        } else rootView!!.findViewById(viewId)
    }
}

/*
 * Hosts a single full-size loading animation, either a ZybPagImageView that loops the PAG file
 * named by pagPath or a CountDownLoadingView. The choice comes from the shared static
 * CURRENT_METHOD. showLoadingView switches it to METHODE_NORMAL when libpag.so is missing or
 * cannot be loaded. That switch applies to every instance, and the check is not run again once the
 * mode has left PAG. setPath must be called before showLoadingView for the new file to be used.
 */
package com.brivolix.framework.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.io.File

class CameraLoadingPagView : FrameLayout {

    companion object {
        const val METHODE_PAG = 1
        const val METHODE_NORMAL = 2
        /**
         * JvmField exposes the mode as a plain static field, so Java code can read or set it
         * before any view is shown.
         */
        @JvmField
        var CURRENT_METHOD = METHODE_PAG
    }

    private var childView: View? = null

    private var pagPath = "zyb_pag_loading.pag"

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setPath(path: String) {
        pagPath = path
    }

    fun showLoadingView() {
        // Clears earlier children, so calling this again replaces the animation rather than
        // stacking a second one.
        removeAllViews()
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        checkPagSoFile()
        val view: View
        if (CURRENT_METHOD == METHODE_PAG) {
            // 使用PAG文件播放动画
            view = ZybPagImageView(context).apply {
                addView(this, params)
                setPAGName(pagPath)
                setRepeatCount(-1) // 无限循环
                play()
            }
        } else {
            // 使用通用加载动画
            view = CountDownLoadingView(context).apply {
                addView(this, params)
                startAnimation()
            }
        }
        // Keeps the child so stopLoadingView can stop the animation; the view itself stays
        // attached.
        childView = view
    }

    private fun checkPagSoFile() {
        if(CURRENT_METHOD == METHODE_PAG && !isLibrarySupported()){
            CURRENT_METHOD = METHODE_NORMAL
        }
    }

    fun stopLoadingView() {
        childView?.let { child ->
            if (child is CountDownLoadingView) {
                child.stopAnimation()
            } else if (child is ZybPagImageView) {
                // The PAG view is paused rather than removed, and a later showLoadingView call
                // replaces it.
                child.pause()
            }
        }
    }


    fun hasLibPagFile(): Boolean {
        return try{
            // Looks for libpag.so in the app's native library directory; any exception while
            // checking counts as not present.
            val soFile = File(context.applicationInfo.nativeLibraryDir, "libpag.so")
            return soFile.exists()
        }catch (e: Exception){
            false
        }
    }

    /**
     * 方案1：尝试加载本地PAG库，判断是否支持
     */
    fun safeLoadPagFile(): Boolean {
        return try {
            // UnsatisfiedLinkError is caught so an unloadable library reports false instead of
            // crashing.
            System.loadLibrary("pag")
            true
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
            false
        }
    }


    /**
     * 组合方案：先查文件，再尝试加载库
     */
    fun isLibrarySupported(): Boolean {
        // Short-circuits, so loading is attempted only when the .so file exists.
        return   hasLibPagFile() && safeLoadPagFile()
    }

}

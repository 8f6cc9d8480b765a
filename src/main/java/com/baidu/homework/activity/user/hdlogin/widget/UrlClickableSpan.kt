/*
 * A ClickableSpan that, on click, opens its URL through PassportAgreementHelper in a weakly held
 * FragmentActivity. It does nothing once that activity is gone, and it draws the link without an
 * underline.
 */
package com.baidu.homework.activity.user.hdlogin.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper

import java.lang.ref.WeakReference

class UrlClickableSpan(
        private val contextRef: WeakReference<*>,
        private val url: String
) : ClickableSpan() {


    override fun onClick(widget: View) {
        // The referent must be null or a FragmentActivity; any other object makes this cast throw.
        val activity: FragmentActivity? = contextRef.get() as FragmentActivity?
        if (activity != null) {
            PassportAgreementHelper.openUrl(activity, url)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // 去掉链接文本的下划线
        ds.isUnderlineText = false
    }
}

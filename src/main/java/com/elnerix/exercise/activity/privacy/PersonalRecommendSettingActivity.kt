/*
 * Settings screen with a single switch bound to RecommendSwitch.isDisabled. The switch shows as
 * checked when recommendations are not disabled, and each toggle writes the inverse value back.
 */
package com.elnerix.exercise.activity.privacy

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import rectify.RecommendSwitch
import app.resource.LayoutIds
import app.resource.ViewIds
import com.baidu.homework.common.utils.StatusBarHelper
import com.elnerix.exercise.common.utils.FontScaleUtils
import com.syronix.design.button.SwitchButton

class PersonalRecommendSettingActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The font scale is reset before super.onCreate. A NullPointerException from either call
        // is swallowed, and the layout is still set.
        try {
            FontScaleUtils.resetFontScale(this)
            super.onCreate(savedInstanceState)
        } catch (e: NullPointerException) {
            // ignore
        }

        setContentView(LayoutIds.activity_personal_recommend_setting)
        if (StatusBarHelper.enableDarkMode(this)) {
            StatusBarHelper.setStatusBarColor(this, Color.WHITE)
        }

        findViewById<View?>(ViewIds.btn_close)?.setOnClickListener {
            finish()
        }

        // Views are looked up as nullable, so a layout without the close button or the switch
        // leaves that part unbound.
        val switchButton = findViewById<SwitchButton?>(ViewIds.btn_switch)
        switchButton?.isChecked = !RecommendSwitch.isDisabled
        switchButton?.setOnCheckedChangeListener { isChecked ->
            onRecommendChecked(isChecked)
        }
    }

    private fun onRecommendChecked(checked: Boolean) {
        // 开关语义：开=推荐，关=非推荐
        RecommendSwitch.isDisabled = !checked
    }
}

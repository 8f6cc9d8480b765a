/*
 * Shows a dialog with ip and port fields. Confirming builds a server URL, passes it to
 * InstantTrackerConfig and reports true to the callback, while cancelling reports false, and both
 * then dismiss the dialog.
 */
package com.baidu.homework.debug

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import tracking.InstantTrackerConfig

/**
 * 用来配置实时埋点的 ip 和 port
 *
 */
class ConfigInstantTrackerDialog(context: Context) : Dialog(context) {

    fun setCallback(callback: (configured: Boolean) -> Unit) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentView = layoutInflater.inflate(resource.R.layout.dialog_config_instant_tracker, null)
        setContentView(contentView)
        // The !! calls throw if the inflated layout lacks any of these ids.
        val cancelButton = contentView.findViewById<View>(resource.R.id.bt_cancel)!!
        cancelButton.setOnClickListener(this::onCancelClick)
        val sure = contentView.findViewById<View>(resource.R.id.bt_sure)!!
        val ip = contentView.findViewById<EditText>(resource.R.id.et_ip)!!
        val port = contentView.findViewById<EditText>(resource.R.id.et_port)!!
        sure.setOnClickListener { onSureClick(ip, port, it) }
    }

    private fun onCancelClick(v: View) {
        callback?.invoke(false)
        dismiss()
    }

    private fun onSureClick(ip: EditText, port: EditText, v: View) {
        val host = "http://" + ip.text.toString() + ":" + port.text.toString() + "/app_test"
        InstantTrackerConfig.Companion.setServerUrl(host)
        callback?.invoke(true)
        dismiss()
    }

    /**
     * Stays null until setCallback runs, and then the buttons only set the config and dismiss.
     */
    private var callback: ((configured: Boolean) -> Unit)? = null
}

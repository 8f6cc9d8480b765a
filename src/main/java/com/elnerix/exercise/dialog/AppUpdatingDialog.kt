/*
 * Non-cancelable dialog that shows app update download progress. The caller sets the maximum with
 * setMaxProgress, then calls updateProgress. updateProgress moves the bar and writes the
 * percentage into the title. showDownloadedSize separately writes the downloaded and total sizes
 * into the percent text.
 */
package com.elnerix.exercise.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import app.resource.LayoutIds
import app.resource.StyleRes
import app.resource.ViewIds
import com.syronix.design.widget.RoundRecyclingImageView
import java.text.NumberFormat
import kotlin.math.roundToLong

class AppUpdatingDialog(context: Context) : Dialog(context, StyleRes.AppUpdateDialogTheme) {

    private var headImage: RoundRecyclingImageView? = null
    private var titleText: TextView? = null
    private var contentText: TextView? = null
    /**
     * These two fields are non-null, so the layout must contain both ids or construction fails.
     */
    private var progressBar: ProgressBar
    private var percentText: TextView

    init {
        // 禁止取消弹窗
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // The content view must be set before the findViewById calls below.
        setContentView(LayoutIds.dialog_updating_view)
        headImage = findViewById(ViewIds.head_big_image)
        titleText = findViewById(ViewIds.title_text)
        contentText = findViewById(ViewIds.content_text)
        progressBar = findViewById(ViewIds.pb_update)
        percentText = findViewById(ViewIds.tv_download_percent)
    }

    /**
     * Rounds to whole KB first and switches to MB only above 1024 KB. For example, 500,000 bytes
     * gives 488 KB, shown as "488K". 1,572,864 bytes gives 1536 KB, shown as "1.50MB". Exactly
     * 1024 KB still shows "1024K", and the MB separator follows the default locale.
     */
    private fun formatBytes(bytes: Int): String {
        val kb = (bytes / 1024.0).roundToLong()
        return if (kb > 1024) {
            val mb = kb / 1024.0
            String.format("%.2fMB", mb)
        } else {
            "$kb" + "K"
        }
    }

    /**
     * 展示文件已下载的大小
     */
    fun showDownloadedSize(bytesDownloaded: Int, bytesTotal: Int) {
        val downloaded = formatBytes(bytesDownloaded)
        val total = formatBytes(bytesTotal)

        percentText.text = "已下载：${downloaded}/${total}"
    }

    fun setMaxProgress(maxProgress: Int) {
        progressBar.max = maxProgress
    }

    fun updateProgress(progress: Int) {
        progressBar.progress = progress
        // Formatting errors are printed and swallowed; the bar has already been updated.
        runCatching {
            // Reads the progress back from the bar, which clamps it to its range. For example, 30
            // of max 200 gives 0.15, which the locale percent format shows as "15%".
            val percentage = progressBar.progress.toDouble() / progressBar.max
            val percentageStr = NumberFormat.getPercentInstance().format(percentage)
            titleText?.text = percentageStr
        }.onFailure {
            it.printStackTrace()
        }
    }
}

/*
 * Listens for ZPM downloads of the "qsl_oaid_cert" module and passes each downloaded file's text
 * to OaidCertStore.onCertUpdate. Nothing arrives until registerCertCallback has been called. After
 * that, the callback's onFileDownloaded hands the path to readCertFileAsync, which reads the file
 * on an IO coroutine. Progress events are ignored, and module and error events are only logged.
 */
package com.elnerix.exercise.common.oaid

import com.syronix.zpm.bean.ZPMBean
import com.dradenor.oaid.impl.OaidCertStore
import logging.LoggerFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zpm.ZpmManager
import zpmdownload.ZpmDownloadListener

object OaidDownloader {
    private val logger by lazy { LoggerFactory.getLogger("ZpmDownload") }

    private fun readCertFileAsync(filePath: String) {
        // Each call starts a new scope that is not tied to any lifecycle. A path whose file no
        // longer exists is skipped without logging, and read or store errors are only printed.
        CoroutineScope(Dispatchers.IO).launch {
            val certFile = File(filePath)
            if (certFile.exists()) {
                try {
                    val certContent = certFile.readText()
                    OaidCertStore.onCertUpdate(certContent)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun registerCertCallback() {
        val downloadCallback = OaidDownloadCallback()
        ZpmManager.getInstance().registerListener("qsl_oaid_cert", downloadCallback)
    }

    class OaidDownloadCallback : ZpmDownloadListener {
        override fun onProgress(current: Long, total: Long) {
        }

        override fun onModuleDownloaded(module: ZPMBean.Data.Module?) {
            logger.info("onModuleDownloadSuccess=%s", module?.moduleName)
        }

        override fun onFileDownloaded(filePath: String?) {
            // A null path is dropped before it is logged or read.
            if (filePath == null) {
                return
            }
            logger.info("onFileDownloadSuccess= %s", filePath)
            readCertFileAsync(filePath)
        }

        override fun onError(code: Int, message: String?) {
            // Only the error code is logged; the message argument is not used.
            logger.info("onError= %s", code.toString())
        }
    }
}

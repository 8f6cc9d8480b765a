/*
 * Runs a QR-code login screen: it asks the server for a login uuid, draws it as a QR bitmap,
 * checks the server every second for the scan result, and can then sync the user's profile. Each
 * step writes its result into one HDLoginUiState through setState copies, with separate sub-states
 * for the bitmap, the login check and the user sync. The uuid kept from generation is read by
 * every check, so GenerateQrCodeEvent must finish before StartStatusPollingEvent; a check with no
 * uuid sends an empty string. Only one polling loop lives in pollingJob: starting again cancels
 * the old loop, and onCleared cancels it too.
 */
package com.baidu.homework.activity.user.hdlogin.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.viewModelScope
import app.datasource.DataRepository
import app.init.AppContextHolder
import app.login.LoginManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.Session_submit_qrlogin
import com.baidu.homework.common.net.model.v1.Session_submit_qrlogingenid
import com.baidu.homework.common.net.model.v1.UserInfo
import com.baidu.homework.common.utils.StringUtils
import com.google.zxing.BarcodeFormat
import com.dradenor.base.ui.mvi.BaseViewModel
import com.dradenor.base.ui.mvi.IUiState
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives UiEvent values through onEvent and publishes HDLoginUiState; the third type argument is
 * Any.
 */
class HDLoginQRCodeViewModel : BaseViewModel<HDLoginQRCodeViewModel.HDLoginUiState, HDLoginQRCodeViewModel.UiEvent, Any>() {

    // ================= 状态定义部分 =================
    data class HDLoginUiState(
        val qrCodeBitmapState: QRCodeBitmapState = QRCodeBitmapState.QrCodeBitmapIdle,
        val qrCodeLoginCheckState: QRCodeLoginCheckState = QRCodeLoginCheckState.LoginCheckIdle,
        val syncUserInfoState: SyncUserInfoState = SyncUserInfoState.SyncUserInfoIdle,
    ) : IUiState  // 状态接口

    /**
     * The bitmap is built off the main thread, so the UI can show QrCodeBitmapLoading while it
     * waits for QrCodeBitmapReady.
     */
    sealed class QRCodeBitmapState {
        object QrCodeBitmapIdle : QRCodeBitmapState()
        object QrCodeBitmapLoading : QRCodeBitmapState()
        class QrCodeBitmapReady(val qrCode: Bitmap) : QRCodeBitmapState()
        /**
         * The exception is private, so the UI can tell cases apart only by subtype, not by error
         * detail.
         */
        class QrCodeBitmapError(private val exception: NetException?) : QRCodeBitmapState()
    }

    sealed class QRCodeLoginCheckState {
        object LoginCheckIdle : QRCodeLoginCheckState()
        class LoginCheckError(private val exception: NetException?) : QRCodeLoginCheckState()
        class LoginCheckSuccess(val token: String) : QRCodeLoginCheckState()
        /**
         * Reached in two ways: when the five-minute polling limit passes, or when a check returns
         * error code 860018.
         */
        object LoginCheckExpired : QRCodeLoginCheckState()
        /**
         * Set on every check reply that has no zybuss, so it is written again each second while
         * polling goes on.
         */
        object LoginCheckFailed : QRCodeLoginCheckState()
    }

    sealed class SyncUserInfoState {
        object SyncUserInfoIdle : SyncUserInfoState()
        class SyncUserInfoError(private val exception: NetException?) : SyncUserInfoState()
        class SyncUserInfoSuccess(val userInfo: UserInfo) : SyncUserInfoState()
        object SyncUserInfoFailed : SyncUserInfoState()
    }

    // ================= 事件定义部分 =================
    sealed class UiEvent {
        object GenerateQrCodeEvent : UiEvent()
        object StartStatusPollingEvent : UiEvent()
        object SyncUserInfoEvent : UiEvent()
    }

    /**
     * Written on an IO coroutine after generation succeeds, and read by each status check; it
     * stays null until the first good generation.
     */
    private var uuid: String? = null
    /**
     * Holds the current polling loop so a new start, a success or onCleared can cancel it.
     */
    private var pollingJob: Job? = null
    override fun createInitialState() = HDLoginUiState() // 初始化状态

    private val dataRepository: DataRepository by lazy {  DataRepository() }
    private val logger by lazy { Logger.create("HDLogin") }

    override fun onCleared() {
        super.onCleared()
        // Cancels the loop; checks it already launched run in viewModelScope, which is cancelled
        // as the ViewModel clears.
        pollingJob?.cancel()
    }

    // ================= 事件处理部分 =================
    fun onEvent(event: UiEvent) {
        when (event) {
            is UiEvent.GenerateQrCodeEvent -> generateQrCode()
            is UiEvent.StartStatusPollingEvent -> startPolling()
            is UiEvent.SyncUserInfoEvent -> syncUserInfo()
        }
    }

    /**
     * 同步用户信息
     */
    private fun syncUserInfo() {
        viewModelScope.launch {
            // The outcome goes to exactly one sub-state: SyncUserInfoSuccess with the data,
            // SyncUserInfoFailed for a null body, or SyncUserInfoError.
            LoginManager.getInstance().syncUserInfo(AppContextHolder.getContext(), object : Net.NetResponseListener<UserInfo>() {
                override fun onResponse(userInfo: UserInfo?) {
                    if (userInfo == null) {
                        setState {
                            copy(syncUserInfoState = SyncUserInfoState.SyncUserInfoFailed)
                        }
                    } else {
                        // On success, the state change is posted to Dispatchers.Main before it is
                        // applied.
                        viewModelScope.launch(Dispatchers.Main) {
                            setState {
                                copy(syncUserInfoState = SyncUserInfoState.SyncUserInfoSuccess(
                                    userInfo
                                )
                                )
                            }
                        }
                    }
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(exception: NetException) {
                    setState {
                        copy(syncUserInfoState = SyncUserInfoState.SyncUserInfoError(exception))
                    }
                }
            })
        }
    }

    /**
     * 生成二维码
     */
    private fun generateQrCode() {

        viewModelScope.launch {
            val input = Session_submit_qrlogingenid.Input.buildInput("homework")
            dataRepository.fetch<Any>(input, object : Net.NetResponseListener<Session_submit_qrlogingenid?>() {
                override fun onResponse(response: Session_submit_qrlogingenid?) {
                    // A null response makes the safe-call chain null, so it falls through to the
                    // error branch together with an empty uuid.
                    if (!response?.uuid.isNullOrEmpty()) {
                        // The 512x512 per-pixel loop in createQrBitmap runs on IO, and only the
                        // finished bitmap is handed back to Main.
                        viewModelScope.launch(Dispatchers.IO) {
                            this@HDLoginQRCodeViewModel.uuid = response?.uuid
                            // The uuid is URL-encoded so that any reserved characters cannot break
                            // the query string of the encoded link.
                            val bitmap = createQrBitmap("app://homework/qr_code?uuid=${StringUtils.urlEncode(response?.uuid)}")
                            withContext(Dispatchers.Main) {
                                setState {
                                    copy(qrCodeBitmapState = QRCodeBitmapState.QrCodeBitmapReady(bitmap))
                                }
                            }
                        }
                    } else {
                        // A missing or empty uuid is reported as QrCodeBitmapError so a retry is
                        // offered.
                        setState {
                            copy(qrCodeBitmapState = QRCodeBitmapState.QrCodeBitmapError(null))
                        }
                    }
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(exception: NetException?) {
                    setState {
                        copy(qrCodeBitmapState = QRCodeBitmapState.QrCodeBitmapError(exception))
                    }
                }
            })
        }
    }

    /**
     * 开始检查扫码登录状态
     */
    private fun startPolling() {
        logger.log("startQRLoginStatusPolling: ")
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            // Time is measured from the start of the loop and checked before each poll. With the
            // 1000 ms delay, that allows roughly 300 checks before expiry.
            val startTime = System.currentTimeMillis()
            while (true) {
                val elapsed = System.currentTimeMillis() - startTime
                if (elapsed > 300000) { // 5分钟
                    setState {
                        copy(qrCodeLoginCheckState = QRCodeLoginCheckState.LoginCheckExpired)
                    }
                    logger.log("startQRLoginStatusPolling: Expired")
                    break
                }
                // Returns at once because it launches its own coroutine, so the loop never waits
                // for a reply and a slow reply can overlap the next check.
                checkQrCodeLoginStatus()
                delay(1000)
            }
        }
    }

    /**
     * 检查扫码登录状态
     */
    private fun checkQrCodeLoginStatus() {
        logger.log("checkQRCodeLoginStatus: ")
        viewModelScope.launch {
            // A null uuid becomes an empty string, so a check started before generation still goes
            // out with a blank id.
            val input = Session_submit_qrlogin.Input.buildInput("homework", uuid ?: "")
            dataRepository.fetch<Any>(input, object: Net.NetResponseListener<Session_submit_qrlogin?>() {
                override fun onResponse(response: Session_submit_qrlogin?) {
                    if (!response?.zybuss.isNullOrEmpty()) {
                        // Stops new checks once zybuss is present; a check already launched is not
                        // a child of pollingJob, so its reply is dropped once pollingJob is inactive.
                        if (pollingJob?.isActive != true) return
                        pollingJob?.cancel()
                        setState {
                            // The fallback to an empty string is never used, because the branch is
                            // only taken when zybuss is non-empty.
                            copy(qrCodeLoginCheckState = QRCodeLoginCheckState.LoginCheckSuccess(response?.zybuss ?: ""))
                        }
                    } else {
                        setState {
                            copy(qrCodeLoginCheckState = QRCodeLoginCheckState.LoginCheckFailed)
                        }
                    }
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(exception: NetException?) {
                    setState {
                        // Only error code 860018 becomes LoginCheckExpired; any other error,
                        // including a null exception, becomes LoginCheckError. Neither case
                        // cancels pollingJob.
                        if (exception?.errorCode?.code == 860018) {
                            copy(qrCodeLoginCheckState = QRCodeLoginCheckState.LoginCheckExpired)
                        } else copy(qrCodeLoginCheckState = QRCodeLoginCheckState.LoginCheckError(exception))
                    }
                }
            })
        }
    }

    // ================= 逻辑处理部分 =================

    /**
     * 创建二维码图片
     * @param content 二维码内容
     */
    private fun createQrBitmap(content: String): Bitmap {
        // The content is encoded at the same 512x512 size as the bitmap, so matrix cells map
        // one-to-one onto pixels.
        val writer = com.google.zxing.qrcode.QRCodeWriter()
        val width = 512
        val height = 512
        // RGB_565 has no alpha and uses 2 bytes per pixel, so 512*512*2 = 524288 bytes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height)
        for (i in 0 until width) {
            for (j in 0 until height) {
                // matrix.get takes (x, y) in the same order as setPixel. A set cell is drawn black
                // and a clear cell white, which gives 262144 setPixel calls in total.
                bitmap.setPixel(i, j, if (matrix.get(i, j)) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }

}

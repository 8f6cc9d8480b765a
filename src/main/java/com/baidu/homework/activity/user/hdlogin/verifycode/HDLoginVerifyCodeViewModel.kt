/*
 * Runs a phone-number login screen through four network actions: checking the phone's status,
 * requesting a login token, logging in with a verification code, and syncing user info. The screen
 * sends LoginEvent values to onEvent, which routes each one to a private method. That method
 * builds a request input, passing the phone number through encryptPhone, and fetches it through
 * DataRepository or LoginManager. The result is written into one slot of HDLoginUiState with
 * setState, moving that slot from Idle to Success, Empty (null response) or Error. Check, token
 * and login keep their in-flight Volley request, so a repeated event cancels the previous one and
 * onCleared cancels whatever is pending.
 */
package com.baidu.homework.activity.user.hdlogin.verifycode

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.datasource.DataRepository
import app.init.AppContextHolder
import app.login.LoginManager
import com.android.volley.Request
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.SessionCheckPhoneStatus
import com.baidu.homework.common.net.model.v1.SessionTokenLogin
import com.baidu.homework.common.net.model.v1.SessionTokenLoginGetToken
import com.baidu.homework.common.net.model.v1.UserInfo
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.StringUtils
import com.dradenor.api.config.YongsterStatusPreference
import com.dradenor.api.entity.CheckPhoneStatus
import com.dradenor.api.entity.TokenLoginGetTokenStatus
import com.dradenor.api.entity.TokenLoginStatus
import com.dradenor.base.ui.mvi.BaseViewModel
import com.dradenor.base.ui.mvi.IUiState
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import codec.CodecFactory

class HDLoginVerifyCodeViewModel : BaseViewModel<HDLoginVerifyCodeViewModel.HDLoginUiState, HDLoginVerifyCodeViewModel.LoginEvent, Any>() {

    /**
     * Created on first use, so no repository exists until the first check, token or login request
     * is made.
     */
    private val repository by lazy {
        DataRepository()
    }

    private val logger by lazy {
        Logger.create("HDLoginVerifyCodeViewModel")
    }

    private var job: Job? = null
    /**
     * Each holds the Volley request returned by fetch so that the next call of the same action, or
     * onCleared, can cancel it.
     */
    private var checkPhoneJob: Request<*>? = null
    private var getLoginTokenJob: Request<*>? = null
    private var verifyCodeJob: Request<*>? = null

    private fun checkPhone(phoneNumber: String) {
        // Cancelling first means a cancelled Volley request does not deliver, so an older reply
        // cannot overwrite the state produced by the newer check.
        checkPhoneJob?.cancel()
        viewModelScope.launch {
            val input = SessionCheckPhoneStatus.Input.buildInput(encryptPhone(phoneNumber))
            checkPhoneJob = repository.fetch(input, object :
                Net.NetResponseListener<SessionCheckPhoneStatus>() {
                override fun onResponse(response: SessionCheckPhoneStatus?) {
                    // A null body is reported as Empty, kept apart from Error, which carries a
                    // NetException.
                    if (response == null) {
                        setState { copy(checkPhoneStatusState = CheckPhoneStatusState.CheckPhoneEmptyState) }
                        return
                    }
                    // Only the success path switches to the main dispatcher before updating state.
                    viewModelScope.launch(Dispatchers.Main) {
                        setState {
                            copy(
                                checkPhoneStatusState = CheckPhoneStatusState.CheckPhoneSuccessState(
                                    CheckPhoneStatus(
                                        response.showEntry,
                                        response.loginType,
                                        response.antispam.spamType,
                                        response.antispam.spamUrl
                                    )
                                )
                            )
                        }
                    }
                }
            }, object : Net.ErrorListener() {
                // The exception may be null, and the Error state stores it as received.
                override fun onErrorResponse(error: NetException?) {
                    setState {
                        copy(checkPhoneStatusState = CheckPhoneStatusState.CheckPhoneErrorState(error))
                    }
                }
            })
        }
    }

    // Strips spaces and encodes the number when it is a valid phone number
    private fun encryptPhone(phoneNum: String) : String {
        // Removes every space, so "12 34" becomes "1234" before validation.
        var realPhoneNum = phoneNum.replace(" ", "")
        // Only strings that StringUtils.isPhoneNumber accepts are encoded; anything else is
        // returned stripped of spaces but otherwise unchanged, and is sent that way.
        if (!TextUtils.isEmpty(realPhoneNum) && StringUtils.isPhoneNumber(realPhoneNum)) {
            if (!TextUtils.isEmpty(realPhoneNum)) {
                // Encodes the UTF-8 bytes of the stripped number with the shared byte encoder from
                // CodecFactory.
                realPhoneNum = CodecFactory.byteEncoder().encode(realPhoneNum.toByteArray())
            }
        }
        return realPhoneNum
    }

    private fun getLoginToken(
        phoneNumber: String,
        channel: Long,
        ticket: String,
        randstr: String
    ) {
        getLoginTokenJob?.cancel()
        viewModelScope.launch {
            // The literal 1 and empty string are the same on every call; channel, ticket and
            // randstr come unchanged from GetLoginTokenEvent.
            val input = SessionTokenLoginGetToken.Input.buildInput(
                encryptPhone(phoneNumber),
                1,
                "",
                channel,
                ticket,
                randstr
            )
            getLoginTokenJob = repository.fetch(
                input,
                object : Net.NetResponseListener<SessionTokenLoginGetToken>() {
                    override fun onResponse(response: SessionTokenLoginGetToken?) {
                        if (response == null) {
                            setState { copy(getLoginTokenState = GetLoginTokenState.GetLoginTokenEmptyState) }
                            return
                        }
                        viewModelScope.launch(Dispatchers.Main) {
                            setState {
                                copy(
                                    getLoginTokenState = GetLoginTokenState.GetLoginTokenSuccessState(
                                        TokenLoginGetTokenStatus(
                                            response.provider,
                                            response.token,
                                            response.show
                                        )
                                    )
                                )
                            }
                        }
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(error: NetException?) {
                        setState { copy(getLoginTokenState = GetLoginTokenState.GetLoginTokenErrorState(error)) }
                    }
                })
        }
    }

    /**
     * Goes through LoginManager with the application context rather than the repository, and keeps
     * no request handle. A repeated sync event therefore does not cancel an earlier one, and
     * onCleared has nothing to cancel for it.
     */
    private fun syncUserInfo() {
        viewModelScope.launch {
            LoginManager.getInstance().syncUserInfo(
                AppContextHolder.getContext(),
                object : Net.NetResponseListener<UserInfo>() {
                    override fun onResponse(response: UserInfo?) {
                        if (response == null) {
                            setState { copy(syncUserInfoState = SyncUserInfoState.SyncUserInfoEmptyState) }
                            return
                        }
                        viewModelScope.launch(Dispatchers.Main) {
                            setState { copy(syncUserInfoState = SyncUserInfoState.SyncUserInfoSuccessState(response)) }
                        }
                    }
                },
                object : Net.ErrorListener() {
                    // Unlike the other error listeners, this one takes a non-null NetException.
                    override fun onErrorResponse(error: NetException) {
                        setState { copy(syncUserInfoState = SyncUserInfoState.SyncUserInfoErrorState(error)) }
                    }
                })
        }
    }

    private fun verifyCodeLogin(phoneNumber: String, verifyCode: String) {
        verifyCodeJob?.cancel()
        viewModelScope.launch {
            // The last argument reads the int stored under the Yongster status key and widens it
            // to Long, so a stored 2 is sent as 2L. The three empty strings and the 1 are fixed
            // for every login.
            val input = SessionTokenLogin.Input.buildInput(
                encryptPhone(phoneNumber),
                verifyCode,
                1,
                "",
                "",
                "",
                PreferenceUtils.getInt(YongsterStatusPreference.KEY_YONGSTER_STATUS).toLong()
            )
            verifyCodeJob = repository.fetch(
                input,
                object : Net.NetResponseListener<SessionTokenLogin>() {
                    override fun onResponse(response: SessionTokenLogin?) {
                        if (response == null) {
                            setState { copy(verifyCodeLoginState = VerifyCodeLoginState.VerifyCodeLoginEmptyState) }
                            return
                        }
                        viewModelScope.launch(Dispatchers.Main) {
                            // Only zybuss and isNewUser are copied from the response; other
                            // TokenLoginStatus fields keep their defaults.
                            val status = TokenLoginStatus()
                            status.zybuss = response.zybuss
                            status.isNewUser = response.isNewUser
                            // The success state carries the phoneNumber argument as the caller
                            // passed it, spaces included, not the encoded form sent to the server.
                            setState { copy(verifyCodeLoginState = VerifyCodeLoginState.VerifyCodeLoginSuccessState(phoneNumber, status)) }
                        }
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(error: NetException?) {
                        setState { copy(verifyCodeLoginState = VerifyCodeLoginState.VerifyCodeLoginErrorState(error)) }
                    }
                })
        }
    }

    /**
     * Each LoginEvent subclass maps to exactly one private action, and a new subclass needs its
     * own branch here. Nothing is returned; results arrive later through the state.
     */
    fun onEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.CheckPhoneEvent -> {
                checkPhone(event.phoneNumber)
            }
            is LoginEvent.GetLoginTokenEvent -> {
                getLoginToken(event.phoneNumber, event.channel, event.ticket, event.randstr)
            }
            is LoginEvent.VerifyCodeLoginEvent -> {
                verifyCodeLogin(event.phoneNumber, event.verifyCode)
            }
            is LoginEvent.SyncUserInfoEvent -> {
                syncUserInfo()
            }
        }
    }

    /**
     * viewModelScope stops its own coroutines, but Volley requests run outside them, so the stored
     * requests are cancelled explicitly to stop their listeners from updating a cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        job?.cancel()
        checkPhoneJob?.cancel()
        getLoginTokenJob?.cancel()
        verifyCodeJob?.cancel()
    }

    /**
     * All four slots start in their Idle objects.
     */
    override fun createInitialState(): HDLoginUiState {
        return HDLoginUiState()
    }

    /**
     * Inputs from the screen; phone numbers arrive raw and are encoded only when a request is
     * built.
     */
    sealed class LoginEvent {
        data class CheckPhoneEvent(val phoneNumber: String) : LoginEvent()
        data class GetLoginTokenEvent(
            val phoneNumber: String, val channel: Long, val ticket: String, val randstr: String
        ) : LoginEvent()
        data class VerifyCodeLoginEvent(val phoneNumber: String, val verifyCode: String) : LoginEvent()
        object SyncUserInfoEvent : LoginEvent()
    }

    /**
     * The four slots are independent. Each setState copies just one, so, for example, a login
     * error leaves an earlier check-phone success in place.
     */
    data class HDLoginUiState(
        val checkPhoneStatusState: CheckPhoneStatusState = CheckPhoneStatusState.CheckPhoneIdleState,
        val getLoginTokenState: GetLoginTokenState = GetLoginTokenState.GetLoginTokenIdleState,
        val verifyCodeLoginState: VerifyCodeLoginState = VerifyCodeLoginState.VerifyCodeLoginIdleState,
        val syncUserInfoState: SyncUserInfoState = SyncUserInfoState.SyncUserInfoIdleState
    ) : IUiState

    /**
     * Idle holds until the first reply. Success wraps the show-entry, login-type and antispam
     * fields, and Error may hold a null exception.
     */
    sealed class CheckPhoneStatusState {
        class CheckPhoneSuccessState(val checkPhoneStatus: CheckPhoneStatus) : CheckPhoneStatusState()
        class CheckPhoneErrorState(val error: NetException?) : CheckPhoneStatusState()
        object CheckPhoneIdleState : CheckPhoneStatusState()
        object CheckPhoneEmptyState : CheckPhoneStatusState()
    }

    /**
     * Same four outcomes as the phone check, for the token request.
     */
    sealed class GetLoginTokenState {
        class GetLoginTokenSuccessState(private val tokenState: TokenLoginGetTokenStatus) : GetLoginTokenState()
        class GetLoginTokenErrorState(val error: NetException?) : GetLoginTokenState()
        object GetLoginTokenIdleState : GetLoginTokenState()
        object GetLoginTokenEmptyState : GetLoginTokenState()
    }

    sealed class VerifyCodeLoginState {
        /**
         * Observers get both the typed phone number and the login status, including the isNewUser
         * flag.
         */
        class VerifyCodeLoginSuccessState(val phoneNumber: String, val tokenStatus: TokenLoginStatus) : VerifyCodeLoginState()
        class VerifyCodeLoginErrorState(val error: NetException?) : VerifyCodeLoginState()
        object VerifyCodeLoginIdleState : VerifyCodeLoginState()
        object VerifyCodeLoginEmptyState : VerifyCodeLoginState()
    }

    /**
     * Follows the same Idle, Success, Empty and Error pattern, driven only by LoginManager's
     * callback.
     */
    sealed class SyncUserInfoState {
        class SyncUserInfoSuccessState(private val userInfo: UserInfo) : SyncUserInfoState()
        class SyncUserInfoErrorState(private val error: NetException?) : SyncUserInfoState()
        object SyncUserInfoIdleState : SyncUserInfoState()
        object SyncUserInfoEmptyState : SyncUserInfoState()
    }
}

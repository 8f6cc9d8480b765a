/*
 * Drives a registration screen that loads a starting profile together with a random nickname,
 * fetches new nicknames on demand, and submits the chosen profile. UI events reach handleEvent,
 * which starts one coroutine per request in viewModelScope. Each coroutine calls
 * UserInitRepository, whose calls return Kotlin Result values, and writes the outcome into its own
 * field of RegisterIdentityUiState through setState and copy. Because each request has a separate
 * field, one request's outcome leaves the other fields unchanged. The repository is released when
 * the view model is cleared.
 */
package com.elnerix.exercise.common.login

import androidx.annotation.Keep
import androidx.lifecycle.viewModelScope
import com.baidu.homework.common.net.model.v1.Qingsongxue_user_commitinituser
import com.baidu.homework.common.net.model.v1.Qingsongxue_user_getinituserinfo
import com.baidu.homework.common.net.model.v1.Qingsongxue_user_getrandomuserinfo
import com.dradenor.base.ui.mvi.BaseViewModel
import com.dradenor.base.ui.mvi.IUiState
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RegisterCompleteIdentityViewModel :
    BaseViewModel<
        RegisterCompleteIdentityViewModel.RegisterIdentityUiState,
        RegisterCompleteIdentityViewModel.RegisterIdentityEvent,
        Any
    >() {

    // The two objects carry no data, while CommitInitUserEvent carries the four values that are
    // passed unchanged to the repository.
    sealed class RegisterIdentityEvent {
        object LoadInitInfoEvent : RegisterIdentityEvent()

        object LoadRandomNickNameEvent : RegisterIdentityEvent()

        class CommitInitUserEvent(
            val nickName: String,
            val avatar: String,
            val gradeId: Long,
            val termId: Long
        ) : RegisterIdentityEvent()
    }

    // Keep stops code shrinking from removing or renaming this class. Every default is the Idle
    // case, so the initial state means that nothing has started.
    @Keep
    data class RegisterIdentityUiState(
        val getInitAllInfoState: InitAllInfoState = InitAllInfoState.InitAllInfoIdle,
        val getRandomNickNameState: RandomNickNameState = RandomNickNameState.RandomNickNameIdle,
        val commitUserInfoState: CommitUserInfoState = CommitUserInfoState.CommitIdle
    ) : IUiState

    sealed class CommitUserInfoState {
        object CommitIdle : CommitUserInfoState()
        object CommitLoading : CommitUserInfoState()
        class CommitSuccess(val commitUserInfo: Qingsongxue_user_commitinituser) :
            CommitUserInfoState()

        class CommitError(val throwable: Throwable) : CommitUserInfoState()
    }

    sealed class RandomNickNameState {
        object RandomNickNameIdle : RandomNickNameState()
        object RandomNickNameLoading : RandomNickNameState()
        class RandomNickNameSuccess(val randomUserInfo: Qingsongxue_user_getrandomuserinfo) :
            RandomNickNameState()

        /**
         * The throwable is private, so observers can see that the request failed but cannot read
         * the cause.
         */
        class RandomNickNameError(private val throwable: Throwable) : RandomNickNameState()
    }

    sealed class InitAllInfoState {
        object InitAllInfoIdle : InitAllInfoState()
        /**
         * Both responses are held together so the screen can fill in the profile and the nickname
         * from a single state update.
         */
        class InitAllInfoSuccess(
            val initUserInfo: Qingsongxue_user_getinituserinfo,
            val randomUserInfo: Qingsongxue_user_getrandomuserinfo
        ) : InitAllInfoState()

        /**
         * As with RandomNickNameError, the cause stays private to this class.
         */
        class InitAllInfoError(private val throwable: Throwable) : InitAllInfoState()
    }

    // A single repository is shared by every request from this view model and is released in
    // onCleared.
    private val repository = UserInitRepository()
    override fun handleEvent(event: RegisterIdentityEvent) {
        when (event) {
            RegisterIdentityEvent.LoadInitInfoEvent -> {
                loadInitInfo()
            }

            RegisterIdentityEvent.LoadRandomNickNameEvent -> {
                loadRandomNickName()
            }

            is RegisterIdentityEvent.CommitInitUserEvent -> {
                commitInitUser(
                    event.nickName,
                    event.avatar,
                    event.gradeId,
                    event.termId
                )
            }
        }
    }

    private fun commitInitUser(
        nickName: String,
        avatar: String,
        gradeId: Long,
        termId: Long
    ) {
        // onFailure and onSuccess each return the same Result, so only one of the two branches
        // writes state for a given call.
        viewModelScope.launch {
            // 开始提交用户信息
            repository.commitInitUser(nickName, avatar, gradeId, termId).onFailure { exception ->
                setState { copy(commitUserInfoState = CommitUserInfoState.CommitError(exception)) }
            }.onSuccess { commitUserInfo ->
                if (commitUserInfo == null) {
                    setState {
                        copy(
                            commitUserInfoState = CommitUserInfoState.CommitLoading
                        )
                    }
                } else {
                    setState { copy(commitUserInfoState = CommitUserInfoState.CommitSuccess(commitUserInfo)) }
                }
            }
        }
    }

    private fun loadInitInfo() {
        viewModelScope.launch {
            // Both requests start before either is awaited, so they run at the same time and the
            // wait lasts about as long as the slower one.
            val userInfoDeferred = async { repository.getInitUserInfo() }
            val randomUserInfoDeferred = async { repository.getRandomUserInfo() }
            try {
                val userInfoResult = userInfoDeferred.await()
                val randomUserResult = randomUserInfoDeferred.await()

                val userInfo = userInfoResult.getOrNull()
                // The starting profile is required. A failed Result and a successful null both end
                // in InitAllInfoError with a fixed message, and the original exception is not
                // kept.
                if (userInfoResult.isFailure || userInfo == null) {
                    setState {
                        copy(
                            getInitAllInfoState = InitAllInfoState.InitAllInfoError(
                                Exception("获取初始用户信息失败")
                            )
                        )
                    }
                    // return@launch leaves only this coroutine, so no success state is written
                    // after the error.
                    return@launch
                }

                // 随机用户信息失败或为空时使用空对象作为默认值
                val randomInfo =
                    randomUserResult.getOrNull() ?: Qingsongxue_user_getrandomuserinfo()

                setState {
                    copy(
                        getInitAllInfoState = InitAllInfoState.InitAllInfoSuccess(
                            userInfo,
                            randomInfo
                        )
                    )
                }
            } catch (e: Exception) {
                // This handles exceptions thrown while awaiting or while updating state. Failures
                // wrapped in a Result are handled by the checks above.
                setState { copy(getInitAllInfoState = InitAllInfoState.InitAllInfoError(e)) }
            }
        }
    }

    private fun loadRandomNickName() {
        viewModelScope.launch {
            repository.getRandomUserInfo().onFailure {
                setState {
                    copy(
                        getRandomNickNameState = RandomNickNameState.RandomNickNameError(
                            it
                        )
                    )
                }
            }.onSuccess { randomNickName ->
                if (randomNickName == null) {
                    setState {
                        copy(
                            getRandomNickNameState = RandomNickNameState.RandomNickNameLoading
                        )
                    }
                } else {
                    // Only the nickname field changes. getInitAllInfoState keeps the random info
                    // from the first load, so the screen has to read this field to show the newer
                    // nickname.
                    setState {
                        copy(
                            getRandomNickNameState = RandomNickNameState.RandomNickNameSuccess(randomNickName)
                        )
                    }
                }
            }
        }
    }


    // All three request states start as Idle.
    override fun createInitialState(): RegisterIdentityUiState {
        return RegisterIdentityUiState()
    }

    override fun onCleared() {
        super.onCleared()
        // The repository is released after the base cleanup has run.
        repository.release()
    }
}

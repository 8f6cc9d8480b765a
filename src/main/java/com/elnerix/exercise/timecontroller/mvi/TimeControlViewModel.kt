/*
 * Turns TimeControlEvent inputs into state updates and one-shot effects. Load fills
 * timeControlWeChatStatus from the repository. ChangeType posts a rule change through
 * DataRepository with tap throttling. Observe forwards play-time increase messages as effects.
 * Both data sources are released in onCleared.
 */
package com.elnerix.exercise.timecontroller.mvi

import androidx.lifecycle.viewModelScope
import app.datasource.DataRepository
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.Qingsongxue_user_commitgamerulechange_client
import com.baidu.homework.common.utils.StringUtils
import com.elnerix.exercise.common.utils.LogUtils2
import com.dradenor.base.data.ext.fetch
import com.dradenor.base.ui.mvi.BaseViewModel
import kotlinx.coroutines.launch

class TimeControlViewModel :
    BaseViewModel<TimeControlUiState, TimeControlEvent, TimeControlEffect>() {
  private val netSource: DataRepository = DataRepository()
  private val repository = TimeControlRepository()
  /**
   * Time of the last tap in milliseconds, whether the tap was accepted or rejected; -1 means no
   * tap yet, so the first tap skips the throttle.
   */
  private var lastClickTime: Long =  -1

  /**
   * Maps the repository Result onto timeControlWeChatStatus; a successful call with a null body is
   * still stored as Failure, so Success always carries data.
   */
  private fun loadAssistantInfo() = viewModelScope.launch {
      repository.fetchAssistantInfo()
          .onSuccess { response ->
              if (response == null) {
                  updateState { copy(timeControlWeChatStatus = TimeControlWeChatStatus.Failure(Exception("没有数据返回"))) }
              } else {
                  updateState { copy(timeControlWeChatStatus = TimeControlWeChatStatus.Success(response)) }
              }
          }
          .onFailure { error -> updateState { copy(timeControlWeChatStatus = TimeControlWeChatStatus.Failure(error)) } }
  }

  private fun changeTimeControl(changeType: String) {
      // Example: an accepted tap at 0 ms and another at 1000 ms gives 1000 < 3000, so the second
      // tap is rejected with a toast.
      if (lastClickTime != (-1).toLong() && System.currentTimeMillis() - lastClickTime < 3000) {
          sendEffect(TimeControlEffect.ShowToastEvent("点击太快了，稍后再试试吧~"))
          // A rejected tap also restarts the window, so after a tap at 1000 ms the next tap must
          // wait until at least 4000 ms.
          lastClickTime = System.currentTimeMillis()
          return
      }

      viewModelScope.launch {
          // Stamped when the request coroutine starts, so the 3000 ms window counts from the
          // accepted tap.
          lastClickTime = System.currentTimeMillis()
          val input = Qingsongxue_user_commitgamerulechange_client.Input.buildInput(changeType)
          val result = netSource.fetch(input!!)
          result.onSuccess { response->

          }.onFailure {
              // A NetException with non-empty error info shows that text as the toast; empty info
              // or any other throwable falls back to the generic network message.
              if (it is NetException) {
                  if (StringUtils.isEmpty(it.getErrorCode().getInfo())) {
                      sendEffect(TimeControlEffect.ShowToastEvent("网络跑丢了，重试一下吧～"))
                      return@launch
                  }
                  sendEffect(TimeControlEffect.ShowToastEvent(it.getErrorCode().getInfo()))
              } else {
                  sendEffect(TimeControlEffect.ShowToastEvent("网络跑丢了，重试一下吧～"))
              }
          }
      }
  }

  /**
   * Each Observe event launches another collection; every message received is logged and sent to
   * the view as IncreaseReceived.
   */
  private fun collectPlayTimeIncrease() = viewModelScope.launch {
      repository.collectPlayTimeIncrease {
          LogUtils2.debug("TimeControlViewModel", "TimeControlViewModel: collect=$it")
          sendEffect(TimeControlEffect.IncreaseReceived(it))
      }
  }

  override fun handleEvent(event: TimeControlEvent) {
      when (event) {
          is TimeControlEvent.ChangeType -> changeTimeControl(event.changeType)
          is TimeControlEvent.Observe -> collectPlayTimeIncrease()
          is TimeControlEvent.Load -> loadAssistantInfo()
      }
  }

  override fun createInitialState(): TimeControlUiState {
      return TimeControlUiState()
  }

  /**
   * Clears the DataRepository cache and releases the controller held by the repository; the
   * framework cancels viewModelScope jobs.
   */
  override fun onCleared() {
      super.onCleared()
      netSource.clearCache()
      repository.close()
  }
}

/*
 * Shares touch events, voice results and an integer state as LiveData between the components that
 * hold this ViewModel.
 */
package com.dradenor.voice_tools.test.model

import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dradenor.voice_tools.test.bean.VoiceResultData

class TouchViewModel : ViewModel() {
    val touchEvents = MutableLiveData<MotionEvent>()

    val resultData = MutableLiveData<VoiceResultData>()
    val stateData = MutableLiveData<Int>()

    fun postResult(content: VoiceResultData) {
        resultData.postValue(content)
    }

    fun dispatchTouch(event: MotionEvent?) {
        // Sets the value at once, so it must run on the main thread, unlike postResult, which
        // posts from any thread.
        touchEvents.value = event
    }
}

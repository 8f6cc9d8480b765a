/*
 * Holds eight untyped LiveData channels shared by views of one activity. getInstance returns null
 * for a null activity and otherwise asks ViewModelProvider, so every caller passing the same
 * activity gets the same instance, kept across configuration changes.
 */
package com.dradenor.sdk.player.ui.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VideoPlayerViewModel : ViewModel() {

    /**
     * Typed as Any, so observers must cast whatever a producer posts to these channels.
     */
    val maskSize = MutableLiveData<Any>()
    val rightPanel = MutableLiveData<Any>()
    val award = MutableLiveData<Any>()
    val playerState = MutableLiveData<Any>()
    val error = MutableLiveData<Any>()
    val progress = MutableLiveData<Any>()
    val pageUrl = MutableLiveData<Any>()
    val visibility = MutableLiveData<Any>()
    companion object {

        @JvmStatic
        fun getInstance(activity: FragmentActivity?): VideoPlayerViewModel? {

            if (activity == null) {
                return null
            }
            val model =
                ViewModelProvider(activity).get(VideoPlayerViewModel::class.java)
            return model
        }
    }

}

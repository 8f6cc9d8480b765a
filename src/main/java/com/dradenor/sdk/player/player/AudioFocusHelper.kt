/*
 * Requests audio focus on behalf of a player control, then pauses, resumes or ducks it as focus
 * changes. Focus callbacks update focusState at once, but act on the control only later, on the
 * main thread through the handler. The control is held weakly, so once it is collected focus
 * changes are ignored. abandonFocus clears both the held state and any pending resume.
 */
package com.dradenor.sdk.player.player

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.dradenor.sdk.player.controller.MediaPlayerControl
import java.lang.ref.WeakReference

internal class AudioFocusHelper(
    private val context: Context,
    videoView: MediaPlayerControl
) :
    AudioManager.OnAudioFocusChangeListener {
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Set when a focus request is not granted, so a later gain starts playback.
     */
    private var resumeOnFocusGain = false
    /**
     * Set only when a loss paused a control that was playing.
     */
    private var pausedByFocusLoss = false
    /**
     * 0 means no focus held, as after abandonFocus; otherwise it is the last focus value seen.
     */
    private var focusState = 0
    private val controlWeakReference: WeakReference<MediaPlayerControl> by lazy {
        WeakReference<MediaPlayerControl>(
            videoView
        )
    }

    private val audioManager: AudioManager by lazy {
        context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    fun requestFocus() {
        // Skips re-requesting while focus is already held.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
            return
        }
        val result = audioManager
            .requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
            focusState = AudioManager.AUDIOFOCUS_GAIN
            return
        }
        // Not granted: remember to start playback if focus arrives later.
        resumeOnFocusGain = true
    }

    fun abandonFocus() {
        resumeOnFocusGain = false
        audioManager.abandonAudioFocus(this)
        focusState = 0
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // A repeated focus value is dropped.
        if (focusState == focusChange) {
            return
        }
        handler.post { handleFocusChange(focusChange) }
        // Recorded before the posted work runs, so a duplicate that arrives while handling is
        // still pending is also dropped.
        focusState = focusChange
    }

    private fun handleFocusChange(focusChange: Int) {
        val receiver = controlWeakReference.get()
        if (receiver == null) {
            return
        }
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> {
                // Starts only a control that was waiting for focus or was paused by a loss; a
                // control the user paused stays paused.
                if (resumeOnFocusGain || pausedByFocusLoss) {
                    receiver.start()
                    resumeOnFocusGain = false
                    pausedByFocusLoss = false
                }
                // Restores full volume after a duck to 0.1, unless the control is muted.
                if (!receiver.isMute()) {
                    receiver.setVolume(1.0f, 1.0f)
                }
            }
            AudioManager.AUDIOFOCUS_LOSS -> if (receiver.isPlaying()) {
                pausedByFocusLoss = true
                receiver.pause()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (receiver.isPlaying()) {
                pausedByFocusLoss = true
                receiver.pause()
            }
            // 短暂失去焦点但允许降低音量时，调低音量继续播放
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (receiver.isPlaying() && !receiver.isMute()) {
                receiver.setVolume(0.1f, 0.1f)
            }
        }
    }

}

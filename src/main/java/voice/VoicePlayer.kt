package voice

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays one raw audio clip at a time (a prompt voice); pause and resume follow the page, release
 * frees the player.
 */
class VoicePlayer {
    private var player: MediaPlayer? = null
    private var pausedByPage = false

    /** Stops any clip playing and plays [rawId]; a clip that can't be opened is skipped. */
    fun play(context: Context, rawId: Int, loop: Boolean) {
        release()
        val mp = MediaPlayer.create(context, rawId) ?: return
        mp.isLooping = loop
        mp.setOnCompletionListener { if (!loop) release() }
        player = mp
        mp.start()
    }

    fun pause() {
        val mp = player ?: return
        if (mp.isPlaying) {
            mp.pause()
            pausedByPage = true
        }
    }

    fun resume() {
        val mp = player ?: return
        if (pausedByPage) {
            pausedByPage = false
            mp.start()
        }
    }

    fun release() {
        player?.release()
        player = null
        pausedByPage = false
    }
}

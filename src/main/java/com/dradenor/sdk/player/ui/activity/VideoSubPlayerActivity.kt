/*
 * Sub-player screen that inherits all of VideoPlayerActivity's setup. Its own createIntent targets
 * this class with the same three extra keys that the inherited onCreate reads, and it requires a
 * non-null bean.
 */
package com.dradenor.sdk.player.ui.activity

import android.content.Context
import android.content.Intent
import com.dradenor.sdk.player.ui.model.MultipleVideoBean

/**
 * 子播放器
 *
 * */
class VideoSubPlayerActivity : VideoPlayerActivity() {

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            bean: MultipleVideoBean,
            startActivityTime: Long,
            actionInvokeBeginTime: Long
        ): Intent {
            val i = Intent(context, VideoSubPlayerActivity::class.java
            ).apply {
                putExtra("VIDEO_BEAN", bean)
                putExtra("START_ACTIVITY_TIME", startActivityTime)
                putExtra("ACTION_INVOKE_BEGIN_TIME", actionInvokeBeginTime)
            }
            return i
        }
    }
}

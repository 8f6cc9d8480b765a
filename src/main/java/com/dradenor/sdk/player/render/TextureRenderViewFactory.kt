/*
 * Supplies TextureRenderView instances as render views; create() returns a new factory on every
 * call.
 */
package com.dradenor.sdk.player.render

import android.content.Context

class TextureRenderViewFactory : RenderViewFactory() {
    companion object {
        fun create(): TextureRenderViewFactory = TextureRenderViewFactory()
    }

    override fun createRenderView(context: Context): IRenderView = TextureRenderView(context)
}

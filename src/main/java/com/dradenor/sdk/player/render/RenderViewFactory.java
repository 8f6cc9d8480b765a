/*
 * Subclasses create the IRenderView used for a given Context.
 */
package com.dradenor.sdk.player.render;

import android.content.Context;

public abstract class RenderViewFactory {
    public abstract IRenderView createRenderView(Context context);

}

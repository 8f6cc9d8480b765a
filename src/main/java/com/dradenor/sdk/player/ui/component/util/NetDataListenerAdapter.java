/*
 * Gives empty bodies for the loading and error callbacks, so a subclass overrides only the ones it
 * needs.
 */
package com.dradenor.sdk.player.ui.component.util;

import com.dradenor.sdk.player.ui.component.DownloadComponent;

public class NetDataListenerAdapter implements DownloadComponent.INetDataListener {

    @Override
    public void onLoadingChanged(boolean show) {

    }

    @Override
    public void onRetrieveError(String message) {

    }
}

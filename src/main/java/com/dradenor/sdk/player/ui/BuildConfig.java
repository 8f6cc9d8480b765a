package com.dradenor.sdk.player.ui;

public final class BuildConfig {


}

package com.dradenor.sdk.player;

public final class BuildConfig {
}

package com.dradenor.sdk.player.ui.widget.candyprogress

/** Which candy progress rows the title bar shows. */
enum class CandyDisplayMode {
    BOTH,
    LEARNING_ONLY,
    PRACTICE_ONLY
}

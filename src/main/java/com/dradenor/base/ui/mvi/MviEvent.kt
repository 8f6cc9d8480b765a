package com.dradenor.base.ui.mvi

/**
 * Marker of a one-shot effect that a [BaseViewModel] sends to its view (toast, dialog, ...).
 */
interface MviEvent

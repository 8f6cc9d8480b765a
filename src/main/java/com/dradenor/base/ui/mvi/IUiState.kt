package com.dradenor.base.ui.mvi

/**
 * Marker of a screen's UI state held by [BaseViewModel]; implementations are immutable data
 * classes that are changed through copy.
 */
interface IUiState

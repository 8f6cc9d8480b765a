package com.elnerix.exercise.dialog.index.core

/**
 * Marker for the payload a dialog task loads before it is shown.
 */
interface HWDialogTaskData

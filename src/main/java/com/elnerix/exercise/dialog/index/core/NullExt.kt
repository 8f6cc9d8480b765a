package com.elnerix.exercise.dialog.index.core

/** True when the receiver is not null. */
fun Any?.isNotNull(): Boolean = this != null

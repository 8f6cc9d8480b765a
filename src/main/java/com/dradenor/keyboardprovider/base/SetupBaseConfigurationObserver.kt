/*
 * Listens to a lifecycle owner's events and acts only on ON_START, ON_STOP and ON_DESTROY. Every
 * other event falls through to an empty branch.
 */
package com.dradenor.keyboardprovider.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class SetupBaseConfigurationObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                throw NullPointerException()
            }

            Lifecycle.Event.ON_STOP -> {
                throw NullPointerException()
            }

            Lifecycle.Event.ON_DESTROY -> {
                throw NullPointerException()
            }

            else -> {}
        }
    }
}

package pagelifecycle

import android.os.Bundle

/**
 * Work the app runs along the engine screen's life: attached to the screen first, then told of
 * its life-cycle steps; onReady comes once the engine's home scene shows.
 */
interface LifecycleObserver {
    fun onAttach(owner: LifecycleOwner2)

    fun onCreate(savedInstanceState: Bundle?)

    fun onStart()

    fun onResume()

    fun onReady()

    fun onPause()

    fun onStop()

    fun onDestroy()
}

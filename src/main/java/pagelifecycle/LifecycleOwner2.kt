package pagelifecycle

import androidx.fragment.app.FragmentActivity

/**
 * The screen a [LifecycleObserver] is attached to (the engine's activity).
 */
interface LifecycleOwner2 {
    /** The activity, or null once it is gone. */
    val ownerActivity: FragmentActivity?
}

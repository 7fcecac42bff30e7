package app.component

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * A part of an activity driven by its lifecycle: added with `lifecycle.addObserver`, it runs
 * onCreate, onResume and onDestroy with the activity's events.
 */
interface LifecycleComponent : LifecycleObserver {
    /**
     * Each method runs once per matching activity event. onResume runs again every time the
     * activity returns to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy()
}

/*
 * Acts as the lazy initializer for HowToDialogFragment.listener and creates its single
 * ScrollToStepListener.
 */
package app.dialog2

import android.view.ViewTreeObserver

internal class ListenerProvider(val fragment: HowToDialogFragment) :
    () -> ViewTreeObserver.OnGlobalLayoutListener {
    override fun invoke(): ViewTreeObserver.OnGlobalLayoutListener = ScrollToStepListener(this)
}

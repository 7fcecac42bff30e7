/*
 * Global-layout callback that, on its first layout pass, unregisters itself and smoothly scrolls
 * the how-to sheet's scroll view to tvMethod2's position.
 */
package app.dialog2

import android.os.Build
import android.view.ViewTreeObserver
import kotlinx.android.synthetic.main.dialog_how.*

class ScrollToStepListener internal constructor(private val owner: ListenerProvider) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // JELLY_BEAN added removeOnGlobalLayoutListener; older versions only have
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            owner.fragment.tvMethod2.viewTreeObserver.removeOnGlobalLayoutListener(
                owner.fragment.listener
            )
        } else {
            owner.fragment.tvMethod2.viewTreeObserver.removeGlobalOnLayoutListener(
                owner.fragment.listener
            )
        }

        // Removal comes first, so layout passes caused by the scroll do not start another scroll.
        owner.fragment.svHow.smoothScrollTo(
            owner.fragment.tvMethod2.x.toInt(),
            owner.fragment.tvMethod2.y.toInt()
        )
    }
}

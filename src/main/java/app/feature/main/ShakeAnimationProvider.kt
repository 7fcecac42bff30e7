/*
 * Loads the shake animation resource with the host fragment's activity as context, giving a new
 * Animation on each call.
 */
package app.feature.main

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import cylatix.app.R

class ShakeAnimationProvider(private val host: DownloadFragment) : Function0<Animation> {
    override fun invoke(): Animation {
        val context = host.activity
        return AnimationUtils.loadAnimation(context, R.anim.shake)
    }
}

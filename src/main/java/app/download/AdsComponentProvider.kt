/*
 * Supplies a new AdsComponent bound to the given HomeActivity on every call.
 */
package app.download

import cylatix.app.ui.home.HomeActivity

class AdsComponentProvider(private val activity: HomeActivity) : () -> HomeActivity.AdsComponent {
    override fun invoke() = activity.AdsComponent()
}

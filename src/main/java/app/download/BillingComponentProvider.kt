/*
 * Builds a new BillingComponent from the activity and the view model that HomeActivity.viewModelOf
 * returns, once per call.
 */
package app.download

import cylatix.app.ui.home.HomeActivity
import cylatix.app.upgrade.BillingComponent

class BillingComponentProvider(private val activity: HomeActivity) : () -> BillingComponent {
    override fun invoke() = BillingComponent(activity, HomeActivity.viewModelOf(activity))
}

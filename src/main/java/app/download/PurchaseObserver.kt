/*
 * After a purchase, releases the ads, then shows a purchased info dialog when an ad was ready, or
 * otherwise sets the view model's ready flag to true.
 */
package app.download

import androidx.lifecycle.Observer
import cylatix.app.R
import app.dialog2.InfoDialogFragment
import cylatix.app.ui.home.HomeActivity

class PurchaseObserver(private val activity: HomeActivity) : Observer<Unit> {
    override fun onChanged(u: Unit) {
        HomeActivity.adsOf(activity).releaseAds()

        if (HomeActivity.isAdReady(activity)) InfoDialogFragment.newInstance(R.string.purchased).show(activity.supportFragmentManager, InfoDialogFragment::class.java.name)
        else HomeActivity.viewModelOf(activity).setReady(true)
    }
}

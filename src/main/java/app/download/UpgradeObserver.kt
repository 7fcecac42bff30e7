/*
 * On an upgrade, releases the ads; otherwise reloads them only while the view model's hidden flag
 * is set.
 */
package app.download

import androidx.lifecycle.Observer
import cylatix.app.ui.home.HomeActivity

class UpgradeObserver(private val activity: HomeActivity) : Observer<Boolean> {
    override fun onChanged(isUpgrade: Boolean) {
        if (isUpgrade) HomeActivity.adsOf(activity).releaseAds()
        else if (HomeActivity.viewModelOf(activity).hidden) HomeActivity.adsOf(activity).loadAds()
    }
}

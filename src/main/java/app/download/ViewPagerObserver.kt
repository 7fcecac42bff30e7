package app.download

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.ResourceIds
import cylatix.app.ui.home.HomeActivity

class ViewPagerObserver(private val activity: HomeActivity) : Observer<String> {
    /**
     * Any new value moves the pager to page 2 with animation; the link itself is ignored.
     */
    override fun onChanged(link: String) = activity.findViewById<ViewPager>(ResourceIds.viewPager).setCurrentItem(2, true)
}

package app.download

import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ResourceIds
import cylatix.app.ui.home.HomeActivity

class PageChangeListener(private val activity: HomeActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) { /* do nothing */ }
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { /* do nothing */ }

    /**
     * The button shows on page 0 and hides on every other page.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) activity.findViewById<FloatingActionButton>(ResourceIds.fab).show()
        else activity.findViewById<FloatingActionButton>(ResourceIds.fab).hide()
    }
}

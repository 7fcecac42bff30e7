/*
 * Hands the ViewPager a new fragment for each position, along with the tab title at the same
 * index. getCount and getPageTitle both read titles, so the order of that array must match the
 * branches of getItem.
 */
package cylatix.app.ui.home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.browse.ui.BrowseFragment
import app.feature.main.DownloadFragment
import app.history.HistoryFragment
import app.ui.setting.SettingFragment
import cylatix.app.R

/**
 * HomeActivity's four pages, with their tab titles: Download, History, Browse, Settings.
 */
class HomePagerAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val titles = intArrayOf(R.string.home_tab_download, R.string.home_tab_history, R.string.home_tab_browse, R.string.home_tab_setting)

    override fun getCount() = titles.size

    /**
     * Any position past 2 falls to the else branch, so position 3 gives SettingFragment, and so
     * would any extra title.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> DownloadFragment()
        1 -> HistoryFragment()
        2 -> BrowseFragment.newInstance()
        else -> SettingFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])
}

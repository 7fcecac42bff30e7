package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.ResourceIds
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import cylatix.app.R
import cylatix.app.pref.Pref
import cylatix.app.ui.home.HomeActivity
import unnamed.LiveDataObserver

/**
 * History page: hosts the post list that Pref.viewMode selects (0 list, 1 grid, 2 day) above
 * the ad area.
 */
class HistoryFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A recreated page gets its list back from the child fragment manager.
        if (childFragmentManager.findFragmentById(R.id.frManage) == null) {
            showList(Pref.viewMode)
        }
        val viewModel = HomeActivity.viewModelOf(activity as HomeActivity)
        viewModel.adsReleased.observe(viewLifecycleOwner, LiveDataObserver<Unit>(0, this))
        viewModel.adsRequested.observe(viewLifecycleOwner, LiveDataObserver<Unit>(1, this))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.history, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val mode = when (item.itemId) {
            R.id.nav_list -> 0
            R.id.nav_grid -> 1
            R.id.nav_day -> 2
            else -> return super.onOptionsItemSelected(item)
        }
        Pref.viewMode = mode
        showList(mode)
        return true
    }

    private fun showList(mode: Int) {
        val list = when (mode) {
            1 -> GridFragment()
            2 -> DayPostsFragment.newInstance()
            else -> ManageFragment.newInstance()
        }
        childFragmentManager.beginTransaction().replace(R.id.frManage, list).commit()
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /**
     * Loads a native ad into the ad area; once ads are released (LiveDataObserver 0) the area
     * stays hidden, even for an ad that arrives late.
     */
    fun showAds() {
        val adView = UnifiedNativeAdView(requireContext())
        AdLoader.Builder(requireContext(), getString(R.string.history_native_unit_id))
            .forUnifiedNativeAd { ad ->
                // The page may be gone by the time the ad arrives.
                (findCachedViewById(ResourceIds.llAds) as LinearLayout?)?.apply {
                    adView.setNativeAd(ad)
                    removeAllViews()
                    addView(adView)
                }
            }
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}

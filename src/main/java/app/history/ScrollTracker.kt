/*
 * Scroll listener that picks which post autoplays. The first onScrolled plays row 0 and records
 * the list's on-screen bounds in visibleRect, which every later selection measures against. While
 * settling, it stops playback once the selected row differs from the playing position. On idle, it
 * stores the selected position in the view model and plays that row.
 */
package app.history

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds

class ScrollTracker(private val fragment: DayPostsFragment) : RecyclerView.OnScrollListener() {

    private var firstVisiblePosition = 0
    /**
     * Last state passed to onScrollStateChanged; onScrolled reads it to act only while a fling is
     * settling.
     */
    private var scrollState = 0
    val visibleRect = Rect()
    /**
     * True until the first onScrolled, which fills visibleRect; selectVisiblePost depends on that
     * having run.
     */
    private var firstScroll = true

    // Picks the first visible item when at least half of it is shown, otherwise the next one
    fun selectVisiblePost(onSelected: (position: Int) -> Unit) {
        firstVisiblePosition = fragment.linearLayoutManager.findFirstVisibleItemPosition()

        val rect = Rect()
        fragment.linearLayoutManager.findViewByPosition(firstVisiblePosition)!!.getGlobalVisibleRect(rect)
        // Percent of the first row inside visibleRect, integer-divided by the row height. If the
        // row reaches the list bottom, it uses visible bottom minus row top; otherwise row bottom
        // minus visible top. Example: a 400 px row ending 250 px below visibleRect.top gives 62,
        // so that row stays selected.
        val adjustPercentage = when {
            rect.bottom >= visibleRect.bottom -> ((visibleRect.bottom - rect.top) * 100) / fragment.linearLayoutManager.findViewByPosition(firstVisiblePosition)!!.height
            else -> ((rect.bottom - visibleRect.top) * 100) / fragment.linearLayoutManager.findViewByPosition(firstVisiblePosition)!!.height
        }
        val visiblePosition = when {
            adjustPercentage >= 50 -> firstVisiblePosition
            else -> firstVisiblePosition + 1
        }

        onSelected(visiblePosition)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            selectVisiblePost {
                if (fragment.viewModel.playingPosition() != it) {
                    fragment.viewModel.setPlayingPosition(it)
                    val viewHolder = (fragment.findCachedViewById(ResourceIds.recyclerViewManage) as RecyclerView).findViewHolderForAdapterPosition(it) as DayAdapter.DayViewHolder
                    viewHolder.playAt(it)
                }
            }
        }
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when {
            firstScroll -> {
                val viewHolder = (fragment.findCachedViewById(ResourceIds.recyclerViewManage) as RecyclerView).findViewHolderForAdapterPosition(0) as DayAdapter.DayViewHolder
                viewHolder.playAt(0)
                fragment.findCachedViewById(ResourceIds.recyclerViewManage)!!.getGlobalVisibleRect(visibleRect)
                firstScroll = false
            }
            scrollState == RecyclerView.SCROLL_STATE_SETTLING -> {
                selectVisiblePost {
                    if (fragment.viewModel.playingPosition() != it) {
                        fragment.dayAdapter.stopPlayback()
                    }
                }
            }
        }
    }
}

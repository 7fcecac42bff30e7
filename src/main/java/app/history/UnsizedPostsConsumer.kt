/*
 * Handles the list of posts it receives. An empty list makes the fragment call loadPosts.
 * Otherwise it shows an "Updating..." snackbar on the swipe-refresh layout and starts loadPostAt
 * at index 0.
 */
package app.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import io.reactivex.functions.Consumer
import app.ResourceIds
import app.model.DownloadItem

class UnsizedPostsConsumer(private val fragment: DayPostsFragment) : Consumer<List<DownloadItem>> {
    override fun accept(posts: List<DownloadItem>) {
        if (posts.isEmpty()) {
            fragment.loadPosts()
        } else {
            Snackbar.make(fragment.findCachedViewById(ResourceIds.swipeRefreshLayoutManage)!!, "Updating...", Snackbar.LENGTH_LONG).show()
            fragment.loadPostAt(posts, 0)
        }
    }
}

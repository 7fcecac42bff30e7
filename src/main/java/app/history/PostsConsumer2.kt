package app.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import io.reactivex.functions.Consumer
import app.ResourceIds
import app.model.DownloadItem

class PostsConsumer2<T>(private val fragment: DayPostsFragment) : Consumer<T> {
    override fun accept(it: T) {
        // An empty result reloads all posts. Otherwise a notice is shown and the list is loaded
        // from index 0.
        if ((it as List<DownloadItem>).isEmpty()) {
            fragment.loadPosts()
        } else {
            Snackbar.make(fragment.findCachedViewById(ResourceIds.swipeRefreshLayoutManage)!!, "Updating...", Snackbar.LENGTH_LONG).show()
            fragment.loadPostAt(it, 0)
        }
    }
}

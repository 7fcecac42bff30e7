/*
 * Shows one day's downloaded posts in a vertical list. The adapter's item, tweet, share and
 * retweet clicks go to PostStatusHandler with codes 0 to 3, and its more button goes to
 * SelectPostAction. reload fetches posts. loadPostAt then measures one post's thumbnail height for
 * the screen width and hands it to PostHeightConsumer. Playback stops on pause and before reload,
 * and resumes at the view model's playing position on resume. On resume, the fragment also runs
 * one postponed request recorded in the view model and then clears its flag.
 */
package app.history

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.dialog2.ActionDialogFragment
import app.ext.PostActions
import app.model.DownloadItem
import unnamed.PostStatusHandler

class DayPostsFragment : ManageBaseFragment() {

    /**
     * setupRecyclerView reads dayAdapter, so this must have run before it, or the lateinit read
     * throws.
     */
    override fun setupViewModel() {
        super.setupViewModel()
        val adapter = DayAdapter(this.viewModel.posts)
        // The integer selects the PostStatusHandler action: 0 for item, 1 for tweet, 2 for share
        // and 3 for retweet clicks.
        adapter.onItemClick = PostStatusHandler(0, this)
        adapter.onMoreClick = SelectPostAction(this)
        adapter.onTweetClick = PostStatusHandler(1, this)
        adapter.onShareClick = PostStatusHandler(2, this)
        adapter.onRetweetClick = PostStatusHandler(3, this)
        this.dayAdapter = adapter
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // The default LinearLayoutManager lays rows out vertically.
        this.linearLayoutManager = LinearLayoutManager(this.activity)
        val recyclerView = this.requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage)
        recyclerView.layoutManager = this.linearLayoutManager
        // This listener is removed again in onDestroyView.
        recyclerView.addOnScrollListener(this.scrollListener)
        recyclerView.adapter = this.dayAdapter
    }

    override fun reload() {
        // If reload runs before setupViewModel has assigned the adapter, this check avoids the
        // lateinit exception.
        if (this::dayAdapter.isInitialized) {
            this.dayAdapter.stopPlayback()
        }
        // The subscription joins compositeDisposable so it is disposed with the fragment's other
        // subscriptions. Posts go to UnsizedPostsConsumer and errors go to ReloadErrorConsumer.
        this.compositeDisposable.add(this.viewModel.fetchPosts().subscribe(UnsizedPostsConsumer(this), ReloadErrorConsumer(this)))
    }

    override fun onDestroyView() {
        val recyclerView = this.requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage)
        // Undoes the addOnScrollListener from setupRecyclerView while the view still exists.
        recyclerView.removeOnScrollListener(this.scrollListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (this::dayAdapter.isInitialized) {
            this.dayAdapter.stopPlayback()
        }
    }

    override fun onResume() {
        super.onResume()
        val recyclerView = this.requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage)
        // The holder is null when the row at the playing position is not laid out or is not a
        // DayViewHolder; playback is then not resumed.
        val holder = recyclerView.findViewHolderForAdapterPosition(this.viewModel.playingPosition()) as? DayAdapter.DayViewHolder
        holder?.playAt(this.viewModel.playingPosition())
        // A requested dialog takes precedence: it is shown, its flag is cleared, and no postponed
        // post action runs on this resume.
        if (this.viewModel.isDialogRequested()) {
            this.actionDialog.show(this.childFragmentManager, ActionDialogFragment::class.java.name)
            this.viewModel.setDialogRequested(false)
            return
        }
        val post = this.viewModel.getSelectedPost()
        if (post != null) {
            // run the action that was postponed for the selected post
            if (this.viewModel.pendingPlay) {
                val selectedPost = this.viewModel.getSelectedPost()!!
                PostActions.playVideo(this, selectedPost.path)
                this.viewModel.pendingPlay = false
            } else if (this.viewModel.isLinkRequested()) {
                val activity = this.activity!!
                val link = this.viewModel.getSelectedPost()!!.link
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                intent.action = Intent.ACTION_VIEW
                // Lollipop and later open the link as a separate document task with no history;
                // older releases use CLEAR_WHEN_TASK_RESET instead.
                intent.addFlags(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    else
                        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                // If no app accepts the flagged intent, a plain ACTION_VIEW without flags is
                // tried.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val fallback = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    // It finds the same apps, so a link that none opens stays unopened.
                    try {
                        activity.startActivity(fallback)
                    } catch (ignored: ActivityNotFoundException) {
                    }
                }
                // The link flag is cleared whether or not any app opened the link, so it is not
                // retried on the next resume.
                this.viewModel.setLinkRequested(false)
            } else if (this.viewModel.pendingShare) {
                val selectedPost = this.viewModel.getSelectedPost()!!
                PostActions.shareVideo(this, selectedPost.path)
                this.viewModel.pendingShare = false
            } else if (this.viewModel.pendingRepost) {
                val selectedPost = this.viewModel.getSelectedPost()!!
                PostActions.repost(this, selectedPost)
                this.viewModel.pendingRepost = false
            }
        }
    }

    /**
     * Handles one post per call. An index at or past the end calls loadPosts; with 3 posts, index
     * 3 does so at once, and an empty list does so at index 0.
     */
    fun loadPostAt(posts: List<DownloadItem>, index: Int) {
        if (index >= posts.size) {
            this.loadPosts()
            return
        }
        val post = posts[index]
        // The full screen width is the target width: on a 1080-pixel-wide screen the post gets
        // width 1080, and its height is whatever loadThumbnailHeight returns for that width.
        val widthPixels = this.resources.displayMetrics.widthPixels
        this.compositeDisposable.add(this.viewModel.loadThumbnailHeight(post, widthPixels)
            .subscribe(PostHeightConsumer(this, post, widthPixels, posts, index)))
    }

    /**
     * Assigned in setupViewModel; reading it earlier throws, which is why reload and onPause check
     * isInitialized.
     */
    lateinit var dayAdapter: DayAdapter

    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * One ScrollTracker per fragment instance, shared by setupRecyclerView and onDestroyView so
     * the same object is added and removed.
     */
    private val scrollListener: ScrollTracker = ScrollTracker(this)

    /**
     * Returns null when the fragment has no view, whereas requireView would throw.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    companion object {
        fun newInstance(): DayPostsFragment {
            return DayPostsFragment()
        }
    }
}

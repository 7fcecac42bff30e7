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

/**
 * History page listing posts by day, with inline playback and deferred post actions.
 */
class DayPostsFragment : ManageBaseFragment() {

    override fun setupViewModel() {
        super.setupViewModel()
        // One PostStatusHandler per kind of click, told apart by the codes 0 to 3.
        val adapter = DayAdapter(this.viewModel.posts)
        val host = this
        val listener = PostStatusHandler(0, host)
        adapter.onItemClick = listener
        val move = SelectPostAction(host)
        adapter.onPositionChanged = move
        val more = PostStatusHandler(1, host)
        adapter.onMoreClick = more
        val tweet = PostStatusHandler(2, host)
        adapter.onTweetClick = tweet
        val retweet = PostStatusHandler(3, host)
        adapter.onRetweetClick = retweet
        this.dayAdapter = adapter
    }

    /**
     * Needs dayAdapter set, so setupViewModel must run before this.
     */
    override fun setupRecyclerView() {
        super.setupRecyclerView()
        val manager = LinearLayoutManager(this.activity)
        this.linearLayoutManager = manager
        val recyclerView = this.requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage)
        recyclerView.layoutManager = this.linearLayoutManager
        // The same listener instance is removed again in onDestroyView.
        val scroller = this.scrollListener
        recyclerView.addOnScrollListener(scroller)
        val nextAdapter = this.dayAdapter
        recyclerView.adapter = nextAdapter
    }

    /**
     * Stops playback before refetching so an old item doesn't keep playing.
     */
    override fun reload() {
        // Guards against reload running before the adapter is created.
        if (this::dayAdapter.isInitialized) {
            val stopper = this.dayAdapter
            stopper.stopPlayback()
        }
        val disposable = this.viewModel.fetchPosts()
        val onNext = PostsConsumer2<List<DownloadItem>>(this)
        val onError = ErrorConsumer2<Throwable>(this)
        // Subscribes with success and error consumers; tracked for disposal.
        val load = disposable.subscribe(onNext, onError)
        this.compositeDisposable.add(load)
    }

    override fun onDestroyView() {
        // Runs before super so the view is still available.
        val recyclerView = this.requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage)
        val scroller = this.scrollListener
        recyclerView.removeOnScrollListener(scroller)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (this::dayAdapter.isInitialized) {
            val adapter = this.dayAdapter
            adapter.stopPlayback()
        }
    }

    /**
     * Resumes playback at the saved position, then runs any action deferred while paused.
     */
    override fun onResume() {
        super.onResume()
        val recyclerView = this.requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage)
        // The holder is null if that row is not laid out; nothing plays then.
        val holder = recyclerView.findViewHolderForAdapterPosition(this.viewModel.playingPosition()) as? DayAdapter.DayViewHolder
        holder?.playAt(this.viewModel.playingPosition())
        // A pending dialog takes priority and ends the method without running other actions.
        if (this.viewModel.isDialogRequested()) {
            val dialog = this.actionDialog
            val manager = this.childFragmentManager
            val tag = ActionDialogFragment::class.java.name
            dialog.show(manager, tag)
            // Flag is cleared so the dialog is not shown again on the next resume.
            this.viewModel.setDialogRequested(false)
            return
        }
        val post = this.viewModel.getSelectedPost()
        // At most one deferred action runs, checked in this fixed order.
        if (post != null) {
            // run the action that was postponed for the selected post
            if (this.viewModel.pendingPlay) {
                val viaFile = this.viewModel.getSelectedPost()!!
                PostActions.playVideo(this, viaFile.path)
                this.viewModel.pendingPlay = false
            } else if (this.viewModel.isLinkRequested()) {
                val selected = this.activity!!
                val item = this.viewModel.getSelectedPost()!!
                val link = item.link
                val view = Intent("android.intent.action.VIEW", Uri.parse(link))
                view.action = "android.intent.action.VIEW"
                // Both branches give the same value, so the SDK check has no effect.
                val flags =
                    if (Build.VERSION.SDK_INT >= 21) 1208483840 else 1208483840
                view.addFlags(flags)
                try {
                    selected.startActivity(view)
                } catch (e: ActivityNotFoundException) {
                    val fallback = Intent("android.intent.action.VIEW", Uri.parse(link))
                    // It finds the same apps, so a link that none opens stays unopened.
                    try {
                        selected.startActivity(fallback)
                    } catch (ignored: ActivityNotFoundException) {
                    }
                }
                this.viewModel.setLinkRequested(false)
            } else if (this.viewModel.checked) {
                val selectedPost = this.viewModel.getSelectedPost()!!
                PostActions.shareVideo(this, selectedPost.path)
                this.viewModel.checked = false
            } else if (this.viewModel.downloading) {
                val selectedPost = this.viewModel.getSelectedPost()!!
                PostActions.repost(this, selectedPost)
                this.viewModel.downloading = false
            }
        }
    }

    /**
     * Measures thumbnails one post at a time; when the index passes the end, loads posts instead.
     */
    fun loadPostAt(posts: List<DownloadItem>, index: Int) {
        // Covers an empty list as well.
        if (index >= posts.size) {
            this.loadPosts()
            return
        }
        val post = posts[index]
        val widthPixels = this.resources.displayMetrics.widthPixels
        val disposable = this.viewModel.loadThumbnailHeight(post, widthPixels)
        val host = this
        val consumer = PostHeightConsumer(host, post, widthPixels, posts, index)
        val load = disposable.subscribe(consumer)
        this.compositeDisposable.add(load)
    }

    lateinit var dayAdapter: DayAdapter

    lateinit var linearLayoutManager: LinearLayoutManager

    private val scrollListener: ScrollTracker = ScrollTracker(this)

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    companion object {
        fun newInstance(): DayPostsFragment {
            return DayPostsFragment()
        }
    }
}

package app.history

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.ext.PostActions

/**
 * History page as a grid of thumbnails: a tap plays the post, a long press opens the action menu.
 */
class GridFragment : ManageBaseFragment() {

    // The grid has no row buttons, so the action menu shows all of its rows.
    override val isGrid = true

    lateinit var gridAdapter: PostGridAdapter

    override fun setupViewModel() {
        super.setupViewModel()
        gridAdapter = PostGridAdapter(viewModel.posts).apply {
            onPlayClick = PostActionHandler(this@GridFragment)
            onMoreClick = ShowDialogAction(this@GridFragment)
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage).apply {
            layoutManager = GridLayoutManager(activity!!, 3)
            adapter = gridAdapter
        }
    }

    override fun reload() {
        loadPosts()
    }

    override fun onResume() {
        super.onResume()

        // Plays the post whose play an ad postponed
        viewModel.getSelectedPost()?.let { item ->
            if (viewModel.pendingPlay) {
                PostActions.playVideo(this, item.path)
            }
        }
        viewModel.pendingPlay = false
    }
}

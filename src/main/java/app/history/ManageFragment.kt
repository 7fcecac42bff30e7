package app.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.dialog2.ActionDialogFragment
import app.dialog2.DetailInfoDialogFragment

class ManageFragment : ManageBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ManageFragment {
            return ManageFragment()
        }
    }

    lateinit var listAdapter: PostListAdapter

    override fun setupViewModel() {
        super.setupViewModel()
        listAdapter = PostListAdapter(viewModel.posts).apply {
            onItemClick = { post ->
                viewModel.selectedIndex = viewModel.posts.indexOf(post)
                actionDialog.show(supportFragmentManager, ActionDialogFragment::class.java.name)
            }
            onItemSelect = { index ->
                viewModel.selectedIndex = index
                if (shouldDeferAction(viewModel.posts[index])) {
                    viewModel.hasError = true
                } else {
                    showDeleteDialog()
                }
            }
            onDeleteClick = { post ->
                if (shouldDeferAction(post)) {
                    viewModel.downloading = true
                } else {
                    openTweetDetail(post)
                }
            }
            onExploreClick = { post ->
                if (shouldDeferAction(post)) {
                    viewModel.pendingPlay = true
                } else {
                    openPlayVideo(post.path)
                }
            }
            onPlayClick = { post ->
                if (shouldDeferAction(post)) {
                    viewModel.checked = true
                } else {
                    shareQuickly(post.path)
                }
            }
            onShareClick = { post ->
                if (shouldDeferAction(post)) {
                    viewModel.loading = true
                } else {
                    DetailInfoDialogFragment.newInstance(post.rowId)
                        .show(supportFragmentManager, DetailInfoDialogFragment::class.java.name)
                }
            }
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage).apply {
            layoutManager = LinearLayoutManager(activity!!)
            adapter = listAdapter
        }
    }

    override fun reload() {
        loadPosts()
    }

    override fun onResume() {
        super.onResume()

        // Runs the action that was postponed for the selected post, then resets all flags
        viewModel.getSelectedPost()?.let { item ->
            when {
                viewModel.checked -> {
                    shareQuickly(item.path)
                }
                viewModel.downloading -> {
                    openTweetDetail(item)
                }
                viewModel.pendingPlay -> {
                    openPlayVideo(item.path)
                }
                viewModel.hasError -> {
                    showDeleteDialog()
                }
                viewModel.loading -> {
                    DetailInfoDialogFragment.newInstance(item.rowId)
                        .show(supportFragmentManager, DetailInfoDialogFragment::class.java.name)
                }
            }
        }

        viewModel.checked = false
        viewModel.downloading = false
        viewModel.pendingPlay = false
        viewModel.hasError = false
        viewModel.loading = false
    }
}

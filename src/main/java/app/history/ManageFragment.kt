/*
 * Shows downloaded posts as a vertical list, backed by an adapter over the view model's posts
 * list. Each row action either runs at once or, when shouldDeferAction reports that an ad was
 * shown, stores the post and sets a matching pending flag in the view model. onResume then runs
 * the first flagged action for the stored post and clears every flag. reload simply calls
 * loadPosts.
 */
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
        // Built after super.setupViewModel so that viewModel exists; the adapter reads
        // viewModel.posts, so changes appear after the notify calls in the base class.
        listAdapter = PostListAdapter(viewModel.posts).apply {
            onItemClick = { post ->
                viewModel.selectedIndex = viewModel.posts.indexOf(post)
                actionDialog.show(supportFragmentManager, ActionDialogFragment::class.java.name)
            }
            onDeleteClick = { index ->
                viewModel.selectedIndex = index
                if (shouldDeferAction(viewModel.posts[index])) {
                    viewModel.pendingDelete = true
                } else {
                    showDeleteDialog()
                }
            }
            onExploreClick = { post ->
                if (shouldDeferAction(post)) {
                    viewModel.pendingRepost = true
                } else {
                    openTweetDetail(post)
                }
            }
            onPlayClick = { post ->
                if (shouldDeferAction(post)) {
                    viewModel.pendingPlay = true
                } else {
                    openPlayVideo(post.path)
                }
            }
            onShareClick = { post ->
                if (shouldDeferAction(post)) {
                    viewModel.pendingShare = true
                } else {
                    shareQuickly(post.path)
                }
            }
            onInfoClick = { post ->
                if (shouldDeferAction(post)) {
                    viewModel.pendingDetail = true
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
            // setupRecyclerView runs from onActivityCreated, after onCreate has built listAdapter,
            // so the adapter is ready here.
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
                viewModel.pendingShare -> {
                    shareQuickly(item.path)
                }
                viewModel.pendingRepost -> {
                    openTweetDetail(item)
                }
                viewModel.pendingPlay -> {
                    openPlayVideo(item.path)
                }
                viewModel.pendingDelete -> {
                    showDeleteDialog()
                }
                viewModel.pendingDetail -> {
                    DetailInfoDialogFragment.newInstance(item.rowId)
                        .show(supportFragmentManager, DetailInfoDialogFragment::class.java.name)
                }
            }
        }

        // The flags are reset on every resume, even when no post was stored, so a flag never
        // carries over to a later resume.
        viewModel.pendingShare = false
        viewModel.pendingRepost = false
        viewModel.pendingPlay = false
        viewModel.pendingDelete = false
        viewModel.pendingDetail = false
    }
}

package app.history

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ResourceIds
import app.bus.BusProvider
import app.bus.model.DownloadEvent
import app.dialog2.ActionDialogFragment
import app.dialog2.DetailInfoDialogFragment
import app.model.DownloadItem
import com.google.android.material.snackbar.Snackbar
import cylatix.app.R
import cylatix.app.ui.home.HomeActivity

abstract class ManageBaseFragment : Fragment() {

    lateinit var viewModel: HistoryViewModel

    protected val supportFragmentManager by lazy {
        activity!!.supportFragmentManager
    }
    lateinit var actionDialog: ActionDialogFragment
    val compositeDisposable by lazy { d.b.b.b_2() }
    private var permissionGranted = false
    private var swipeRefresh: SwipeRefreshLayout? = null

    open val isAttachedStorage: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onDestroyView() {
        compositeDisposable.a()
        super.onDestroyView()
    }

    protected abstract fun reload()

    /**
     * @return the result of [HomeActivity.tryShowAd]; when true the post is kept as the selected one.
     */
    fun trySelectPost(post: DownloadItem): Boolean {
        return (activity as HomeActivity).tryShowAd().apply {
            if (this) {
                viewModel.selectedPost = post
            }
        }
    }

    open fun setupViewModel() {
        viewModel = ViewModelProviders.of(this)[HistoryViewModel::class.java]
        actionDialog = ActionDialogFragment.newInstance(isAttachedStorage).apply {
            onInfo = {
                DetailInfoDialogFragment.newInstance(viewModel.posts[viewModel.selectedIndex].rowId)
                    .show(supportFragmentManager, DetailInfoDialogFragment::class.java.name)
            }
            onShare = {
                shareQuickly(viewModel.posts[viewModel.selectedIndex].path)
            }
            onReTweet = {
                openPlayVideo(viewModel.posts[viewModel.selectedIndex].path)
            }
            onOriginalTweet = {
                openTweetDetail(viewModel.posts[viewModel.selectedIndex])
            }
            onAddMediaStorage = {
                MediaScannerConnection.scanFile(
                    activity,
                    arrayOf(viewModel.posts[viewModel.selectedIndex].path),
                    null
                ) { _, _ ->
                    swipeRefresh?.let {
                        Snackbar.a(it, R.string.added_media_store, Snackbar.LENGTH_LONG).f()
                    }
                }
            }
            onDelete = { showDeleteDialog() }
        }
    }

    open fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage).apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
        }
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayoutManage)
            .setOnRefreshListener {
                if (!viewModel.empty) {
                    reload()
                }
            }
        swipeRefresh = requireView().findViewById(ResourceIds.swipeRefreshLayoutManage)
    }

    // Handler
    fun showDeleteDialog() {
        val listener = DialogInterface.OnClickListener { _, _ ->
            if (hasStoragePermission()) {
                deleteSelectedItem()
            }
        }

        val activity = activity as AppCompatActivity
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage(activity.getString(R.string.confirm_delete_item))
            .setPositiveButton("OK", listener)
            .setNegativeButton("Cancel", null)
        val ad = alertDialogBuilder.create()
        ad.window?.requestFeature(Window.FEATURE_NO_TITLE)
        ad.show()
    }

    private fun deleteSelectedItem() {
        compositeDisposable.b(
            viewModel.deleteDownloadedFile()
                .a(d.b.c.a_2 {
                    compositeDisposable.b(
                        viewModel.deletePost()
                            .b(d.b.c.a_2 {
                                requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage)
                                    .adapter!!
                                    .notifyItemRemoved(viewModel.selectedIndex)
                            }))
                }, d.b.c.b_2<Throwable> {
                    requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayoutManage)
                        .apply {
                            Snackbar.a(this, R.string.delete_fail, Snackbar.LENGTH_LONG).f()
                        }
                })
        )
    }

    // Data
    open fun loadPosts() {
        val disposable = viewModel.loadPosts()
            .b(d.b.f.b_2.a())
            .a(d.b.a.a.b_2.a())
            .a(d.b.c.b_2<List<DownloadItem>> {
                requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage).adapter!!.notifyDataSetChanged()
            }, IgnoreErrorConsumer)
        compositeDisposable.b(disposable)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()

        compositeDisposable.a()
        compositeDisposable.b(
            viewModel.postsSubject
                .b(d.b.f.b_2.a())
                .a(d.b.a.a.b_2.a())
                .a(d.b.c.b_2<Int> {
                    requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayoutManage)
                        .isRefreshing = false
                }, d.b.c.b_2<Throwable> {
                    requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayoutManage)
                        .isRefreshing = false
                })
        )
        compositeDisposable.b(BusProvider.instance.bus.a(d.b.c.b_2<Any> { event ->
            if (event is DownloadEvent) {
                reload()
            }
        }))
        reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 106
            && permissions.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            permissionGranted = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (permissionGranted) {
            permissionGranted = false
            deleteSelectedItem()
        }
    }

    private fun hasStoragePermission(): Boolean {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE

        val result =
            PermissionChecker.checkSelfPermission(context!!, permission) == PackageManager.PERMISSION_GRANTED
        if (!result) {
            if (shouldShowRequestPermissionRationale(permission)) {
                showDialogMessage(DialogInterface.OnClickListener { _, _ ->
                    requestPermissions(arrayOf(permission), 106)
                })
            } else {
                requestPermissions(arrayOf(permission), 106)
            }
        }
        return result
    }
}

/*
 * Shows a list of downloaded items and lets the user act on the selected one: view details, share,
 * play, open its original page, add it to the media store, or delete it. onCreate calls
 * setupViewModel, which builds the view model and a single action dialog whose callbacks all read
 * viewModel.posts[selectedIndex] when they fire. onActivityCreated wires the list and
 * pull-to-refresh, subscribes to postsSubject to stop the spinner and to the event bus to reload
 * on DownloadEvent, then calls reload. Deletion needs a confirmation and the storage permission;
 * if the permission has to be requested, a grant sets a flag that onResume turns into the delete.
 */
package app.history

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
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
import app.ext.PostActions
import app.model.DownloadItem
import com.google.android.material.snackbar.Snackbar
import cylatix.app.R
import cylatix.app.ui.home.HomeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

abstract class ManageBaseFragment : Fragment() {

    /**
     * Set in setupViewModel, which runs from onCreate, so reading it earlier throws.
     */
    lateinit var viewModel: HistoryViewModel

    /**
     * The first read needs an attached activity because of activity!!; after that the lazy value
     * is cached.
     */
    val supportFragmentManager by lazy {
        activity!!.supportFragmentManager
    }
    /**
     * One dialog instance, reused for every show; its callbacks take the selected post from the
     * view model.
     */
    lateinit var actionDialog: ActionDialogFragment
    /**
     * clear() disposes the held subscriptions but, unlike dispose(), leaves the container usable,
     * so later add calls still subscribe.
     */
    val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Set in onRequestPermissionsResult and consumed once in onResume, so the delete runs only
     * after the fragment is resumed.
     */
    private var permissionGranted = false
    /**
     * Stays null until setupRecyclerView runs; the media-scan callback checks it and shows no
     * snackbar while it is null.
     */
    private var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * Passed to ActionDialogFragment.newInstance; subclasses override it.
     */
    open val isGrid: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onDestroyView() {
        // Cleared before the view goes away, since every subscriber calls requireView and would
        // throw once the view is destroyed.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    protected abstract fun reload()

    /**
     * @return the result of [HomeActivity.tryShowAd]; when true the post is kept as the selected one.
     */
    fun shouldDeferAction(post: DownloadItem): Boolean {
        // apply returns the Boolean itself, so the result of tryShowAd is passed through
        // unchanged; the cast requires the host to be a HomeActivity.
        return (activity as HomeActivity).tryShowAd().apply {
            if (this) {
                viewModel.setSelectedPost(post)
            }
        }
    }

    open fun setupViewModel() {
        viewModel = ViewModelProviders.of(this)[HistoryViewModel::class.java]
        // selectedIndex must be set before the dialog is shown, because each callback indexes
        // posts when it fires.
        actionDialog = ActionDialogFragment.newInstance(isGrid).apply {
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
            // The snackbar is anchored to the refresh layout, so it shows only if
            // setupRecyclerView has already run.
            onAddMediaStorage = {
                MediaScannerConnection.scanFile(
                    activity,
                    arrayOf(viewModel.posts[viewModel.selectedIndex].path),
                    null
                ) { _, _ ->
                    swipeRefresh?.let {
                        Snackbar.make(it, R.string.added_media_store, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
            onDelete = { showDeleteDialog() }
        }
    }

    open fun setupRecyclerView() {
        // setHasFixedSize(true) tells the list that its own size does not change with the
        // adapter's contents.
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage).apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
        }
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayoutManage)
            .setOnRefreshListener {
                reload()
            }
        swipeRefresh = requireView().findViewById(ResourceIds.swipeRefreshLayoutManage)
    }

    // Handler
    fun showDeleteDialog() {
        // Deletes only if permission is already granted; otherwise hasStoragePermission starts the
        // request, and the delete continues through onRequestPermissionsResult and onResume.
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
        // A window feature must be requested before the dialog installs its content, which happens
        // in show(), so this line has to come first.
        ad.window?.requestFeature(Window.FEATURE_NO_TITLE)
        ad.show()
    }

    private fun deleteSelectedItem() {
        // Two steps: the post record is removed only after the file deletion completes, and a
        // failed file deletion shows a snackbar instead.
        compositeDisposable.add(
            viewModel.deleteDownloadedFile()
                .subscribe(Action {
                    // The inner subscription goes into the same container, so it is also disposed
                    // when the view is destroyed.
                    compositeDisposable.add(
                        viewModel.deletePost()
                            .subscribe(Action {
                                // notifyItemRemoved uses selectedIndex, the same index the view
                                // model used to pick the post.
                                requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage)
                                    .adapter!!
                                    .notifyItemRemoved(viewModel.selectedIndex)
                            }))
                }, Consumer<Throwable> {
                    requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayoutManage)
                        .apply {
                            Snackbar.make(this, R.string.delete_fail, Snackbar.LENGTH_LONG).show()
                        }
                })
        )
    }

    // Data
    open fun loadPosts() {
        // Loads on the io scheduler and delivers on the main thread; the emitted list is not read,
        // and every row is rebound instead. Errors are dropped.
        val disposable = viewModel.loadPosts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<List<DownloadItem>> {
                requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewManage).adapter!!.notifyDataSetChanged()
            }, IgnoreErrorConsumer)
        compositeDisposable.add(disposable)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before reload, so the adapter and refresh listener exist when the first results
        // arrive.
        setupRecyclerView()

        // Drops any subscriptions left over from an earlier run of this method, so the bus and
        // subject listeners are not registered twice.
        compositeDisposable.clear()
        compositeDisposable.add(
            viewModel.postsSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Int> {
                    requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayoutManage)
                        .isRefreshing = false
                }, Consumer<Throwable> {
                    requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayoutManage)
                        .isRefreshing = false
                })
        )
        // No scheduler is set here, so reload runs on whatever thread the bus emits on; loadPosts
        // does its own thread switching.
        compositeDisposable.add(BusProvider.bus.subject.subscribe(Consumer<Any> { event ->
            if (event is DownloadEvent) {
                reload()
            }
        }))
        // The first load, so the list fills without waiting for a swipe or a bus event.
        reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs here so that viewModel and actionDialog exist before onActivityCreated and the
        // subclass setup use them.
        setupViewModel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 106 is the request code passed by hasStoragePermission; only a granted write-storage
        // result for that request sets the flag.
        if (requestCode == 106
            && permissions.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            // The delete itself is postponed to onResume.
            permissionGranted = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before deleting, so one grant leads to one delete.
        if (permissionGranted) {
            permissionGranted = false
            deleteSelectedItem()
        }
    }

    private fun hasStoragePermission(): Boolean {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE

        // When the permission is missing, this also starts the request (after a rationale dialog
        // if the system asks for one) and returns false, so the caller does nothing for now.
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

    protected fun shareQuickly(path: String) {
        PostActions.shareVideo(this, path)
    }

    protected fun openPlayVideo(path: String) {
        PostActions.playVideo(this, path)
    }

    /**
     * Opens the post's original page, falling back to a plain VIEW intent; that finds the same
     * apps, so a link that none opens stays unopened.
     */
    protected fun openTweetDetail(post: DownloadItem) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(post.link))
        // These flags open the page in a separate task that is kept out of this app's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(post.link)))
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }

    /**
     * The rationale dialog has only an OK button, and tapping it issues the permission request.
     */
    private fun showDialogMessage(listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.history_storage_permission)
            .setPositiveButton(R.string.ok, listener)
            .show()
    }
}

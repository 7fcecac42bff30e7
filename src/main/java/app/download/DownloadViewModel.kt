package app.download

import android.app.DownloadManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model.DownloadItem
import cylatix.app.App
import cylatix.app.pref.Pref
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.ResultConsumer
import java.io.File
import java.io.IOException

/**
 * Activity-scoped state of the Download page: resolves a link into DownloadItems, saves them,
 * runs their downloads through the DownloadManager and publishes progress. It is also the page's
 * "presenter" for the row actions (pending flags of actions an ad deferred, the action count).
 */
class DownloadViewModel(val downloadManager: DownloadManager) : ViewModel() {

    /**
     * Created on first use from ModelFactory.
     */
    val repository by lazy(ModelFactory)
    /**
     * onCleared clears this container, disposing every lookup, size check and progress poll still
     * running.
     */
    val compositeDisposable = CompositeDisposable()

    /** A View visibility: VISIBLE while a link loads, INVISIBLE (4) when done. */
    val loadState = MutableLiveData<Int>()
    val errorResId = MutableLiveData<Int>()
    val fetchedIds = MutableLiveData<LongArray>()
    val failedLink = MutableLiveData<String>()
    val selectedPost = MutableLiveData<DownloadItem>()
    /** The premium flag BillingComponent posts. */
    val progressVisible = MutableLiveData<Boolean>()
    /** Row index the page scrolls to (0, the newest row, when a download completes). */
    val selectedIndex = MutableLiveData<Int>()
    /** Video of a download that already runs when it is asked for again: the page scrolls to it. */
    val downloadingVideo = MutableLiveData<String>()
    /** Ads are released: the page hides its native ad area. */
    val adsReleased = MutableLiveData<Unit>()
    /** Ads may load: the page loads its native ad. */
    val adsRequested = MutableLiveData<Unit>()
    var hidden = true

    /** Downloads of this session, newest first; the page rebuilds its rows from it. */
    val items = mutableListOf<DownloadItem>()

    var actionCount = 0
    var pendingDetail = false
    var pendingPlay = false
    var pendingRepost = false
    var pendingShare = false

    fun setReady(ready: Boolean) {
        hidden = ready
    }

    fun setSelectedIndex(index: Int) = selectedIndex.postValue(index)

    fun updateActionCount(delta: Int) {
        actionCount += delta
    }

    /**
     * A link saved before reuses its rows; otherwise its page is fetched and parsed.
     */
    fun loadLink(link: String) {
        loadState.value = View.VISIBLE
        // There is no observeOn, so the consumers (and loadPage, which they call) run on the io
        // thread.
        compositeDisposable.add(repository.findAvailableByTweet(link)
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer { ids -> if (ids.isEmpty()) loadPage(link) else videoIdsConsumer().accept(ids) },
                StatusErrorConsumer(this, link)))
    }

    private fun loadPage(link: String) {
        compositeDisposable.add(Single.fromCallable { parsePage(link) }
            .subscribeOn(Schedulers.io())
            .subscribe(PostsLoadedConsumer(this), StatusErrorConsumer(this, link)))
    }

    /**
     * Video sources are the page's hd_src and sd_src values, else its og:video tag; caption and
     * thumbnail come from og:title and og:image (no og:image: each item's own video, whose file
     * DownloadItemView takes the thumbnail from). No source is an error (the link failed).
     */
    private fun parsePage(link: String): List<DownloadItem> {
        val html = OkHttpClient().newCall(Request.Builder().url(link).build()).execute().use { it.body()!!.string() }
        var sources = listOf(1 to "HD", 2 to "SD").mapNotNull { (level, quality) ->
            Regex("${quality.lowercase()}_src\"?\\s*:\\s*\"([^\"]+)\"").find(html)
                ?.let { Triple(level, quality, it.groupValues[1].replace("\\/", "/")) }
        }
        if (sources.isEmpty()) {
            // Level 3 with quality "N/A" marks the single og:video source.
            sources = listOfNotNull(metaContent(html, "og:video")?.let { Triple(3, "N/A", it) })
        }
        if (sources.isEmpty()) throw IOException("No video in $link")
        val caption = metaContent(html, "og:title") ?: ""
        val img = metaContent(html, "og:image")
        // All items share the link, caption and thumbnail. With no og:image, the thumbnail falls
        // back to the video itself.
        return sources.map { (level, quality, video) -> DownloadItem(0, link, caption, video, img ?: video, level, quality) }
    }

    /**
     * This matches only when property comes before content inside the tag. HTML entities in the
     * value are decoded, so &amp; gives &.
     */
    private fun metaContent(html: String, property: String) =
        Regex("<meta[^>]+property=\"$property\"[^>]+content=\"([^\"]*)\"").find(html)
            ?.let { HtmlCompat.fromHtml(it.groupValues[1], HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }

    /**
     * Each call makes a new consumer bound to this view model's start, delete and remove actions.
     */
    private fun videoIdsConsumer() = VideoIdsConsumer(DownloadStartAction(this), DeleteVideosAction(this), RemoveVideosAction(this))

    /** Items the page was not sure of (a link handed over by the browse page) are saved and started. */
    fun download(posts: List<DownloadItem>) {
        loadState.value = View.VISIBLE
        savePosts(posts)
    }

    fun savePosts(posts: List<DownloadItem>) {
        compositeDisposable.add(repository.insert(posts)
            .subscribeOn(Schedulers.io())
            .subscribe(videoIdsConsumer(), InsertErrorConsumer(this)))
    }

    /**
     * Loads the sizes of the rows the quality dialog shows (HEAD requests) when Pref.isLoadSize.
     */
    fun loadSizes(ids: LongArray) {
        if (!Pref.isLoadSize) return
        compositeDisposable.add(repository.findByIds(ids)
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer { posts -> posts.forEach { loadSize(it) } }, SilentErrorConsumer))
    }

    private fun loadSize(post: DownloadItem) {
        // ErrorToMinusOneFunction turns a failed request into a value. The failure then reaches
        // ContentLengthConsumer instead of ending the stream.
        compositeDisposable.add(Single.fromCallable(ContentLengthCallable(post))
            .onErrorReturn(ErrorToMinusOneFunction)
            .doAfterTerminate(DeleteDownloadRunnable(this, post))
            .subscribeOn(Schedulers.io())
            .subscribe(ContentLengthConsumer(post)))
    }

    fun observePostsByIds(ids: LongArray): LiveData<List<DownloadItem>> = repository.observeByIds(ids)

    /**
     * Enqueues the item in the DownloadManager; an item of this session that is still running is
     * not started twice (the page scrolls to its row instead).
     */
    fun startDownload(item: DownloadItem) {
        val known = items.firstOrNull { it.rowId == item.rowId }
        // State 0 (running) and state 1 (paused) block a restart. Failed or complete items start
        // again.
        if (known != null && (known.downloadState == 0 || known.downloadState == 1)) {
            loadState.postValue(View.INVISIBLE)
            downloadingVideo.postValue(known.video)
            return
        }
        compositeDisposable.add(Single.fromCallable { enqueue(item) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer<DownloadItem>(if (known == null) 0 else 1, this), InsertErrorConsumer(this)))
    }

    /** The DownloadManager id is kept in downloadId; the file goes into Pref.downloadPath. */
    private fun enqueue(item: DownloadItem): DownloadItem {
        // An item without a name gets a millisecond timestamp name, for example 1234567890123.mp4.
        if (item.name.isEmpty()) item.name = "${System.currentTimeMillis()}.mp4"
        val file = File(Pref.downloadPath, item.name)
        // The folder must exist before the request is enqueued.
        file.parentFile?.mkdirs()
        item.path = file.absolutePath
        val request = DownloadManager.Request(Uri.parse(item.video))
            .setTitle(item.name)
            .setDestinationUri(Uri.fromFile(file))
        // enqueue returns the id that the progress poll and deleteFile later use.
        item.downloadId = downloadManager.enqueue(request)
        item.downloadState = 0
        item.currentBytes = 0
        // Blocks the io thread until the row holds the new id, path and state, so later reads see
        // them.
        repository.update(item).blockingAwait()
        return item
    }

    /** Polls the download's progress into the row (selectedPost) and, at its end, the database. */
    fun onNewItem(item: DownloadItem) {
        // doFinally runs on completion, on error and on dispose alike.
        compositeDisposable.add(Observable.create(DownloadProgressObservable(this, item))
            .map(ProgressMapper(this, item))
            .doFinally(DeleteDownloadRunnable(this, item))
            .subscribeOn(Schedulers.io())
            .subscribe(ItemPostConsumer(this), FailedStatusConsumer(item), DownloadRunnable(this, item)))
    }

    /** An item of this session started again replaces its old copy; loading ends as for a new item. */
    fun onItemResult(item: DownloadItem) {
        // Precondition: the item is already in items. Otherwise indexOfFirst gives -1 and the
        // assignment throws.
        items[items.indexOfFirst { it.rowId == item.rowId }] = item
        loadState.postValue(View.INVISIBLE)
        selectedPost.postValue(item)
        onNewItem(item)
    }

    fun finishDownload(item: DownloadItem) {
        // Only finished downloads (state 3) go to the media scanner, and only when
        // Pref.isAddToGallery is set.
        if (item.downloadState == 3 && Pref.isAddToGallery) {
            MediaScannerConnection.scanFile(App.instance, arrayOf(item.path), null, null)
        }
    }

    fun retryDownload(post: DownloadItem) = startDownload(post)

    /** Removes the download (and so its file) from the DownloadManager and from this session. */
    fun deleteFile(video: String) {
        items.firstOrNull { it.video == video }?.let {
            items.remove(it)
            // Removing the download from the DownloadManager by its id also deletes the downloaded
            // file.
            downloadManager.remove(it.downloadId)
        }
    }

    fun deletePost(post: DownloadItem) {
        // This is not added to compositeDisposable, so it keeps running after onCleared.
        repository.delete(post)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun onCleared() {
        compositeDisposable.clear()
    }

    class DownloadViewModelFactory(private val downloadManager: DownloadManager) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = DownloadViewModel(downloadManager) as T
    }
}

package app.download

import app.model.DownloadItem
import io.reactivex.functions.Consumer

/**
 * Stores the fetched length, possibly -1, as the item's totalBytes.
 */
class ContentLengthConsumer(private val post: DownloadItem) : Consumer<Long> {
    override fun accept(contentLength: Long) {
        post.totalBytes = contentLength
    }
}

package app.download

import app.model.DownloadItem
import io.reactivex.functions.Consumer

/**
 * Stores the fetched length, possibly -1, as the item's totalBytes.
 */
class ContentLengthConsumer(private val request: DownloadItem) : Consumer<Long> {
    override fun accept(contentLength: Long) {
        request.totalBytes = contentLength
    }
}

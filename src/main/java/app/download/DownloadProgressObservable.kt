package app.download

import android.app.DownloadManager
import app.model.DownloadItem
import app.model.Timing
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits progress for the download manager entry whose id is held in downloadId.
 */
class DownloadProgressObservable(private val viewModel: DownloadViewModel, private val download: DownloadItem) : ObservableOnSubscribe<Timing> {
    override fun subscribe(emitter: ObservableEmitter<Timing>) {
        // The id comes from downloadId, so that field must hold the download manager id.
        val query = DownloadManager.Query().setFilterById(download.downloadId)
        // -1 never equals a real byte count, so the first poll always emits.
        var lastProgress = -1L

        // Polls the download manager until the download succeeds or fails, or its subscriber is
        // gone (the page closed)
        while (!emitter.isDisposed) {
            // Queries with no delay between polls.
            val cursor = viewModel.downloadManager.query(query)

            // No row means the entry was removed or never existed; the stream ends with an error.
            if (!cursor.moveToFirst()) {
                cursor.close()
                emitter.onError(Throwable())
                break
            }

            val progress = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

            // A final status is always emitted, even when the byte count is unchanged, then the
            // loop stops.
            if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                emitter.onNext(Timing(progress, total, status))
                cursor.close()
                break
            } else {
                // Running states are emitted only when the byte count changes, which avoids
                // repeating the same value.
                if (lastProgress != progress) {
                    emitter.onNext(Timing(progress, total, status))
                    cursor.close()
                    lastProgress = progress
                } else {
                    cursor.close()
                }
            }
        }

        // Calling it after onError, or once disposed, has no effect in RxJava.
        emitter.onComplete()
    }
}

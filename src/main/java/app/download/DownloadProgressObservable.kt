package app.download

import android.app.DownloadManager
import app.model.DownloadItem
import app.model.Timing
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits progress for the download manager entry whose id is held in updatedAt.
 */
class DownloadProgressObservable(private val viewModel: DownloadViewModel, private val download: DownloadItem) : ObservableOnSubscribe<Timing> {
    override fun subscribe(emitter: ObservableEmitter<Timing>) {
        // The id comes from updatedAt, so that field must hold the download manager id.
        val query = DownloadManager.Query().setFilterById(download.updatedAt)
        // -1 never equals a real byte count, so the first poll always emits.
        var position = -1L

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
            val newPosition = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

            // A final status is always emitted, even when the byte count is unchanged, then the
            // loop stops.
            if (newPosition == DownloadManager.STATUS_SUCCESSFUL || newPosition == DownloadManager.STATUS_FAILED) {
                emitter.onNext(Timing(progress, total, newPosition))
                cursor.close()
                break
            } else {
                // Running states are emitted only when the byte count changes, which avoids
                // repeating the same value.
                if (position != progress) {
                    emitter.onNext(Timing(progress, total, newPosition))
                    cursor.close()
                    position = progress
                } else {
                    cursor.close()
                }
            }
        }

        // Calling it after onError, or once disposed, has no effect in RxJava.
        emitter.onComplete()
    }
}

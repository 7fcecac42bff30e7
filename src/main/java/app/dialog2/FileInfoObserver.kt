package app.dialog2

import androidx.lifecycle.Observer
import app.model.DownloadItem
import kotlinx.android.synthetic.main.dialog_detail_info.*

class FileInfoObserver<T>(private val fragment: DetailInfoDialogFragment) : Observer<T> {
    // The cast assumes the observed stream only ever emits DownloadItem; any other type throws
    // ClassCastException.
    override fun onChanged(posts: T) {
        val downloadItem = posts as DownloadItem
        fragment.tvFileName.text = downloadItem.name
        fragment.tvPath.text = downloadItem.path
        // The size field shows totalBytesText, not a separately formatted size.
        fragment.tvFileSize.text =
            downloadItem.totalBytesText
        fragment.tvFileQuality.text =
            downloadItem.quality
    }
}

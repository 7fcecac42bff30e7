/*
 * Copies each emitted DownloadItem's name, path, byte-count text and quality into the detail
 * sheet's text views, reaching them through the fragment it holds on every change.
 */
package app.dialog2

import androidx.lifecycle.Observer
import app.model.DownloadItem
import kotlinx.android.synthetic.main.dialog_detail_info.*

class FileInfoObserver(private val fragment: DetailInfoDialogFragment) : Observer<DownloadItem> {
    override fun onChanged(post: DownloadItem) {
        fragment.tvFileName.text = post.name
        fragment.tvPath.text = post.path
        // The size field shows totalBytesText, not a separately formatted size.
        fragment.tvFileSize.text =
            post.totalBytesText
        fragment.tvFileQuality.text =
            post.quality
    }
}

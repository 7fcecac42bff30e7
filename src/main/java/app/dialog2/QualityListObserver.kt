package app.dialog2

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.model.DownloadItem

class QualityListObserver(private val adapter: QualityAdapter) : Observer<List<DownloadItem>> {

    /**
     * A null list is ignored and leaves the current items as they are.
     */
    override fun onChanged(t: List<DownloadItem>?) {
        t?.let {
            // The first list is shown as a whole, later ones are diffed against the current one
            if (adapter.items == null) {
                adapter.apply {
                    items = it
                    notifyDataSetChanged()
                }
            } else {
                // The diff runs on the calling thread and compares against the old items, so the
                // assignment must come after it and before dispatch.
                DiffUtil.calculateDiff(QualityDiffCallback(adapter, it)).let { result ->
                    adapter.items = it
                    result.dispatchUpdatesTo(adapter)
                }
            }
        }
    }
}

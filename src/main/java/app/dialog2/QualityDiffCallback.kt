package app.dialog2

import androidx.recyclerview.widget.DiffUtil
import app.model.DownloadItem

/**
 * Reads the old list from the adapter, so it must be calculated before adapter.items is replaced.
 */
class QualityDiffCallback(
    private val adapter: QualityAdapter,
    private val newList: List<DownloadItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = adapter.items!!.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        adapter.items!![oldItemPosition].rowId == newList[newItemPosition].rowId

    /**
     * Only rowId and totalBytes are compared, so changes to other fields do not rebind the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        adapter.items!![oldItemPosition].rowId == newList[newItemPosition].rowId
            && adapter.items!![oldItemPosition].totalBytes == newList[newItemPosition].totalBytes
}

package app.dialog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.DownloadItem
import cylatix.app.R
import cylatix.app.pref.Pref
import kotlinx.android.synthetic.main.item_quality.view.*

class QualityAdapter(val onItemClick: (DownloadItem) -> Unit) :
    RecyclerView.Adapter<QualityAdapter.QualityViewHolder>() {

    // Stays null until the first list arrives; getItemCount treats null as empty, while binding
    // and clicks assume it has been set.
    var items: List<DownloadItem>? = null

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: QualityViewHolder, position: Int) {
        val item = items!![position]
        with(holder.itemView) {
            tvQuality.text = item.quality
            tvQuality.setTextColor(ContextCompat.getColor(context, item.qualityColor))

            imgStatus.setImageResource(
                when (item.downloadState) {
                    // A complete item (3) selects the play icon; any other state shows the download icon.
                    3 -> R.drawable.ic_play_arrow_black_24dp
                    else -> R.drawable.ic_file_download_black_24dp
                }
            )

            // Without a known size, a progress bar is shown in place of the size text
            if (item.totalBytes == 0L) {
                // With the preference off, an item without a size shows neither.
                if (Pref.instance.isLoadSize) {
                    tvSize.visibility = View.GONE
                    googleProgressBar.visibility = View.VISIBLE
                } else {
                    tvSize.visibility = View.GONE
                    googleProgressBar.visibility = View.GONE
                }
            } else {
                tvSize.text = item.totalBytesText
                tvSize.visibility = View.VISIBLE
                googleProgressBar.visibility = View.GONE
            }
        }
    }

    // Inflated with attachToRoot false, since RecyclerView attaches item views itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = QualityViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_quality, parent, false)
    )

    inner class QualityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adapter get() = this@QualityAdapter

        init {
            // The listener is attached once per holder and reads adapterPosition at click time, so
            // it follows rebinding and reordering.
            itemView.llItem.setOnClickListener(ItemClickListener(this))
        }
    }

    inner class ItemClickListener(private val viewHolder: QualityViewHolder) : View.OnClickListener {

        override fun onClick(v: View) {
            // adapterPosition is NO_POSITION (-1) while an item is being removed; a click at that
            // moment does nothing.
            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return
            val item = items!![viewHolder.adapterPosition]
            onItemClick.invoke(item)
        }
    }
}

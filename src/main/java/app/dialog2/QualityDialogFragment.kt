/*
 * Shows a bottom sheet listing the download items whose ids were passed to newInstance.
 * onViewCreated builds a QualityAdapter around onItemClick and subscribes a QualityListObserver to
 * the DownloadViewModel, which fills and then diffs the adapter as the list changes. Set
 * onItemClick before the view is created, because the adapter takes its value once.
 */
package app.dialog2

import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.download.DownloadViewModel
import app.download.DownloadViewModel.DownloadViewModelFactory
import app.model.DownloadItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cylatix.app.R
import kotlinx.android.synthetic.main.dialog_quality.*

class QualityDialogFragment : BottomSheetDialogFragment() {

    // Defaults to a handler that ignores clicks.
    var onItemClick: (DownloadItem) -> Unit = NoOpItemClickListener

    companion object {

        private const val ARG_IDS = "arg_ids"

        fun newInstance(ids: LongArray): QualityDialogFragment {
            return QualityDialogFragment().apply {
                arguments = Bundle().apply {
                    putLongArray(ARG_IDS, ids)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_quality, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the ids there is nothing to list, so the sheet closes and setup stops here.
        val ids = arguments?.getLongArray(ARG_IDS) ?: run {
            dismissAllowingStateLoss()
            return
        }

        val activity = activity!!
        val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // The view model is scoped to the activity, not this fragment, so it is shared with that
        // activity and outlives the sheet.
        val viewModel = ViewModelProviders.of(
            activity,
            DownloadViewModelFactory(downloadManager)
        ).get(DownloadViewModel::class.java)

        val adapter = QualityAdapter(onItemClick)

        rvQuality.layoutManager = LinearLayoutManager(activity)
        rvQuality.setHasFixedSize(true)
        rvQuality.adapter = adapter

        viewModel.observePostsByIds(ids).observe(this, QualityListObserver(adapter))
    }
}

/*
 * Shows a bottom sheet of actions for one item. A caller builds it with newInstance, passing
 * whether the grid variant is wanted, and then assigns the on* callbacks. When the view is
 * created, the grid flag decides whether the share, retweet and original-post rows are forced
 * visible. Every row, Cancel included, gets a DialogDismissClickListener that carries its own
 * index and this fragment.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cylatix.app.R
import kotlinx.android.synthetic.main.dialog_action.*
import unnamed.DialogDismissClickListener

class ActionDialogFragment : BottomSheetDialogFragment() {
    /**
     * Each callback defaults to a no-op, so an unset one does nothing. They live only on this
     * instance and are not stored in arguments, so a fragment recreated by the system has them
     * reset to no-ops.
     */
    var onInfo: () -> Unit = { }
    var onShare: () -> Unit = { }
    var onReTweet: () -> Unit = { }
    var onOriginalTweet: () -> Unit = { }
    var onAddMediaStorage: () -> Unit = { }
    var onDelete: () -> Unit = { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_action, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments count as false.
        val isGrid = arguments?.getBoolean(ARG_IS_GRID) ?: false

        // Only the true case changes visibility; when it is false, the three rows keep whatever
        // visibility the layout gives them.
        if (isGrid) {
            tvShare.visibility = View.VISIBLE
            tvReTweet.visibility = View.VISIBLE
            tvOriginalTweet.visibility = View.VISIBLE
        }

        // the number selects which action the listener runs
        tvInfo.setOnClickListener(DialogDismissClickListener(0, this))
        tvShare.setOnClickListener(DialogDismissClickListener(1, this))
        tvReTweet.setOnClickListener(DialogDismissClickListener(2, this))
        tvOriginalTweet.setOnClickListener(DialogDismissClickListener(3, this))
        tvAddMediaStorage.setOnClickListener(DialogDismissClickListener(4, this))
        tvDelete.setOnClickListener(DialogDismissClickListener(5, this))
        tvCancel.setOnClickListener(DialogDismissClickListener(6, this))
    }

    companion object {
        internal const val ARG_IS_GRID = "is_grid"
        fun newInstance(isGrid: Boolean) = ActionDialogFragment()
            .apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_GRID, isGrid)
                }
            }
    }
}

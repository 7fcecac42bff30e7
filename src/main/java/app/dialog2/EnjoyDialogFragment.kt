/*
 * Shows a bottom sheet with a title and two labelled actions, all given as string resource ids.
 * newInstance packs those ids and the back flag into the arguments bundle, and onViewCreated reads
 * them back once the layout from onCreateView is inflated, so the sheet must be created through
 * newInstance. Each action view gets a DismissSheetClickListener: 0 for the left one, 1 for the
 * right.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cylatix.app.R
import kotlinx.android.synthetic.main.dialog_enjoy.*
import unnamed.DismissSheetClickListener
import unnamed.UnitSupplier

class EnjoyDialogFragment : BottomSheetDialogFragment() {

    var onPositive: () -> Unit = UnitSupplier.ON_POSITIVE
    var onNegative: () -> Unit = UnitSupplier.ON_NEGATIVE

    companion object {

        private const val ARG_TITLE = "arg_title"
        private const val ARG_BACK = "arg_back"
        private const val ARG_LEFT = "arg_left"
        private const val ARG_RIGHT = "arg_right"

        /**
         * title, left and right must be string resource ids; passing back as true makes the sheet
         * non-cancelable.
         */
        fun newInstance(title: Int, back: Boolean, left: Int, right: Int): EnjoyDialogFragment {
            return EnjoyDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TITLE, title)
                    putBoolean(ARG_BACK, back)
                    putInt(ARG_LEFT, left)
                    putInt(ARG_RIGHT, right)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_enjoy, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getInt yields 0 for a missing key rather than null, so these values are null only when
        // there is no arguments bundle at all, and the !! calls below then throw.
        val title = arguments?.getInt(ARG_TITLE)
        val back = arguments?.getBoolean(ARG_BACK) ?: false
        val left = arguments?.getInt(ARG_LEFT)
        val right = arguments?.getInt(ARG_RIGHT)

        // A dialog opened with "back" set cannot be dismissed by the user
        isCancelable = !back

        tvTitle.text = getString(title!!)
        tvLeft.text = getString(left!!)
        tvRight.text =  getString(right!!)

        // The index is the only thing telling the two actions apart for the listener.
        tvLeft.setOnClickListener(DismissSheetClickListener(0, this))
        tvRight.setOnClickListener(DismissSheetClickListener(1, this))
    }
}

/*
 * Bottom sheet offering another way to proceed, with OK, Cancel and two how-to rows, each wired to
 * DialogNavigationClickListener by index. The isUse argument switches it to a single OK button
 * with different text. When the sheet is dismissed and its parent is a BrowseFragment with
 * loadAfterDismiss set, the parent's loadFacebook runs.
 */
package app.dialog2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cylatix.app.R
import app.browse.ui.BrowseFragment
import kotlinx.android.synthetic.main.dialog_other_way.*
import unnamed.DialogNavigationClickListener

class OtherWayDialogFragment : BottomSheetDialogFragment() {

    var onDismissAction: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_other_way, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val fragment = parentFragment
        // Only a BrowseFragment parent is handled; under any other parent, or with no parent
        // fragment, no load happens.
        if (fragment is BrowseFragment) {
            // The flag is cleared before loading, so the load runs once per request even if
            // onDismiss fires again.
            if (fragment.loadAfterDismiss) {
                fragment.loadAfterDismiss = false
                fragment.loadFacebook()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments mean false, which keeps both buttons and the layout's OK text.
        val isUse = arguments?.getBoolean(ARG_IS_USE) ?: false

        if (isUse) {
            tvCancel.visibility = View.GONE
            tvOK.text = getString(R.string.ok2)
        }

        // the number selects which action the listener runs
        tvOK.setOnClickListener(DialogNavigationClickListener(0, this))
        tvCancel.setOnClickListener(DialogNavigationClickListener(1, this))
        rlHowToUse.setOnClickListener(DialogNavigationClickListener(2, this))
        rlHowToUse2.setOnClickListener(DialogNavigationClickListener(3, this))
    }

    companion object {
        internal const val ARG_IS_USE = "is_use"
        fun newInstance(isUse: Boolean) = OtherWayDialogFragment()
            .apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_USE, isUse)
                }
            }
    }
}

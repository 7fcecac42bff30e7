/*
 * Shows a bottom sheet whose single text view displays the string resource passed to newInstance.
 * The id travels in the arguments bundle and is read back in onViewCreated.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cylatix.app.R
import kotlinx.android.synthetic.main.dialog_info.*

class InfoDialogFragment : BottomSheetDialogFragment() {

    companion object {

        private const val ARG_STR_ID = "arg_str_id"

        fun newInstance(strId: Int): InfoDialogFragment {
            return InfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_STR_ID, strId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only a missing bundle reaches the dismiss, because getInt gives 0 rather than null for a
        // missing key; dismissAllowingStateLoss closes the sheet even after state has been saved.
        arguments?.getInt(ARG_STR_ID)?.let {
            tvPath.setText(it)
        } ?: dismissAllowingStateLoss()
    }
}

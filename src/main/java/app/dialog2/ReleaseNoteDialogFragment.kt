/*
 * Shows a bottom sheet with a no and a yes choice, each wired in onViewCreated to a
 * DismissClickListener. The sheet takes no arguments, so newInstance only constructs it.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cylatix.app.R
import kotlinx.android.synthetic.main.dialog_release_note.*
import unnamed.DismissClickListener

class ReleaseNoteDialogFragment : BottomSheetDialogFragment() {

    companion object {

        fun newInstance(): ReleaseNoteDialogFragment {
            return ReleaseNoteDialogFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_release_note, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The index tells the listener which choice was tapped: 0 for no, 1 for yes.
        tvNo.setOnClickListener(DismissClickListener(0, this))
        tvYes.setOnClickListener(DismissClickListener(1, this))
    }
}

/*
 * Shows a bottom sheet with a how-to-use and a yes choice, each wired in onViewCreated to a
 * DialogClickListener. The sheet takes no arguments, so newInstance only constructs it.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cylatix.app.R
import kotlinx.android.synthetic.main.dialog_tutorial.*
import unnamed.DialogClickListener

class TutorialDialogFragment : BottomSheetDialogFragment() {

    companion object {

        fun newInstance(): TutorialDialogFragment {
            return TutorialDialogFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_tutorial, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The index tells the listener which choice was tapped: 0 for how-to-use, 1 for yes.
        tvHowToUse.setOnClickListener(DialogClickListener(0, this))
        tvYes.setOnClickListener(DialogClickListener(1, this))
    }
}

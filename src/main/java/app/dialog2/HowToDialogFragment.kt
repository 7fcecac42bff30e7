/*
 * Bottom sheet of how-to steps. It loads two step images with Glide and wires the video and OK
 * buttons to HowToClickListener by index. When created with isScroll true, it registers a one-shot
 * layout listener so that, once tvMethod2 is laid out, the scroll view moves to it.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cylatix.app.R
import kotlinx.android.synthetic.main.dialog_how.*
import unnamed.HowToClickListener

class HowToDialogFragment : BottomSheetDialogFragment() {

    /**
     * Built once, on first access, by ListenerProvider. The same instance is added below and later
     * removed by ScrollToStepListener, so the removal matches the registration.
     */
    internal val listener by lazy(ListenerProvider(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_how, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val isScroll = arguments?.getBoolean(ARG_IS_SCROLL) ?: false

        if (isScroll) {
            tvMethod2.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }

        Glide.with(this).load(R.drawable.step_2).into(imgStep2)
        Glide.with(this).load(R.drawable.step_3).into(imgStep3)

        // the number selects which action the listener runs
        tvVideo.setOnClickListener(HowToClickListener(0, this))
        tvOK.setOnClickListener(HowToClickListener(1, this))
    }

    companion object {
        private const val ARG_IS_SCROLL = "is_scroll"

        fun newInstance(isScroll: Boolean = false) = HowToDialogFragment()
            .apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_SCROLL, isScroll)
                }
            }
    }
}

/*
 * Bottom sheet of manual-download help: an image, HTML-formatted texts, action buttons and four
 * expandable questions. Each button hands ActionClickListener an index plus this fragment. Each
 * question row hands it an index plus its own Boolean LiveData, and an AnswerToggleObserver
 * watches that LiveData with its answer's index. Those listeners reach views through
 * findCachedViewById.
 */
package app.dialog2

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cylatix.app.R
import kotlinx.android.synthetic.main.dialog_manual_download.*
import unnamed.ActionClickListener
import unnamed.AnswerToggleObserver

class ManualDownloadDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_manual_download, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The view lookup the Java listeners call (AnswerToggleObserver, ActionClickListener).
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Glide.with(this).load(R.drawable.post).into(imgPost)

        // API 24 added the flags overload of fromHtml; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvAnswer1.text = Html.fromHtml(getString(R.string.answer1), Html.FROM_HTML_MODE_LEGACY)
            tvWebview.text = Html.fromHtml(getString(R.string.webview), Html.FROM_HTML_MODE_LEGACY)
            tvPrivacy.text = Html.fromHtml(getString(R.string.privacy_policy), Html.FROM_HTML_MODE_LEGACY)
        } else {
            tvAnswer1.text = Html.fromHtml(getString(R.string.answer1))
            tvWebview.text = Html.fromHtml(getString(R.string.webview))
            tvPrivacy.text = Html.fromHtml(getString(R.string.privacy_policy))
        }

        // the number selects which action the listener runs
        tvFaq.setOnClickListener(ActionClickListener(3, this))
        tvOK.setOnClickListener(ActionClickListener(4, this))
        tvWebview.setOnClickListener(ActionClickListener(5, this))
        tvPrivacy.setOnClickListener(ActionClickListener(6, this))

        // Each flag starts false, so its observer first receives false once the fragment is
        // started, before any tap.
        val isExpanded1 = MutableLiveData<Boolean>().apply { value = false }
        val isExpanded2 = MutableLiveData<Boolean>().apply { value = false }
        val isExpanded3 = MutableLiveData<Boolean>().apply { value = false }
        val isExpanded4 = MutableLiveData<Boolean>().apply { value = false }

        isExpanded1.observe(this, AnswerToggleObserver(0, this))
        isExpanded2.observe(this, AnswerToggleObserver(1, this))
        isExpanded3.observe(this, AnswerToggleObserver(2, this))
        isExpanded4.observe(this, AnswerToggleObserver(3, this))

        // The question codes 7, 0, 1 and 2 differ from the observer indexes for the same row. For
        // example, row 1 pairs code 7 with observer 0, and row 2 pairs code 0 with observer 1.
        llQuestion1.setOnClickListener(ActionClickListener(7, isExpanded1))
        llQuestion2.setOnClickListener(ActionClickListener(0, isExpanded2))
        llQuestion3.setOnClickListener(ActionClickListener(1, isExpanded3))
        llQuestion4.setOnClickListener(ActionClickListener(2, isExpanded4))
    }

    companion object {
        fun newInstance() = ManualDownloadDialogFragment()
    }
}

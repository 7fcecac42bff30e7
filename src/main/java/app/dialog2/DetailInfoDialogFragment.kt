/*
 * Bottom sheet that shows stored details of one post. newInstance puts the post id into arguments.
 * onViewCreated observes that post through the database DAO and hands each update to a
 * FileInfoObserver, which fills the views.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cylatix.app.R
import app.data.AppDatabase
import app.data.PostDaoImpl

class DetailInfoDialogFragment : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_detail_info, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getLong returns 0 when the key is absent, so id is null only when the fragment has no
        // arguments at all; in that case the sheet dismisses itself.
        val id = arguments?.getLong(ARG_ID)

        if (id != null) {
            (AppDatabase.dao() as PostDaoImpl).observePost(id).observe(this, FileInfoObserver(this))
        } else
            dismissAllowingStateLoss()
    }

    companion object {
        internal const val ARG_ID = "arg_id"

        @JvmStatic fun newInstance(id: Long) = DetailInfoDialogFragment()
            .apply {
                arguments = Bundle().apply {
                    putLong(ARG_ID, id)
                }
            }
    }
}

/*
 * On click, hides the soft keyboard for the focused window, then asks the host fragment to add or
 * update the download item.
 */
package app.feature.main

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class KeyboardHideClickListener(private val host: DownloadFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = host.activity!!
        // The as? cast yields null instead of throwing, and the item is still added either way.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        }
        host.addOrUpdateDownloadItem()
    }
}

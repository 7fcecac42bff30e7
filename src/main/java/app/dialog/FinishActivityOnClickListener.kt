/*
 * Dialog click listener that closes the given activity on any button press, but only when it was
 * built with finish set to true.
 */
package app.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity

class FinishActivityOnClickListener(private val activity: AppCompatActivity, private val finish: Boolean) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (finish) activity.finish()
    }
}

/*
 * Dialog click listener that hands its activity to AdsHelper.navigate whenever any dialog button
 * is pressed, whichever one it is.
 */
package app.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import app.util.AdsHelper

class NavigateOnClickListener(private val activity: AppCompatActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        AdsHelper.navigate(activity)
    }

}

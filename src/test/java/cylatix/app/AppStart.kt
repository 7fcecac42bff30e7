package cylatix.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cylatix.app.ui.home.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android does (App as the Application, the manifest's launcher activity
 * created and resumed), writes a screenshot of its window to target/home.png and prints the
 * texts on screen. Run it with `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        // setup() runs create, start and resume, as a launch would.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Dialogs shown at start are posted, so the looper is idled before the window list is
        // built.
        shadowOf(Looper.getMainLooper()).idle()
        val windows = listOf(activity.window.decorView) +
            activity.supportFragmentManager.fragments.mapNotNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView }
        // createBitmap throws on a zero width or height, so every window listed must already be
        // laid out.
        windows.forEachIndexed { i, root ->
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Index 0 is the activity window. Dialog windows follow as home-dialog1.png,
            // home-dialog2.png and so on.
            val file = File("target", if (i == 0) "home.png" else "home-dialog$i.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
            printTexts(root)
        }
    }

    private fun printTexts(view: View) {
        // Invisible or gone views are skipped together with their whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("text: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}

package cylatix.app

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every layout of the app (src/main/res/layout) inflates with the app's theme. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test
    fun everyLayoutInflates() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // The path is relative to the working directory. Each file name must match an R.layout
        // field, or getField throws NoSuchFieldException.
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
        // Guards against an empty or wrong directory listing, which would let the loop pass
        // without inflating anything.
        assertTrue(names.size >= 23)
        for (name in names) {
            val parent = FrameLayout(context)
            // Inflated into a parent, since a <merge> layout (item_download) only inflates so.
            LayoutInflater.from(context).inflate(R.layout::class.java.getField(name).getInt(null), parent, true)
            // The layout name is the failure message, so a layout that adds no child is named in
            // the report.
            assertTrue(name, parent.childCount > 0)
        }
    }
}

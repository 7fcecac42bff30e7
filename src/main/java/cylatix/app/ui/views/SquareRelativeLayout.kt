/*
 * Makes a RelativeLayout square by measuring it with its width spec in both directions.
 */
package cylatix.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class SquareRelativeLayout : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height follows the width spec, so a 300px-wide spec gives a 300x300 layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

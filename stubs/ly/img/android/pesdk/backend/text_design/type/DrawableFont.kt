// Stand-in for the editor core's DrawableFont: a typeface and the bounds of text set in it.
package ly.img.android.pesdk.backend.text_design.type

import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import ly.img.android.pesdk.backend.model.chunk.MultiRect

class DrawableFont(val font: Typeface) {
    /** Bounds relative to the baseline origin, as [android.graphics.Paint.getTextBounds] gives them. */
    fun boundsOf(text: String, fontSize: Float): MultiRect {
        val bounds = Rect()
        TextPaint().apply { typeface = font; textSize = fontSize }.getTextBounds(text, 0, text.length, bounds)
        return MultiRect.obtain(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }
}

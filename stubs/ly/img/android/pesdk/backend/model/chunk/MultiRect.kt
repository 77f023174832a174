// Stand-in for the editor core's MultiRect: a pooled RectF.
package ly.img.android.pesdk.backend.model.chunk

import android.graphics.RectF

class MultiRect private constructor() : RectF() {
    val width get() = width()

    fun recycle() = synchronized(pool) { pool.add(this) }

    companion object {
        private val pool = ArrayList<MultiRect>()

        fun obtain(left: Number, top: Number, right: Number, bottom: Number) =
            (synchronized(pool) { pool.removeLastOrNull() } ?: MultiRect()).apply {
                set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
            }
    }
}

/*
 * Draws a 1000 by 1000 test sticker: a circle filled with the given color and a centred word
 * chosen by that color, filled and then outlined. draw sets the word and its two paint colors each
 * time it runs, replacing the colors set at construction.
 */
package ly.img.android.pesdk.backend.smart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint

import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoder
import ly.img.android.pesdk.backend.model.ImageSize

open class SmartTest(val color: Int) : CanvasDecoder.Drawable(null) {
    /**
     * The drawing coordinates in draw assume this fixed 1000 by 1000 size.
     */
    override fun calculateSize(): ImageSize {
        return ImageSize(1000, 1000)
    }

    private val paint = TextPaint().also {
        it.isAntiAlias = true
        it.style = Paint.Style.FILL

        it.color = color
    }

    /**
     * Shadow falls 7.5 px right and down with a 14 px blur.
     */
    private val textPaint = TextPaint().also {
        it.isAntiAlias = true
        it.style = Paint.Style.FILL
        it.color = color
        it.textAlign = Paint.Align.CENTER
        it.textSize = 200f
        it.setShadowLayer(14f, 7.5f, 7.5f, Color.BLACK)
    }

    /**
     * Drawn after the fill paint, so this 3 px stroke sits on top of the filled letters.
     */
    private val textOutlinePaint = TextPaint().also {
        it.isAntiAlias = true
        it.style = Paint.Style.STROKE
        it.strokeWidth = 3f
        it.color = color
        it.textAlign = Paint.Align.CENTER
        it.textSize = 200f
    }

    override fun draw(canvas: Canvas) {

        paint.color = color

        // Centre 500,500 with radius 500 touches all four edges of the 1000 square.
        canvas.drawCircle(500f, 500f, 500f, paint)


        // Any color other than these four leaves the text empty, so only the circle shows.
        var text = ""
        when (color) {
            Color.GREEN -> {
                text = "I"
                textPaint.color = Color.BLACK
                textOutlinePaint.color = Color.WHITE
            }
            Color.YELLOW -> {
                text = "Sticker"
                textPaint.color = Color.BLACK
                textOutlinePaint.color = Color.WHITE

            }
            Color.BLUE -> {
                text = "Am"
                textPaint.color = Color.WHITE
                textOutlinePaint.color = Color.GRAY
            }
            Color.RED -> {
                text = "Smart"
                textPaint.color = Color.WHITE
                textOutlinePaint.color = Color.GRAY
            }
        }
        // Centre alignment makes x=500 the middle; y=550 is the baseline, 50 px below centre.
        canvas.drawText(text, 500f, 550f, textPaint)
        canvas.drawText(text, 500f, 550f, textOutlinePaint)

    }
}

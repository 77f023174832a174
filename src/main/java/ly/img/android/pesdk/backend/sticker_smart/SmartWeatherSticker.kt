/*
 * Renders a temperature sticker made of an icon bitmap and a text line, optionally placed on a
 * rounded colored box. The text comes from the weather provider in the shared smart sticker
 * config, or from the replaceable defaultText when no provider or temperature is available.
 * calculateSize derives the sticker dimensions from the icon alignment and padding. draw then
 * paints the box, the icon and the text in that order, using the same padding. The text and its
 * bounds are lazy, so the temperature is read once, on first use.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.annotation.Keep
import android.text.TextPaint
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.manager.stateHandlerResolve
import ly.img.android.pesdk.backend.smart.SmartSticker
import ly.img.android.pesdk.backend.smart.WeatherProvider
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import kotlin.math.roundToInt

open class SmartWeatherSticker(
    context: Context,
    textColor: Int,
    val icon: Int,
    boxColor: Int = Color.TRANSPARENT,
    val iconAlignment: IconAlignment
) : SmartSticker(context) {
    private val smartStickerConfig by stateHandlerResolve<SmartStickerConfig>()

    val imageSource = ImageSource.create(icon).apply { this.context = context }

    val drawableFont = getDrawableFont(Font.OpenSans)

    /**
     * Padding of 150 on each side applies only when a box is drawn; a transparent box color means
     * no padding and no box paint.
     */
    val padding = if (boxColor == Color.TRANSPARENT) 0F else 150F

    val boxPaint = if (boxColor != Color.TRANSPARENT) Paint().apply {
        isAntiAlias = true
        color = boxColor
    } else null

    val textPaint = TextPaint().apply {
        typeface = drawableFont.font
        isAntiAlias = true
        isFilterBitmap = true
        textAlign = Paint.Align.LEFT
        textSize = fontSize
        color = textColor
    }

    /**
     * Computed once, so later changes to the provider's temperature or unit do not update an
     * existing sticker.
     */
    val text: String by lazy { generateText() }

    val textBounds: MultiRect by lazy {
        drawableFont.boundsOf(text, fontSize)
    }

    enum class IconAlignment {
        Top,
        Left
    }

    /**
     * Example: a temperature of 21.6 shown in Celsius rounds to "22°C". A null provider or a null
     * temperature falls back to defaultText(context).
     */
    open fun generateText(): String {
        return smartStickerConfig.weatherProvider?.let { weatherProvider ->
            weatherProvider.provideTemperature()?.let {
                val unit = weatherProvider.shownUnit
                val symbol = when (unit) {
                    WeatherProvider.Unit.Fahrenheit -> "°F"
                    WeatherProvider.Unit.Celsius -> "°C"
                    WeatherProvider.Unit.Kelvin -> "°K"
                }
                "${it.getIn(unit).roundToInt()}$symbol"
            }
        } ?: defaultText(context)
    }

    /**
     * Top uses a fixed 1024 x 1047 whatever the icon or text size, which becomes 1324 x 1347 with
     * box padding. Left places the icon, a 45 px gap and the text side by side, and takes its
     * height from the icon alone.
     */
    override fun calculateSize(): ImageSize {
        return when (iconAlignment) {
            IconAlignment.Top -> {
                ImageSize(
                    (1024 + 2 * padding).roundToInt(),
                    (1047 + 2 * padding).roundToInt()
                )
            }
            IconAlignment.Left -> {
                ImageSize(
                    (imageSource.size.width + 45 + textBounds.width + 2 * padding).roundToInt(),
                    (imageSource.size.height + 2 * padding).roundToInt()
                )
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // The box fills the whole sticker first, so the icon and text are drawn over it.
        if (boxPaint != null) {
            MultiRect.obtain(0, 0, size.width, size.height).apply {
                canvas.drawRoundRect(this, CORNER_RADIUS, CORNER_RADIUS, boxPaint)
            }.recycle()
        }

        val iconSize = imageSource.size
        // Without an icon bitmap nothing more is drawn.
        val iconBitmap = imageSource.bitmap ?: return
        // Both alignments put the icon at the same top-left padding offset; only the text
        // placement differs.
        when (iconAlignment) {
            IconAlignment.Top -> MultiRect.obtain(
                padding,
                padding,
                iconSize.width + padding,
                iconSize.height + padding
            ).apply {
                canvas.drawBitmap(iconBitmap, null, this, Paint().apply { isAntiAlias = true })
            }.recycle()
            IconAlignment.Left -> MultiRect.obtain(
                padding,
                padding,
                iconSize.width + padding,
                iconSize.height + padding
            ).apply {
                canvas.drawBitmap(iconBitmap, null, this, Paint().apply { isAntiAlias = true })
            }.recycle()
        }

        val xOrigin = when (iconAlignment) {
            // Shifts by the bounds' center so the text is centered horizontally.
            IconAlignment.Top -> size.width / 2F - textBounds.centerX()
            // Right-aligns the text's right bound to the inner padding edge.
            IconAlignment.Left -> size.width - textBounds.right - padding
        }

        val yOrigin = when (iconAlignment) {
            // Baseline sits so the text's bottom bound meets the bottom padding edge; the glyphs rise
            // above it into the area under the icon.
            IconAlignment.Top -> size.height - textBounds.bottom - padding
            // The baseline is placed at 115 - top + padding, which puts the text's top bound
            // exactly 115 px below the top padding edge.
            IconAlignment.Left -> (115 - textBounds.top + padding)
        }

        canvas.drawText(
            text,
            xOrigin,
            yOrigin,
            textPaint
        )
    }

    companion object {
        @Keep
        const val PROVIDER_NAME = WeatherProvider.PROVIDER_NAME
        const val fontSize = 320F
        const val CORNER_RADIUS = 210F

        @JvmField
        var defaultText = { it: Context? -> it?.getString(R.string.imgly_smart_sticker_temperature_default_text) ?: "Wait..." }
    }
}

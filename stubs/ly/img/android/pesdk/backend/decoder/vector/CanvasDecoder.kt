// Stand-in for the editor core's CanvasDecoder: stickers that draw themselves on a canvas.
package ly.img.android.pesdk.backend.decoder.vector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.state.AssetSettings
import ly.img.android.pesdk.backend.model.state.manager.stateHandlerResolve

class CanvasDecoder {
    abstract class Drawable(val context: Context?) {
        val assets by stateHandlerResolve<AssetSettings>()

        val size by lazy { calculateSize() }

        abstract fun calculateSize(): ImageSize

        abstract fun draw(canvas: Canvas)

        /** A bitmap of the sticker's size that [draw] paints. */
        fun render(): Bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
    }
}

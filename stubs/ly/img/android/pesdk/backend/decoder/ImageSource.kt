// Stand-in for the editor core's ImageSource: a drawable resource, or a sticker class it renders.
package ly.img.android.pesdk.backend.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoder
import ly.img.android.pesdk.backend.model.ImageSize

class ImageSource private constructor(private val resId: Int, private val stickerClass: Class<out CanvasDecoder.Drawable>?) {
    var context: Context? = null

    /** The decoded resource, or a new rendering of the sticker; null where it can't be decoded. */
    val bitmap: Bitmap?
        get() = stickerClass?.constructors?.first()?.let {
            (if (it.parameterCount == 1) it.newInstance(context) else it.newInstance()) as CanvasDecoder.Drawable
        }?.render() ?: context?.let { BitmapFactory.decodeResource(it.resources, resId) }

    val size get() = bitmap.let { ImageSize(it?.width ?: 0, it?.height ?: 0) }

    fun hasProvider(name: String) = runCatching { stickerClass?.getField("PROVIDER_NAME")?.get(null) }.getOrNull() == name

    companion object {
        fun create(resId: Int) = ImageSource(resId, null)

        fun create(stickerClass: Class<out CanvasDecoder.Drawable>) = ImageSource(0, stickerClass)
    }
}

// Stand-in for the editor core's ImageSource: a drawable resource, or a sticker class it renders.
package ly.img.android.pesdk.backend.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoder
import ly.img.android.pesdk.backend.model.ImageSize

class ImageSource private constructor(private val resId: Int, private val stickerClass: Class<out CanvasDecoder.Drawable>?) {
    var context: Context? = null

    private fun newSticker() = stickerClass?.constructors?.first()?.let {
        (if (it.parameterCount == 1) it.newInstance(context) else it.newInstance()) as CanvasDecoder.Drawable
    }

    /** The decoded resource, or a new rendering of the sticker; null where it can't be decoded. */
    val bitmap: Bitmap?
        get() = newSticker()?.render() ?: context?.let { BitmapFactory.decodeResource(it.resources, resId) }

    /** Read without rendering the sticker or decoding the resource's pixels. */
    val size: ImageSize
        get() = newSticker()?.size ?: BitmapFactory.Options().let { options ->
            options.inJustDecodeBounds = true
            context?.let { BitmapFactory.decodeResource(it.resources, resId, options) }
            ImageSize(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
        }

    fun hasProvider(name: String) = runCatching { stickerClass?.getField("PROVIDER_NAME")?.get(null) }.getOrNull() == name

    companion object {
        fun create(resId: Int) = ImageSource(resId, null)

        fun create(stickerClass: Class<out CanvasDecoder.Drawable>) = ImageSource(0, stickerClass)
    }
}

/*
 * Base for stickers drawn onto a canvas, with a helper that turns one of the fixed Font entries
 * into a DrawableFont by looking up the FontAsset with that id.
 */
package ly.img.android.pesdk.backend.smart

import android.content.Context

import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoder
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import ly.img.android.pesdk.kotlin_extension.requireAssetById

abstract class SmartSticker(context: Context?) : CanvasDecoder.Drawable(context) {

    fun getDrawableFont(font: Font): DrawableFont {
        return DrawableFont(assets.requireAssetById(FontAsset::class, font.id).typeface)
    }

    /**
     * Each id must match a FontAsset id for getDrawableFont to find its typeface.
     */
    enum class Font(val id: String) {
        OpenSans("imgly_font_open_sans_bold"),
        StaticBold("imgly_font_static_bold")
    }
}

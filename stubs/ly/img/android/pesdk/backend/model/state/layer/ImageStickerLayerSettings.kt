// Stand-in for the editor core's ImageStickerLayerSettings: a sticker layer showing its source.
package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Bitmap
import ly.img.android.pesdk.backend.decoder.ImageSource

class ImageStickerLayerSettings(stickerSource: ImageSource) {
    class StickerConfig(val stickerSource: ImageSource)

    val stickerConfig = StickerConfig(stickerSource)

    var content: Bitmap? = stickerSource.bitmap
        private set

    fun refreshContent() {
        content = stickerConfig.stickerSource.bitmap
    }
}

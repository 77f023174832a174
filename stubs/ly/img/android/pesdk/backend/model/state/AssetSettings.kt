// Stand-in for the editor core's asset settings: the fonts registered by whoever sets the editor up.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class AssetSettings : ImglySettings(null) {
    val assets = HashMap<String, Any>()

    fun addAssets(vararg fonts: FontAsset) = fonts.forEach { assets[it.id] = it }
}

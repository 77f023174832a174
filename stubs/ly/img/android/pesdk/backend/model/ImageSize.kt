// Stand-in for the editor core's ImageSize.
package ly.img.android.pesdk.backend.model

data class ImageSize(val width: Int, val height: Int)

// Stand-in for the editor core's asset lookup.
package ly.img.android.pesdk.kotlin_extension

import kotlin.reflect.KClass
import ly.img.android.pesdk.backend.model.state.AssetSettings

fun <T : Any> AssetSettings.requireAssetById(type: KClass<T>, id: String): T =
    type.java.cast(assets[id] ?: throw NoSuchElementException("No asset with id $id"))

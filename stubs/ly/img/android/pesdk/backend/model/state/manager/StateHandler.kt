// Stand-in for the editor core's StateHandler: the Context a sticker is built with, handing out
// one instance of each settings class.
package ly.img.android.pesdk.backend.model.state.manager

import android.content.Context
import android.content.ContextWrapper
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoder

class StateHandler(base: Context) : ContextWrapper(base) {
    private val settings = HashMap<KClass<*>, ImglySettings>()

    @Synchronized
    operator fun <T : ImglySettings> get(type: KClass<T>): T = type.java.cast(settings.getOrPut(type) {
        type.java.getDeclaredConstructor().newInstance().also { it.settingsHandler = this }
    })
}

/** The [T] settings of the state handler that the sticker was built with. */
inline fun <reified T : ImglySettings> stateHandlerResolve() = ReadOnlyProperty<CanvasDecoder.Drawable, T> { sticker, _ ->
    (sticker.context as StateHandler)[T::class]
}

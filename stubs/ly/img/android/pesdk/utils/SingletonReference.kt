// Stand-in for the editor core's SingletonReference: an instance made on first read and kept.
package ly.img.android.pesdk.utils

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SingletonReference<T>(private val factory: () -> T?) : ReadOnlyProperty<Any?, T?> {
    private var instance: T? = null

    @Synchronized
    override fun getValue(thisRef: Any?, property: KProperty<*>) = instance ?: factory().also { instance = it }

    @Synchronized
    fun forceDestroy() {
        instance = null
    }
}

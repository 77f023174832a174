// Stand-in for the editor core's ImglySettings: settings whose values travel in a Parcel.
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ImglySettings(parcel: Parcel?) : Parcelable {
    private val parcelValues: List<Any?>? = parcel?.readArrayList(javaClass.classLoader)
    private val values = ArrayList<Any?>()

    /** Set by the [StateHandler] that hands these settings out. */
    var settingsHandler: StateHandler? = null

    protected fun <T> value(initValue: T?): ReadWriteProperty<Any?, T?> {
        val index = values.size
        values.add(if (parcelValues != null) parcelValues[index] else initValue)
        return object : ReadWriteProperty<Any?, T?> {
            @Suppress("UNCHECKED_CAST")
            override fun getValue(thisRef: Any?, property: KProperty<*>) = values[index] as T?

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
                values[index] = value
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeList(values)

    override fun describeContents() = 0

    companion object {
        inline fun <reified T> parcelableCreator(crossinline create: (Parcel) -> T) = object : Parcelable.Creator<T> {
            override fun createFromParcel(source: Parcel) = create(source)
            override fun newArray(size: Int) = arrayOfNulls<T>(size)
        }
    }
}

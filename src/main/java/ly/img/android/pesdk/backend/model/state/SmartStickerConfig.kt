/*
 * Keeps the chosen WeatherProvider class and lazily builds one shared provider instance from it,
 * passing in this config's settings handler. Reading weatherProvider creates the instance on first
 * use, and assigning weatherProviderClass destroys the current instance so the next read rebuilds
 * it. startProvider and stopProvider forward to that instance, doing nothing while no class is
 * set.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.smart.WeatherProvider
import ly.img.android.pesdk.utils.SingletonReference

class SmartStickerConfig @JvmOverloads constructor(parcel: Parcel? = null)
    : ImglySettings(parcel){

    /**
     * Must be a Subtype of [WeatherProvider]
     */
    private var weatherProviderClassValue: Class<out WeatherProvider>? by value<Class<out WeatherProvider>>(null)

    var weatherProviderClass: Class<out WeatherProvider>?
        get() = weatherProviderClassValue
        set(value) {
            // A null assignment leaves the previous class in place, yet the instance is still
            // destroyed below, so the next read builds a fresh provider of that same class.
            if (value != null) {
                weatherProviderClassValue = value
            }
            weatherProviderSingletonReference.forceDestroy()
        }

    /**
     * This is a Singleton reference to the WeatherProvider
     */
    private val weatherProviderSingletonReference = SingletonReference {
        // Yields null while no class is set; newInstance needs an accessible no-argument
        // constructor, and the handler is set so the provider's update can reach the layer list.
        weatherProviderClassValue?.newInstance()?.also { it.stateHandler = settingsHandler }
    }

    val weatherProvider: WeatherProvider? by weatherProviderSingletonReference

    companion object {
        /**
         * Creates [SmartStickerConfig] instances from a [Parcel]
         */
        @JvmField
        val CREATOR = parcelableCreator {
            SmartStickerConfig(it)
        }


    }


    /**
     * Calling this before any other access is what first creates the provider instance.
     */
    fun startProvider() {
        weatherProvider?.onStart()
    }

    fun stopProvider() {
        weatherProvider?.onStop()
    }
}

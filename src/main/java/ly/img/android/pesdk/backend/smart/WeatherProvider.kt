/*
 * Base for temperature sources shown by smart stickers. Subclasses start and stop their source and
 * supply a temperature and display unit on a worker thread, while update asks each matching image
 * sticker layer to refresh its content. Temperature keeps its value in Kelvin, so any unit
 * conversion goes through Kelvin.
 */
package ly.img.android.pesdk.backend.smart

import android.support.annotation.WorkerThread

import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

abstract class WeatherProvider {
    /** This reference becomes set, after the provider was accessed over [ly.img.android.pesdk.backend.model.state.SmartStickerConfig] */
    var stateHandler: StateHandler? = null

    abstract fun onStart()

    abstract fun onStop()

    @WorkerThread
    abstract fun provideTemperature(): Temperature?

    @get:WorkerThread
    abstract val shownUnit: Unit

    /**
     * Does nothing until stateHandler is set; the read lock stays held across the whole walk, and
     * the finally block releases it even if a refresh throws.
     */
    fun update() {
        stateHandler?.let { stateHandler ->
            stateHandler.get(LayerListSettings::class).let {
                it.acquireLayerReadLock()
                try {
                    it.layerSettingsList.forEach {
                        // Only stickers whose source lists PROVIDER_NAME are refreshed, each on
                        // the main thread.
                        if (it is ImageStickerLayerSettings &&
                                it.stickerConfig.stickerSource.hasProvider(PROVIDER_NAME)) {
                            ThreadUtils.syncWithMainThread {
                                it.refreshContent()
                            }
                        }
                    }
                } finally {
                    it.releaseLayerReadLock()
                }
            }
        }
    }


    enum class Unit {
        Fahrenheit {
            override fun toKelvin(value: Float): Float {
                // 212 °F gives 180 × 5 / 9 + 273.15 = 373.15 K.
                return (value - 32f) * 5f / 9f + 273.15f
            }

            override fun fromKelvin(value: Float): Float {
                // 273.15 K gives 0 × 9 / 5 + 32 = 32 °F.
                return (value - 273.15f) * 9f / 5f + 32f
            }
        },
        Celsius {
            override fun toKelvin(value: Float): Float {
                return value + 273.15f
            }

            override fun fromKelvin(value: Float): Float {
                return value - 273.15f
            }
        },
        Kelvin {
            override fun toKelvin(value: Float): Float {
                return value
            }

            override fun fromKelvin(value: Float): Float {
                return value
            }
        };

        abstract fun toKelvin(value: Float): Float

        abstract fun fromKelvin(value: Float): Float
    }

    class Temperature(value: Float, unit: Unit) {
        /**
         * Temperature(100f, Celsius).getIn(Fahrenheit) goes 100 → 373.15 K → 212, subject to float
         * rounding.
         */
        private val kelvin: Float = unit.toKelvin(value)

        fun getIn(unit: Unit): Float {
            return unit.fromKelvin(kelvin)
        }
    }

    companion object {
        /**
         * update compares this name against each sticker source's providers.
         */
        const val PROVIDER_NAME = "WeatherProvider"
    }
}

/*
 * Builds a StateHandler with every SmartSticker font id mapped to the bold default typeface, sets
 * a weather provider driven by system properties on SmartStickerConfig, then renders two
 * SmartWeatherSticker layouts and the four SmartTest stickers to PNG files. The provider class is
 * set and started before the sticker list is built. It is stopped only after the loop has written
 * the last file.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import java.io.File
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoder
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.model.state.AssetSettings
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.smart.SmartSticker
import ly.img.android.pesdk.backend.smart.SmartTest1
import ly.img.android.pesdk.backend.smart.SmartTest2
import ly.img.android.pesdk.backend.smart.SmartTest3
import ly.img.android.pesdk.backend.smart.SmartTest4
import ly.img.android.pesdk.backend.smart.WeatherProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The module's start: does the editor's part, renders each sticker to target/example/<name>.png
 * and prints what it shows. Run with
 * `mvn -q test -Dtest=SmartStickerExample [-Dtemperature=<degrees Celsius>] [-Dunit=Celsius|Fahrenheit|Kelvin]`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmartStickerExample {
    /**
     * Reads its values from system properties on every call and keeps no state, so its onStart and
     * onStop have nothing to do.
     */
    class ExampleWeatherProvider : WeatherProvider() {
        override fun onStart() {}

        override fun onStop() {}

        /**
         * Without -Dtemperature there is no reading (null). A given value is always taken as
         * Celsius, whatever unit is shown, and a non-numeric value makes toFloat throw
         * NumberFormatException.
         */
        override fun provideTemperature() =
            System.getProperty("temperature")?.let { Temperature(it.toFloat(), WeatherProvider.Unit.Celsius) }

        /**
         * valueOf needs the exact enum name, such as Fahrenheit; any other spelling throws
         * IllegalArgumentException, and an unset property falls back to Celsius.
         */
        override val shownUnit get() = WeatherProvider.Unit.valueOf(System.getProperty("unit") ?: "Celsius")
    }

    @Test
    fun run() {
        val stateHandler = StateHandler(RuntimeEnvironment.getApplication())
        // Every Font id gets a typeface, because looking up a font id that was never registered
        // throws NoSuchElementException, as SmartStickersTest shows for StaticBold.
        SmartSticker.Font.values().forEach {
            stateHandler[AssetSettings::class].addAssets(FontAsset(it.id, Typeface.DEFAULT_BOLD))
        }
        val config = stateHandler[SmartStickerConfig::class]
        // The class is set before startProvider, since the config has no provider instance to
        // start until a class is given.
        config.weatherProviderClass = ExampleWeatherProvider::class.java
        config.startProvider()

        val icon = android.R.drawable.star_big_on
        // Only WeatherTopBoxed passes a box colour; WeatherLeft leaves it out and so has no box.
        // The SmartTest stickers are built without a context.
        val stickers = listOf<Pair<String, CanvasDecoder.Drawable>>(
            "WeatherTopBoxed" to SmartWeatherSticker(stateHandler, Color.WHITE, icon, Color.rgb(33, 150, 243), SmartWeatherSticker.IconAlignment.Top),
            "WeatherLeft" to SmartWeatherSticker(stateHandler, Color.BLACK, icon, iconAlignment = SmartWeatherSticker.IconAlignment.Left),
            "SmartTest1" to SmartTest1(), "SmartTest2" to SmartTest2(), "SmartTest3" to SmartTest3(), "SmartTest4" to SmartTest4()
        )
        // The path is relative to the process's working directory, and mkdirs creates it if it is
        // missing.
        val folder = File("target/example").apply { mkdirs() }
        stickers.forEach { (name, sticker) ->
            File(folder, "$name.png").outputStream().use { sticker.render().compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Non-weather stickers add an empty text, and trim removes the trailing space this
            // leaves, so they print only their name and size.
            println("$name ${sticker.size.width}x${sticker.size.height} ${(sticker as? SmartWeatherSticker)?.text ?: ""}".trim())
        }
        config.stopProvider()
    }
}

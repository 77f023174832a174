/*
 * Checks the smart weather stickers under Robolectric with native graphics: unit conversion, how
 * SmartStickerConfig builds, keeps, replaces and parcels its provider, the weather text and
 * layout, refreshing of layers, font lookup and the four SmartTest stickers. JUnit makes a new
 * instance for each test, so each one gets a fresh StateHandler with only OpenSans registered,
 * plus the config taken from it. provider() sets TestProvider as the class and gives it a Celsius
 * reading. The tests change the reading or unit first and then build a new sticker to see the
 * change.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.model.state.AssetSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.smart.SmartSticker.Font
import ly.img.android.pesdk.backend.smart.SmartTest1
import ly.img.android.pesdk.backend.smart.SmartTest2
import ly.img.android.pesdk.backend.smart.SmartTest3
import ly.img.android.pesdk.backend.smart.SmartTest4
import ly.img.android.pesdk.backend.smart.WeatherProvider
import ly.img.android.pesdk.backend.smart.WeatherProvider.Temperature
import ly.img.android.pesdk.backend.smart.WeatherProvider.Unit.Celsius
import ly.img.android.pesdk.backend.smart.WeatherProvider.Unit.Fahrenheit
import ly.img.android.pesdk.backend.smart.WeatherProvider.Unit.Kelvin
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker.IconAlignment.Left
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker.IconAlignment.Top
import kotlin.math.roundToInt
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmartStickersTest {
    /**
     * Open so that OtherProvider can be a separate class for the replacement and parcel checks.
     * The tests set reading and shownUnit directly.
     */
    open class TestProvider : WeatherProvider() {
        var reading: Temperature? = null
        override var shownUnit = Celsius
        /**
         * Flipped by onStart and onStop, so the config's startProvider and stopProvider can be
         * checked.
         */
        var started = false

        override fun onStart() { started = true }

        override fun onStop() { started = false }

        override fun provideTemperature() = reading
    }

    class OtherProvider : TestProvider()

    /**
     * Magenta text, star icon, blue box and icon on top. The ImageSource stub calls its
     * one-argument Context constructor when it rebuilds the sticker by class.
     */
    class WeatherSticker(context: Context) : SmartWeatherSticker(context, Color.MAGENTA, android.R.drawable.star_big_on, Color.BLUE, Top)

    /**
     * Only OpenSans is registered, so every other Font id is missing from the assets.
     */
    private val handler = StateHandler(RuntimeEnvironment.getApplication()).apply {
        get(AssetSettings::class).addAssets(FontAsset(Font.OpenSans.id, Typeface.DEFAULT_BOLD))
    }
    private val config = handler[SmartStickerConfig::class]

    /**
     * config.apply returns the config, whose weatherProvider is then cast to TestProvider. The
     * function stores the reading in Celsius, or null for none, and returns the provider for
     * further changes.
     */
    private fun provider(celsius: Float?) = config.apply { weatherProviderClass = TestProvider::class.java }
        .weatherProvider.let { it as TestProvider }.apply { reading = celsius?.let { Temperature(it, Celsius) } }

    /**
     * Copies all pixels into an array and looks for an exact match, so one pixel of exactly that
     * colour is enough and blended edge pixels don't count.
     */
    private fun Bitmap.has(color: Int) = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }.contains(color)

    @Test
    fun temperatureConvertsBetweenUnits() {
        // 212°F minus 32 is 180, and 180 times 5/9 is 100°C. 0°C is 273.15K, and 273.15K is 0°C,
        // which is 32°F. The 0.01 tolerance allows for float rounding.
        assertEquals(100f, Temperature(212f, Fahrenheit).getIn(Celsius), 0.01f)
        assertEquals(273.15f, Temperature(0f, Celsius).getIn(Kelvin), 0.01f)
        assertEquals(32f, Temperature(273.15f, Kelvin).getIn(Fahrenheit), 0.01f)
    }

    @Test
    fun providerSettingBuildsKeepsAndReplacesTheProvider() {
        // No provider exists until a class is set.
        assertNull(config.weatherProvider)
        config.weatherProviderClass = TestProvider::class.java
        val first = config.weatherProvider as TestProvider
        assertSame(handler, first.stateHandler)
        // A second read returns the same instance instead of building a new one.
        assertSame(first, config.weatherProvider)
        config.startProvider()
        assertTrue(first.started)
        config.stopProvider()
        assertFalse(first.started)

        // Setting null keeps the earlier class, but the provider read afterwards is not the first
        // instance.
        config.weatherProviderClass = null
        assertEquals(TestProvider::class.java, config.weatherProviderClass)
        assertNotSame(first, config.weatherProvider)
        config.weatherProviderClass = OtherProvider::class.java
        assertTrue(config.weatherProvider is OtherProvider)

        // setDataPosition(0) rewinds the parcel so that the creator reads from the start. The
        // class set last survives the round trip.
        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(OtherProvider::class.java, SmartStickerConfig.CREATOR.createFromParcel(parcel).weatherProviderClass)
    }

    @Test
    fun weatherTextShowsTheReadingInTheShownUnitOrTheDefaultText() {
        // With no provider yet, the sticker shows the fallback text.
        assertEquals("Wait...", WeatherSticker(handler).text)
        val provider = provider(21.5f)
        // 21.5°C is converted to the shown unit and rounded to whole degrees: 22°C; 21.5×9/5+32 =
        // 70.7, giving 71°F; 21.5+273.15 = 294.65, giving 295°K.
        mapOf(Celsius to "22°C", Fahrenheit to "71°F", Kelvin to "295°K").forEach { (unit, text) ->
            provider.shownUnit = unit
            assertEquals(text, WeatherSticker(handler).text)
        }
        provider.reading = null
        assertEquals("Wait...", WeatherSticker(handler).text)
        assertEquals("Wait...", SmartWeatherSticker.defaultText(null))
    }

    @Test
    fun weatherStickerSizeAndDrawingFollowAlignmentAndBox() {
        // The sizes depend on the text bounds, so a fixed reading of 20°C keeps them fixed.
        provider(20f)
        val boxed = WeatherSticker(handler)
        // The box adds 300 px to each dimension compared with the unboxed 1024x1047 below.
        assertEquals(ImageSize(1324, 1347), boxed.size)
        val left = SmartWeatherSticker(handler, Color.MAGENTA, android.R.drawable.star_big_on, Color.BLUE, Left)
        val icon = left.imageSource.size
        // Left alignment gives a width of icon + 45 px gap + text width + 300, and a height of
        // icon + 300. roundToInt is needed because the text bounds' width is a Float.
        assertEquals(ImageSize((icon.width + 45 + left.textBounds.width + 300).roundToInt(), icon.height + 300), left.size)

        boxed.render().apply {
            // 200 px in from the right edge at y=300 the box colour shows, the top-left pixel
            // stays transparent, and the magenta text is drawn somewhere.
            assertEquals(Color.BLUE, getPixel(width - 200, 300))
            assertEquals(Color.TRANSPARENT, getPixel(0, 0))
            assertTrue(has(Color.MAGENTA))
        }
        val unboxed = SmartWeatherSticker(handler, Color.MAGENTA, android.R.drawable.star_big_on, iconAlignment = Top)
        assertEquals(ImageSize(1024, 1047), unboxed.size)
        unboxed.render().apply {
            // Without a box colour the same point is transparent.
            assertEquals(Color.TRANSPARENT, getPixel(1024 - 200, 300))
            // The text's bottom bound, below its baseline, reaches the sticker's bottom edge.
            assertTrue((0 until width).any { getPixel(it, height - 3) != Color.TRANSPARENT })
        }
    }

    @Test
    fun updateRefreshesOnlyWeatherStickerLayers() {
        val provider = provider(20f)
        // This layer's source rebuilds WeatherSticker by class with the handler as its context;
        // the SmartTest1 layer needs no context.
        val weather = ImageStickerLayerSettings(ImageSource.create(WeatherSticker::class.java).apply { context = handler })
        val other = ImageStickerLayerSettings(ImageSource.create(SmartTest1::class.java))
        handler[LayerListSettings::class].layerSettingsList.addAll(listOf(weather, other))
        // The bitmap object is kept to show that update leaves this layer alone.
        val otherContent = other.content

        provider.reading = Temperature(30f, Celsius)
        // After the reading changes, update re-renders the weather layer, and sameAs checks pixel
        // by pixel that it matches a fresh rendering at 30°C.
        provider.update()
        assertTrue(weather.content!!.sameAs(WeatherSticker(handler).render()))
        assertSame(otherContent, other.content)

        val shown = weather.content
        // An update from a provider built outside the config leaves the weather layer's bitmap
        // object unchanged.
        TestProvider().update()
        assertSame(shown, weather.content)
    }

    @Test
    fun fontLookupNeedsARegisteredId() {
        val sticker = WeatherSticker(handler)
        // The registered id gives back the very typeface stored for it, while the missing
        // StaticBold throws instead of returning null.
        assertSame(Typeface.DEFAULT_BOLD, sticker.getDrawableFont(Font.OpenSans).font)
        assertThrows(NoSuchElementException::class.java) { sticker.getDrawableFont(Font.StaticBold) }
    }

    @Test
    fun testStickersDrawTheirCircleAndLabel() {
        // Each test sticker is paired with its label colour: black for SmartTest1 and SmartTest4,
        // white for SmartTest2 and SmartTest3.
        mapOf(SmartTest1() to Color.BLACK, SmartTest2() to Color.WHITE, SmartTest3() to Color.WHITE, SmartTest4() to Color.BLACK)
            .forEach { (sticker, textColor) ->
                sticker.render().apply {
                    assertEquals(ImageSize(1000, 1000), sticker.size)
                    // Each sticker is 1000x1000. The pixel at (500,150) has the sticker's own
                    // color and the corner is transparent.
                    assertEquals(sticker.color, getPixel(500, 150))
                    assertEquals(Color.TRANSPARENT, getPixel(0, 0))
                    assertTrue(has(textColor))
                }
            }
    }
}

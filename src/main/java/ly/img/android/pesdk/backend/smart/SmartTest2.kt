package ly.img.android.pesdk.backend.smart

import android.graphics.Color

/**
 * Blue circle; SmartTest writes "Am" in white with a gray outline.
 */
class SmartTest2 : SmartTest(Color.BLUE)

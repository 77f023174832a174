package ly.img.android.pesdk.backend.smart

import android.graphics.Color

/**
 * Red circle; SmartTest writes "Smart" in white with a gray outline.
 */
class SmartTest3 : SmartTest(Color.RED)

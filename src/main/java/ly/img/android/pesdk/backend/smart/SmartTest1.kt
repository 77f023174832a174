package ly.img.android.pesdk.backend.smart

import android.graphics.Color

/**
 * Green circle; SmartTest writes "I" in black with a white outline.
 */
class SmartTest1 : SmartTest(Color.GREEN)

package ly.img.android.pesdk.backend.smart

import android.graphics.Color

/**
 * Yellow circle; SmartTest writes "Sticker" in black with a white outline.
 */
class SmartTest4 : SmartTest(Color.YELLOW)

// Stand-in for the editor core's FontAsset: a typeface registered under an id.
package ly.img.android.pesdk.backend.model.config

import android.graphics.Typeface

class FontAsset(val id: String, val typeface: Typeface)

package com.renrotia.android.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import com.renrotia.android.data.model.ColorPalette
import com.renrotia.android.data.model.ColorPaletteName

/**
 * The palette every screen draws with. MainActivity provides PaletteViewModel's current palette;
 * outside it the default palette applies.
 */
val LocalAppPalette = staticCompositionLocalOf { ColorPalette.palette(ColorPaletteName.DEFAULT) }

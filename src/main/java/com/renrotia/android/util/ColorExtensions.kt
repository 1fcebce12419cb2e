/*
 * Converts between Compose colors and hex text.
 */
package com.renrotia.android.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

fun Color.toHex(): String {
    val argb = this.toArgb()
    // Masking drops alpha, so opaque red gives "FF0000".
    return String.format("%06X", (0xFFFFFF and argb))
}

fun String.toColor(): Color {
    val hex = this.removePrefix("#")
    return try {
        // Alpha is forced opaque: "#3366CC" becomes 0xFF3366CC, and unparsable text gives white.
        Color("FF$hex".toLong(16))
    } catch (_: Exception) {
        Color.White
    }
}

/*
 * Enumerates four background styles: solid black, solid white, transparent and gradient.
 */
package com.renrotia.android.data.model

enum class BackgroundType {
    SOLID_BLACK,
    SOLID_WHITE,
    TRANSPARENT,
    GRADIENT
}

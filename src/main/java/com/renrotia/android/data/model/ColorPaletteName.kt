/*
 * Lists selectable color palettes, each paired with a user-facing label.
 */
package com.renrotia.android.data.model

/**
 * Color palette names
 */
enum class ColorPaletteName(val displayName: String) {
    DEFAULT("Default"),
    DARK("Dark"),
    EARTH_GREENERY("Greenery"),
    EARTH_BROWNS("Browns"),
    EARTH_GRANITES("Granites"),
    PINK("Pink"),
    BLUE_CORAL("Coral"),
    BLUE_ROYAL("Royal"),
    BLUE_SKY("Sky");

    companion object {
        fun fromString(value: String): ColorPaletteName {
            // Matches the exact constant name, not displayName, so unmatched text such as
            // "Greenery" falls back to DEFAULT.
            return entries.find { it.name == value } ?: DEFAULT
        }
    }
}

package com.renrotia.android.data.model

/**
 * Font style for display text
 */
enum class FontStyleOption(val displayName: String) {
    /**
     * REGULAR is the font style DisplaySettings uses by default.
     */
    REGULAR("Regular"),
    BOLD("Bold"),
    ITALIC("Italic"),
    BOLD_ITALIC("Bold Italic")
}

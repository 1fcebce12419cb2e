package com.renrotia.android.data.model

/**
 * Layout options for display
 */
enum class DisplayLayout {
    /**
     * STANDARD is the layout DisplaySettings uses by default.
     */
    STANDARD,
    SIDE_BY_SIDE,
    STACKED
}

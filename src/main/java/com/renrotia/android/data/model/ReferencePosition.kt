package com.renrotia.android.data.model

/**
 * Position for scripture reference text
 */
enum class ReferencePosition {
    TOP,
    /**
     * BOTTOM is the reference position DisplaySettings uses by default.
     */
    BOTTOM
}

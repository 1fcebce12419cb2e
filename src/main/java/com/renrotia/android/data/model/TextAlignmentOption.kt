/*
 * Pairs each alignment choice's label with the Compose TextAlign it applies.
 */
package com.renrotia.android.data.model

import androidx.compose.ui.text.style.TextAlign

/** Text alignment options */
enum class TextAlignmentOption(
    val displayName: String,
    val textAlign: TextAlign
) {
    /**
     * Fixed sides that ignore layout direction, unlike Start and End.
     */
    LEFT("Left", TextAlign.Left),
    CENTER("Center", TextAlign.Center),
    RIGHT("Right", TextAlign.Right)
}

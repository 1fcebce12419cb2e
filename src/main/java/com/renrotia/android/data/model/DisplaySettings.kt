package com.renrotia.android.data.model

import com.renrotia.android.util.Constants

/**
 * Settings for the display
 */
data class DisplaySettings(
    val backgroundType: BackgroundType = BackgroundType.SOLID_BLACK,
    val layout: DisplayLayout = DisplayLayout.STANDARD,
    val fontStyle: FontStyleOption = FontStyleOption.REGULAR,
    val textAlignment: TextAlignmentOption = TextAlignmentOption.LEFT,
    val fontSize: Float = Constants.DEFAULT_FONT_SIZE,
    val referenceFontSize: Float = Constants.DEFAULT_REFERENCE_FONT_SIZE,
    val showVerseNumbers: Boolean = true,
    val showReference: Boolean = true,
    val referencePosition: ReferencePosition = ReferencePosition.BOTTOM,
    val lineSpacing: Float = 1.2f,
    val textColor: Long = 0xFFFFFFFF,
    val referenceColor: Long = 0xFFCCCCCC
)

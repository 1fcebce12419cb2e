package com.renrotia.android.util

import androidx.compose.ui.unit.Dp

/**
 * Responsive metrics for adaptive UI layouts
 */
data class ResponsiveMetrics(
    val screenWidthDp: Dp,
    val screenHeightDp: Dp,
    val isTablet: Boolean,
    val isLandscape: Boolean,
    val selectorColumnWidth: Dp,
    val headerHeight: Dp,
    val footerHeight: Dp
)

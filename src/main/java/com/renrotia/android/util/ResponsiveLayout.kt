/*
 * Derives layout sizes from the current screen configuration and packs them into
 * ResponsiveMetrics.
 */
package com.renrotia.android.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun rememberResponsiveMetrics(): ResponsiveMetrics {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val screenHeightDp = configuration.screenHeightDp.dp
    // Tablet means a smallest width of at least 600dp, whatever the rotation.
    val isTablet = configuration.smallestScreenWidthDp >= 600
    val isLandscape = configuration.screenWidthDp > configuration.screenHeightDp

    // Tablets give the column a quarter of 35% of the width, so 1000dp yields 87.5dp, while a
    // 400dp phone gets 100dp.
    val selectorColumnWidth = if (isTablet) screenWidthDp * 0.35f / 4 else screenWidthDp / 4
    val headerHeight = if (isTablet) 56.dp else 48.dp
    // The footer is a little lower than the header: 48dp under 56dp on tablets.
    val footerHeight = if (isTablet) 48.dp else 44.dp

    return ResponsiveMetrics(
        screenWidthDp,
        screenHeightDp,
        isTablet,
        isLandscape,
        selectorColumnWidth,
        headerHeight,
        footerHeight
    )
}

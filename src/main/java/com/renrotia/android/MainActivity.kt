package com.renrotia.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.renrotia.android.ui.screen.phone.PhoneLayoutScreen
import com.renrotia.android.ui.screen.tablet.TabletLayoutScreen
import com.renrotia.android.ui.theme.LocalAppPalette
import com.renrotia.android.ui.viewmodel.PaletteViewModel
import com.renrotia.android.util.rememberResponsiveMetrics
import dagger.hilt.android.AndroidEntryPoint

/**
 * The app's one activity: provides the current palette and shows the tablet layout on screens at
 * least 600dp in their smallest width, else the phone layout.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    private val paletteViewModel: PaletteViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val palette by paletteViewModel.currentPalette.collectAsState()
            CompositionLocalProvider(LocalAppPalette provides palette) {
                if (rememberResponsiveMetrics().isTablet) TabletLayoutScreen() else PhoneLayoutScreen()
            }
        }
    }
}

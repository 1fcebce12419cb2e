/*
 * Builds the tablet screen as a vertical stack of header, a two-panel content row and footer,
 * reusing the phone components side by side instead of switching between pages. Both view models
 * are created once here and the same instances go to the header, the selector panel and the
 * reading panel. The footer sees only the selected version and a fixed scripture mode, so only
 * version picks reach the selection view model.
 */
package com.renrotia.android.ui.screen.tablet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.renrotia.android.data.model.PhoneMode
import com.renrotia.android.ui.screen.phone.PhoneFooter
import com.renrotia.android.ui.screen.phone.PhoneHeader
import com.renrotia.android.ui.screen.phone.PhoneReadingPage
import com.renrotia.android.ui.screen.phone.PhoneSelectorPage
import com.renrotia.android.ui.theme.LocalAppPalette
import com.renrotia.android.ui.viewmodel.BibleSelectionViewModel
import com.renrotia.android.ui.viewmodel.DisplayViewModel

/**
 * Each view model comes from hiltViewModel unless a caller passes one in.
 */
@Composable
fun TabletLayoutScreen(
    selectionViewModel: BibleSelectionViewModel = hiltViewModel(),
    displayViewModel: DisplayViewModel = hiltViewModel()
) {
    val palette = LocalAppPalette.current
    // collectAsState recomposes this screen whenever selectedVersion emits, keeping the footer's
    // version in step with selections made in the panels.
    val selectedVersion by selectionViewModel.selectedVersion.collectAsState()

    // systemBarsPadding keeps all sections clear of the system bars, and the row's weight(1f)
    // gives it whatever height the header and footer leave. The row's 0.35 and 0.65 weights split
    // its width, so on an 1000-pixel-wide row the selector gets 350 and the reading page 650.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(palette.textPrimary)
    ) {
        // ─── Header ──────────────────────────────────────────────────
        PhoneHeader(selectionViewModel, displayViewModel, palette)

        // ─── Content area (split) ────────────────────────────────────
        Row(modifier = Modifier.fillMaxWidth().weight(1f)) {

            // ── Left: selector panel (35%) ────────────────────────────
            PhoneSelectorPage(
                selectionViewModel = selectionViewModel,
                palette = palette,
                onShowRead = { /* reading page is always visible on tablet */ },
                modifier = Modifier.weight(0.35f)
            )

            // ── Right: reading page (65%) ─────────────────────────────
            PhoneReadingPage(
                selectionViewModel = selectionViewModel,
                displayViewModel = displayViewModel,
                palette = palette,
                modifier = Modifier.weight(0.65f)
            )
        }

        // ─── Footer ──────────────────────────────────────────────────
        // The tablet layout always stays in scripture mode; mode changes are ignored.
        PhoneFooter(
            selectedVersion = selectedVersion,
            phoneMode = PhoneMode.SCRIPTURE,
            palette = palette,
            onVersionSelected = remember(selectionViewModel) { { v -> selectionViewModel.selectVersion(v) } },
            onModeSelected = { }
        )
    }
}

/*
 * Builds the phone screen around one local mode value. In scripture mode, a header drives a
 * two-page pager: page 0 picks a passage and page 1 reads it. Notes and sermon modes replace that
 * area with their own full screens. A footer under every mode changes the translation and the
 * mode. Settings and search open as bottom sheets shown by boolean flags, and a chosen search
 * result writes book, chapter and verse into the selection view model before scrolling the pager
 * to the reading page.
 */
package com.renrotia.android.ui.screen.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.renrotia.android.data.model.BibleVersion
import com.renrotia.android.data.model.PhoneMode
import com.renrotia.android.data.model.ScriptureSearchResult
import com.renrotia.android.ui.screen.notes.NotesMainScreen
import com.renrotia.android.ui.screen.sermon.SermonNotesContainerScreen
import com.renrotia.android.ui.theme.LocalAppPalette
import com.renrotia.android.ui.viewmodel.BibleSelectionViewModel
import com.renrotia.android.ui.viewmodel.DisplayViewModel
import com.renrotia.android.ui.viewmodel.PaletteViewModel
import com.renrotia.android.ui.viewmodel.ScriptureSearchViewModel
import kotlinx.coroutines.launch

/**
 * Phone layout: a header plus a two-page scripture pager (selector and
 * reading page), or the Notes / Sermon screens, followed by a shared
 * translation footer. Settings and search open in modal bottom sheets.
 */
@Composable
fun PhoneLayoutScreen(
    selectionViewModel: BibleSelectionViewModel = hiltViewModel(),
    displayViewModel: DisplayViewModel = hiltViewModel(),
    paletteViewModel: PaletteViewModel = hiltViewModel(),
    searchViewModel: ScriptureSearchViewModel = hiltViewModel()
) {
    val palette = LocalAppPalette.current
    // Held with remember rather than rememberSaveable, so the mode starts again at SCRIPTURE
    // whenever this composition is recreated.
    var phoneMode by remember { mutableStateOf(PhoneMode.SCRIPTURE) }
    // The count of 2 must match the pages handled in the pager's when block below, where only
    // pages 0 and 1 have content.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val scope = rememberCoroutineScope()

    // Collected here because the footer needs the selected translation in every mode, not only in
    // scripture mode.
    val selectedVersion by selectionViewModel.selectedVersion.collectAsState()
    // True while the reading page (page 1) is shown
    val isReadingPage by remember { derivedStateOf { pagerState.currentPage == 1 } }
    // Setting this flag from the header puts the settings sheet into composition, and dismissing
    // the sheet clears it again.
    var showSettings by remember { mutableStateOf(false) }
    // Shows the search sheet when true; the two close paths below differ in whether the search
    // state is cleared.
    var showSearch by remember { mutableStateOf(false) }

    // The Box holds the main column plus the conditionally composed bottom sheets that follow it.
    Box(Modifier.fillMaxSize()) {
        // systemBarsPadding keeps the header and footer out from under the status and navigation
        // bars, and the palette background fills the area inside that padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(palette.background)
        ) {
            // Each branch gives its main content weight(1f), so it takes the height left over and
            // the footer stays pinned below it.
            when (phoneMode) {
                PhoneMode.SCRIPTURE -> {
                    // ── Scripture header ──────────────────────────────────
                    val onSelectScripture: () -> Unit = remember(scope, pagerState) {
                        { scope.launch { pagerState.animateScrollToPage(0) } }
                    }
                    // These callbacks are remembered, so the header receives the same lambda
                    // instances on every recomposition instead of new ones.
                    val onNext = remember(selectionViewModel) { { selectionViewModel.nextVerse() } }
                    val onPrev = remember(selectionViewModel) { { selectionViewModel.previousVerse() } }
                    // No keys are needed because the lambda writes through the state delegate
                    // rather than capturing a copied value.
                    val onSettings = remember { { showSettings = true } }
                    val onSearch = remember { { showSearch = true } }
                    PhoneHeader(
                        selectionViewModel = selectionViewModel,
                        displayViewModel = displayViewModel,
                        palette = palette,
                        isReadingPage = isReadingPage,
                        onNavigateBack = onSelectScripture,
                        onNextVerse = onNext,
                        onPreviousVerse = onPrev,
                        onSettingsClick = onSettings,
                        onSearchClick = onSearch
                    )

                    // ── Scripture pager: selector and reading page, fills available height ─

                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.weight(1f)
                    ) { page ->
                        when (page) {
                            // On the selector page, onShowRead animates to page 1 once the user
                            // wants to read the chosen passage.
                            0 -> {
                                val onShowRead: () -> Unit = remember(scope, pagerState) {
                                    { scope.launch { pagerState.animateScrollToPage(1) } }
                                }
                                PhoneSelectorPage(
                                    selectionViewModel = selectionViewModel,
                                    palette = palette,
                                    onShowRead = onShowRead
                                )
                            }
                            // The reading page shares both view models with the header, so verse
                            // stepping from the header shows up here.
                            1 -> PhoneReadingPage(
                                selectionViewModel = selectionViewModel,
                                displayViewModel = displayViewModel,
                                palette = palette
                            )
                        }
                    }

                }

                // Leaving scripture mode removes the pager from composition. pagerState is
                // remembered above the when, though, so switching back returns to whichever page
                // was last shown.
                PhoneMode.NOTES -> {
                    // ── Notes: full-screen Notes UI; no scripture pager ───
                    val onScripture = remember { { phoneMode = PhoneMode.SCRIPTURE } }
                    NotesMainScreen(
                        onBack = onScripture,
                        selectionViewModel = selectionViewModel,
                        modifier = Modifier.weight(1f)
                    )
                }

                // The sermon screen takes only a back callback and a modifier, and back always
                // returns to SCRIPTURE.
                PhoneMode.SERMON -> {
                    // ── Sermon: full-screen Sermon Notes UI ───────────────
                    val onScripture = remember { { phoneMode = PhoneMode.SCRIPTURE } }
                    SermonNotesContainerScreen(
                        onBack = onScripture,
                        modifier = Modifier.weight(1f)
                    )
                }

            }

            // ── Shared translation footer ─────────────────────────────────
            val onSelectVersion = remember(selectionViewModel) {
                { version: BibleVersion -> selectionViewModel.selectVersion(version) }
            }
            // Any mode chosen in the footer replaces phoneMode directly, which switches the branch
            // rendered above.
            val onModeChange = remember { { mode: PhoneMode -> phoneMode = mode } }
            PhoneFooter(
                selectedVersion = selectedVersion,
                phoneMode = phoneMode,
                palette = palette,
                onVersionSelected = onSelectVersion,
                onModeSelected = onModeChange
            )

        } // end outer Column

        // ── Settings ModalBottomSheet ─────────────────────────────────────
        if (showSettings) {
            // The same closing lambda serves both outside or swipe dismissal and the sheet's own
            // close action.
            val onCloseSettings = remember { { showSettings = false } }
            // With skipPartiallyExpanded set, the sheet opens straight to full height instead of
            // stopping halfway.
            ModalBottomSheet(
                onDismissRequest = onCloseSettings,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                containerColor = palette.background
            ) {
                SettingsSheet(
                    displayViewModel = displayViewModel,
                    paletteViewModel = paletteViewModel,
                    palette = palette,
                    onClose = onCloseSettings
                )
            }
        }

        // ── Search ModalBottomSheet ───────────────────────────────────────
        if (showSearch) {
            // Dismissing by swipe or by tapping outside clears the search before hiding the sheet,
            // so the next opening starts empty.
            val onDismissSearch = remember(searchViewModel) {
                { searchViewModel.clearSearch(); showSearch = false }
            }
            // This close path only hides the sheet, so the query and results held in
            // searchViewModel remain for the next opening.
            val onCloseSearch = remember { { showSearch = false } }
            // The result is matched to a book by exact name. For a result in chapter 3, verse 16,
            // the selection becomes that book, chapter 3, with start and end verse both 16, so a
            // single verse is selected.
            val onResultSelected: (ScriptureSearchResult) -> Unit = remember(selectionViewModel, scope, pagerState) {
                { result: ScriptureSearchResult ->
                    val book = selectionViewModel.books.firstOrNull { it.name == result.bookName }
                    // When no book name matches, the selection stays unchanged, but the pager
                    // still moves to the reading page below.
                    if (book != null) {
                        selectionViewModel.selectBook(book)
                        selectionViewModel.selectChapter(result.chapter)
                        selectionViewModel.selectStartVerse(result.verse)
                        selectionViewModel.selectEndVerse(result.verse)
                    }
                    // Scrolling runs on the composition scope after the selection calls, so the
                    // reading page opens on the passage just set.
                    scope.launch { pagerState.animateScrollToPage(1) }
                }
            }
            ModalBottomSheet(
                onDismissRequest = onDismissSearch,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                containerColor = palette.background
            ) {
                // SearchSheet gets both the plain close callback and the result handler. Closing
                // the sheet after a selection is left to SearchSheet.
                SearchSheet(
                    searchViewModel = searchViewModel,
                    selectionViewModel = selectionViewModel,
                    palette = palette,
                    onClose = onCloseSearch,
                    onResultSelected = onResultSelected
                )
            }
        }

    } // end Box
}

/*
 * Collects the display settings and the selection as Compose state, builds the reference and
 * passage text from BibleSelectionViewModel's getters, and draws both in one scrolling column. The
 * getters read the view model rather than the collected values, so each result is remembered
 * against those values and rebuilt only when one of them changes.
 */
package com.renrotia.android.ui.screen.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotia.android.data.model.ColorPalette
import com.renrotia.android.ui.viewmodel.BibleSelectionViewModel
import com.renrotia.android.ui.viewmodel.DisplayViewModel

/**
 * The selected passage drawn with the display settings: text size, reference and verse numbers
 * shown or hidden.
 */
@Composable
fun PhoneReadingPage(
    selectionViewModel: BibleSelectionViewModel,
    displayViewModel: DisplayViewModel,
    palette: ColorPalette,
    modifier: Modifier = Modifier
) {
    val settings by displayViewModel.displaySettings.collectAsState()
    // Keys of the reference and text below, so any change of the selection redraws them.
    val book by selectionViewModel.selectedBook.collectAsState()
    val chapter by selectionViewModel.selectedChapter.collectAsState()
    val startVerse by selectionViewModel.startVerse.collectAsState()
    val endVerse by selectionViewModel.endVerse.collectAsState()
    val version by selectionViewModel.selectedVersion.collectAsState()

    // The reference is not keyed on version, so switching versions rebuilds only the passage text.
    val reference = remember(book, chapter, startVerse, endVerse) { selectionViewModel.getReferenceString() }
    val scripture = remember(book, chapter, startVerse, endVerse, version) { selectionViewModel.getScriptureText() }
    // A range comes as "16 text" lines; without verse numbers only the leading number goes.
    val text = if (settings.showVerseNumbers) scripture else scripture.replace(Regex("(?m)^\\d+ "), "")

    // The scroll comes before the padding, so the 16dp inset scrolls with the text instead of
    // staying fixed at the edges.
    Column(
        modifier
            .fillMaxSize()
            .background(palette.textPrimary)
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        // When the reference is hidden its spacer goes too, so the passage starts at the top.
        if (settings.showReference) {
            Text(
                text = reference,
                color = palette.textSecondary,
                fontSize = settings.referenceFontSize.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(8.dp))
        }
        Text(
            text = text,
            color = palette.textSecondary,
            fontSize = settings.fontSize.sp,
            lineHeight = (settings.fontSize * settings.lineSpacing).sp
        )
    }
}

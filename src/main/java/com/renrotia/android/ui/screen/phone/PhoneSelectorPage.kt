/*
 * Lays four tappable lists side by side. Each list is fed by one of BibleSelectionViewModel's
 * flows, and each tap calls the matching select method; the new value then flows back to move the
 * highlight. The chapter list follows the selected book, and both verse lists follow the book and
 * chapter, so a change in one column redraws the columns to its right. The button below reads the
 * reference straight from the view model and leaves navigation to onShowRead.
 */
package com.renrotia.android.ui.screen.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotia.android.data.model.ColorPalette
import com.renrotia.android.ui.viewmodel.BibleSelectionViewModel

/**
 * Book, chapter, start verse and end verse columns over BibleSelectionViewModel, with a read
 * action. Each column is tagged with its name so one "16" can be told from another.
 */
@Composable
fun PhoneSelectorPage(
    selectionViewModel: BibleSelectionViewModel,
    palette: ColorPalette,
    onShowRead: () -> Unit,
    modifier: Modifier = Modifier
) {
    val book by selectionViewModel.selectedBook.collectAsState()
    val chapter by selectionViewModel.selectedChapter.collectAsState()
    val startVerse by selectionViewModel.startVerse.collectAsState()
    val endVerse by selectionViewModel.endVerse.collectAsState()
    // Verse numbers run from 1 to the chapter's count, for example 1..22 for Ruth 1. A count of
    // zero or less gives an empty list and so empty verse columns.
    val verses = (1..book.versesInChapter(chapter)).toList()

    Column(modifier.fillMaxSize().background(palette.textPrimary)) {
        Row(Modifier.fillMaxWidth().weight(1f)) {
            // The book column has weight 2 against 1 for each number column, so it takes 2 of the
            // row's 5 width parts.
            SelectorColumn("books", selectionViewModel.books, book, { it.name }, palette, 2f) {
                selectionViewModel.selectBook(it)
            }
            SelectorColumn("chapters", (1..book.chapterCount).toList(), chapter, { "$it" }, palette) {
                selectionViewModel.selectChapter(it)
            }
            SelectorColumn("startVerses", verses, startVerse, { "$it" }, palette) {
                selectionViewModel.selectStartVerse(it)
            }
            // End verses before the start are left out, so a range never runs backwards.
            SelectorColumn("endVerses", verses.filter { it >= startVerse }, endVerse, { "$it" }, palette) {
                selectionViewModel.selectEndVerse(it)
            }
        }
        Button(
            onClick = onShowRead,
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = palette.background, contentColor = palette.primary)
        ) {
            Text("Read ${selectionViewModel.getReferenceString()}", fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Rows are matched to the pick with ==, so every item equal to selected is highlighted, and a
 * selected value that is absent from items leaves no row highlighted. The function extends
 * RowScope so that weight can split the row's width among the columns.
 */
@Composable
private fun <T> androidx.compose.foundation.layout.RowScope.SelectorColumn(
    tag: String,
    items: List<T>,
    selected: T,
    label: (T) -> String,
    palette: ColorPalette,
    weight: Float = 1f,
    onPick: (T) -> Unit
) {
    // The tag lets tests find one column's rows among the others.
    LazyColumn(Modifier.weight(weight).fillMaxSize().testTag(tag)) {
        // No keys are given, so rows are tracked by position.
        items(items) { item ->
            val isSelected = item == selected
            // The pick is drawn on the accent, in the background colour, so it stands out.
            Text(
                text = label(item),
                color = if (isSelected) palette.background else palette.textSecondary,
                fontSize = 16.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isSelected) palette.accent else palette.textPrimary)
                    .clickable { onPick(item) }
                    .padding(horizontal = 8.dp, vertical = 6.dp)
            )
        }
    }
}

/*
 * Shows the query field, two search actions and the results for BibleSelectionViewModel's selected
 * version. The query lives in ScriptureSearchViewModel: each keystroke goes through updateQuery,
 * and nothing is searched until a button is pressed. The pressed button passes the current version
 * to the view model, and AI search also passes the stored key. Results and the busy flag flow back
 * from the view model. A tapped result is only handed to onResultSelected; the sheet neither
 * closes nor changes the selection by itself.
 */
package com.renrotia.android.ui.screen.phone

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.renrotia.android.data.model.ColorPalette
import com.renrotia.android.data.model.ScriptureSearchResult
import com.renrotia.android.ui.viewmodel.BibleSelectionViewModel
import com.renrotia.android.ui.viewmodel.DisplayViewModel
import com.renrotia.android.ui.viewmodel.ScriptureSearchViewModel

/**
 * Word search over the selected version and AI search with the Claude key kept in settings
 * (DisplayViewModel, the activity's shared instance). Each result opens through onResultSelected.
 */
@Composable
fun SearchSheet(
    searchViewModel: ScriptureSearchViewModel,
    selectionViewModel: BibleSelectionViewModel,
    palette: ColorPalette,
    onClose: () -> Unit,
    onResultSelected: (ScriptureSearchResult) -> Unit,
    displayViewModel: DisplayViewModel = hiltViewModel()
) {
    val query by searchViewModel.searchQuery.collectAsState()
    val results by searchViewModel.searchResults.collectAsState()
    val isSearching by searchViewModel.isSearching.collectAsState()
    val version by selectionViewModel.selectedVersion.collectAsState()
    // The key is collected rather than read once, so AI search uses the key as stored at the
    // moment of the tap, and it is passed on even when empty.
    val apiKey by displayViewModel.claudeApiKey.collectAsState()

    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Search ${version.displayName}", color = palette.notesButtonBackground, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.weight(1f))
            TextButton(onClick = onClose) { Text("Close", color = palette.notesButtonBackground) }
        }
        OutlinedTextField(
            value = query,
            onValueChange = { searchViewModel.updateQuery(it) },
            label = { Text("Word or topic") },
            singleLine = true,
            colors = sheetFieldColors(palette),
            modifier = Modifier.fillMaxWidth()
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Neither button is disabled while isSearching is true, so each tap calls the view
            // model again, even during a search.
            TextButton(onClick = { searchViewModel.searchWord(version) }) { Text("Search", color = palette.accent) }
            TextButton(onClick = { searchViewModel.searchAi(version, apiKey) }) { Text("AI Search", color = palette.accent) }
            // The spinner appears beside the buttons only while the view model reports a search in
            // progress.
            if (isSearching) CircularProgressIndicator(color = palette.accent, modifier = Modifier.padding(start = 8.dp))
        }
        // Caps the results at 480dp, so a long list scrolls inside this area instead of stretching
        // the sheet.
        LazyColumn(Modifier.heightIn(max = 480.dp)) {
            // No keys are given, so result rows are tracked by position.
            items(results) { result ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onResultSelected(result) }
                        .padding(vertical = 6.dp)
                ) {
                    // The reference line reads book, then chapter:verse, for example John 3:16.
                    Text(
                        "${result.bookName} ${result.chapter}:${result.verse}",
                        color = palette.accent,
                        fontWeight = FontWeight.Bold
                    )
                    Text(result.text, color = palette.notesButtonBackground, fontSize = 14.sp)
                }
            }
        }
    }
}

/*
 * Renders the current note held by a NotesViewModel as a scrolling list. The note's content is
 * split into segments, and each segment is drawn by NotesSegmentItem; an empty-state item is drawn
 * instead when there are no segments. NotesScriptureBlock draws a tinted card for one scripture
 * attached to a note, found by its id. Both composables draw nothing when the note or the
 * scripture is missing.
 */
package com.renrotia.android.ui.screen.notes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotia.android.data.model.RichNote
import com.renrotia.android.ui.theme.LocalAppPalette
import com.renrotia.android.ui.viewmodel.NotesViewModel
import java.util.UUID

@Composable
fun NotesEditorScreen(
    notesViewModel: NotesViewModel,
    modifier: Modifier = Modifier,
) {
    val palette = LocalAppPalette.current
    val currentNote by notesViewModel.currentNote.collectAsState()

    // While currentNote is null the screen stays blank, but collectAsState keeps observing, so a
    // later emitted note triggers recomposition and rendering.
    val note = currentNote ?: return

    // Parse note content to segments
    val content = note.content
    val scriptures = note.scriptures
    // Keyed on content and scriptures rather than the note itself, so parsing reruns only when one
    // of those two changes and other note edits reuse the cached segments.
    val segments = remember(content, scriptures) {
        note.parseContent()
    }

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(palette.textPrimary) // Background color
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // Each item receives the whole segment list plus its own index rather than a single
        // segment.
        items(segments.size) { index ->
            NotesSegmentItem(
                index = index,
                segments = segments,
                note = note,
                palette = palette,
                notesViewModel = notesViewModel,
            )
        }

        // Add empty state
        if (segments.isEmpty()) {
            // Reached only when parsing yields zero segments, so the list then holds exactly this
            // one item.
            item {
                NotesEmptyItem(
                    note = note,
                    palette = palette,
                    notesViewModel = notesViewModel,
                )
            }
        }
    }
}

@Composable
fun NotesScriptureBlock(
    scriptureId: UUID,
    note: RichNote,
    notesViewModel: NotesViewModel,
) {
    val palette = LocalAppPalette.current
    // If the note has no scripture with this id, the composable returns without drawing a card.
    val scripture = note.scripture(scriptureId) ?: return

    // The container uses the accent colour at 10% alpha, while the heading below uses the full
    // accent.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        colors = CardDefaults.cardColors(
            containerColor = palette.accent.copy(alpha = 0.1f)
        )
    ) {
        Column(
            modifier = Modifier.padding(12.dp)
        ) {
            // The heading joins the reference string with the version's display name in
            // parentheses.
            Text(
                text = "${scripture.referenceString} (${scripture.version.displayName})",
                color = palette.accent,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(6.dp))

            Text(
                text = "Scripture reference embedded",
                color = Color.Gray,
                fontSize = 14.sp,
                fontStyle = FontStyle.Italic,
            )
        }
    }
}

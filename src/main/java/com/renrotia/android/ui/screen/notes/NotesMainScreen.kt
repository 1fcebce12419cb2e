/*
 * Renders the notes screen: a top bar with a note picker and delete, share and new-note buttons,
 * then a button that inserts the passage chosen in BibleSelectionViewModel, then either the editor
 * or an empty state. The note list and the open note come from NotesViewModel flows collected as
 * state, so changes there recompose the screen. Local remembered flags decide which dialog is
 * shown. Dialogs report back through view model calls such as createNote, deleteNote and
 * updateTitle. shareNote turns a note into plain text, replacing scripture markers with
 * references, and hands it to the system share sheet.
 */
package com.renrotia.android.ui.screen.notes

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.renrotia.android.data.model.RichNote
import com.renrotia.android.ui.theme.LocalAppPalette
import com.renrotia.android.ui.viewmodel.BibleSelectionViewModel
import com.renrotia.android.ui.viewmodel.NotesViewModel
import java.util.UUID

@Composable
fun NotesMainScreen(
    onBack: () -> Unit,
    selectionViewModel: BibleSelectionViewModel,
    modifier: Modifier = Modifier,
    notesViewModel: NotesViewModel = hiltViewModel()
) {
    val palette = LocalAppPalette.current
    val context = LocalContext.current
    // Collecting both flows here means any change to the list or to the open note recomposes the
    // whole screen, including the picker label and the enabled state of the buttons.
    val notes by notesViewModel.notes.collectAsState()
    val currentNote by notesViewModel.currentNote.collectAsState()

    // These flags are held with remember, so they survive recomposition but are lost when the
    // composable leaves composition or on a configuration change.
    var showNotesDropdown by remember { mutableStateOf(false) }
    var showNewNoteDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    var showRenameDialog by remember { mutableStateOf(false) }

    // Open the rename dialog when the view model asks for a note name
    val needsNaming by notesViewModel.needsNoteNaming.collectAsState()
    // Clearing the flag at once makes it a one-shot signal. If it stayed true, every recomposition
    // would set showRenameDialog back to true, and dismissing the dialog would not stick.
    if (needsNaming) {
        showRenameDialog = true
        notesViewModel.clearNeedsNaming()
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(palette.textPrimary)
    ) {
        // ── Nav bar ───────────────────────────────────────────────────────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(palette.background)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back button
            IconButton(
                onClick = onBack,
                modifier = Modifier.size(36.dp)
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = palette.notesButtonText)
            }

            // This spacer and the one after the dropdown have equal weight, so the note title sits
            // midway between the back button and the right-hand button group.
            Spacer(Modifier.weight(1f))

            // Notes dropdown
            TextButton(onClick = { showNotesDropdown = true }) {
                // Both a missing note and an empty title fall back to "Notes". For an empty title,
                // ifEmpty yields null and the elvis operator supplies the default.
                Text(
                    text = currentNote?.title?.ifEmpty { null } ?: "Notes",
                    color = palette.notesButtonText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
            }
            DropdownMenu(
                expanded = showNotesDropdown,
                onDismissRequest = { showNotesDropdown = false }
            ) {
                // Each item passes the tapped RichNote to selectNote. currentNote then updates
                // through its flow, which swaps the editor content and the label.
                notes.forEach { note ->
                    DropdownMenuItem(
                        text = { Text(note.title.ifEmpty { "Untitled Note" }) },
                        onClick = {
                            notesViewModel.selectNote(note)
                            showNotesDropdown = false
                        }
                    )
                }
                Divider()
                // The menu is closed before the dialog flag is set, so the dropdown and the
                // new-note dialog are never shown together.
                DropdownMenuItem(
                    text = { Text("New Note") },
                    onClick = {
                        showNotesDropdown = false
                        showNewNoteDialog = true
                    },
                    leadingIcon = { Icon(Icons.Filled.Add, contentDescription = null) }
                )
            }

            Spacer(Modifier.weight(1f))

            // Delete button
            IconButton(
                onClick = { showDeleteDialog = true },
                enabled = currentNote != null,
                modifier = Modifier
                    .size(36.dp)
                    .background(palette.notesButtonBackground, RoundedCornerShape(8.dp))
            ) {
                Icon(
                    Icons.Filled.Delete,
                    contentDescription = "Delete",
                    tint = palette.notesButtonText,
                    modifier = Modifier.size(18.dp)
                )
            }

            Spacer(Modifier.width(8.dp))

            // Share button
            IconButton(
                onClick = { currentNote?.let { shareNote(context, it) } },
                enabled = currentNote != null,
                modifier = Modifier
                    .size(36.dp)
                    .background(palette.notesButtonBackground, RoundedCornerShape(8.dp))
            ) {
                Icon(
                    Icons.Filled.Share,
                    contentDescription = "Share",
                    tint = palette.notesButtonText,
                    modifier = Modifier.size(18.dp)
                )
            }

            Spacer(Modifier.width(8.dp))

            // New note button
            IconButton(
                onClick = { showNewNoteDialog = true },
                modifier = Modifier
                    .size(36.dp)
                    .background(palette.notesButtonBackground, RoundedCornerShape(8.dp))
            ) {
                Icon(
                    Icons.Filled.Add,
                    contentDescription = "New",
                    tint = palette.notesButtonText,
                    modifier = Modifier.size(18.dp)
                )
            }
        }

        // Inserts the passage chosen in scripture mode at the end of the current note. With no
        // note open, the view model creates one and asks for its name.
        TextButton(onClick = {
            notesViewModel.insertScriptureAtEnd(
                selectionViewModel.selectedBook.value.name,
                selectionViewModel.selectedChapter.value,
                selectionViewModel.startVerse.value,
                selectionViewModel.endVerse.value,
                selectionViewModel.selectedVersion.value
            )
        }) {
            // The label reads the selection values during composition, while the click handler
            // reads each .value when tapped. The inserted passage is therefore whatever is
            // selected at the moment of the tap.
            Text(
                "Insert ${selectionViewModel.getReferenceString()} (${selectionViewModel.selectedVersion.value.displayName})",
                color = palette.textSecondary
            )
        }

        Divider()

        // ── Notes editor or empty state ───────────────────────────────────────
        if (currentNote != null) {
            // weight(1f) gives the editor or empty state all height left under the nav bar, the
            // insert button and the divider.
            NotesEditorScreen(
                notesViewModel = notesViewModel,
                modifier = Modifier.weight(1f)
            )
        } else {
            NotesEmptyState(
                onCreate = { showNewNoteDialog = true },
                modifier = Modifier.weight(1f)
            )
        }
    }

    // The dialogs are composed after the Column, outside its layout. Each one shows only while its
    // flag is true.
    if (showNewNoteDialog) {
        NewNoteDialog(
            onDismiss = { showNewNoteDialog = false },
            onConfirm = { title ->
                notesViewModel.createNote(title)
                showNewNoteDialog = false
            }
        )
    }

    // The dialog needs both the flag and an open note. If currentNote becomes null while it is
    // open, the dialog stops being composed.
    if (showDeleteDialog && currentNote != null) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            title = { Text("Delete Note?") },
            text = { Text("Delete \"${currentNote?.title?.ifEmpty { "Untitled Note" }}\"? This cannot be undone.") },
            confirmButton = {
                TextButton(onClick = {
                    currentNote?.let { notesViewModel.deleteNote(it) }
                    showDeleteDialog = false
                }) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }) { Text("Cancel") }
            }
        )
    }

    // This dialog opens either through the needsNoteNaming signal above or not at all. The new
    // title goes to updateTitle without a note argument.
    if (showRenameDialog) {
        RenameNoteDialog(
            onDismiss = { showRenameDialog = false },
            onConfirm = { newTitle ->
                notesViewModel.updateTitle(newTitle)
                showRenameDialog = false
            }
        )
    }
}

/**
 * Shares the note's title and text, each scripture written as its reference, through Android's
 * share sheet.
 */
private fun shareNote(context: Context, note: RichNote) {
    // Each marker match is replaced by text from its first capture group. The group is parsed as a
    // UUID and looked up with note.scripture. runCatching turns a malformed UUID or a failing
    // lookup into null, so such a marker becomes an empty string rather than crashing the share.
    // trim then strips whitespace left at the ends.
    val text = Regex(RichNote.SCRIPTURE_MARKER_PATTERN).replace(note.content) { match ->
        runCatching { note.scripture(UUID.fromString(match.groupValues[1])) }.getOrNull()
            ?.let { "${it.referenceString} (${it.version.displayName})" } ?: ""
    }.trim()
    // The title falls back to "Untitled Note" for both the subject and the first line of the body.
    val title = note.title.ifEmpty { "Untitled Note" }
    // The body is the title, a blank line, then the converted text. An empty note titled "Psalms"
    // sends "Psalms\n\n".
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title)
        .putExtra(Intent.EXTRA_TEXT, "$title\n\n$text")
    // Wrapping the intent in createChooser with a null title shows the system chooser on each
    // share, instead of going straight to a default app.
    context.startActivity(Intent.createChooser(send, null))
}

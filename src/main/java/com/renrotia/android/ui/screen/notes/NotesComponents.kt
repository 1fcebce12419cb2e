/*
 * Compose pieces of the notes screen: an empty-list prompt, the name dialogs and the editors for a
 * note's content segments. A note's content is one string in which each scripture segment stands
 * as the marker built by RichNote.scriptureMarker. The text editors change that string through
 * NotesViewModel.updateContent and replace it whole on every keystroke. Both name dialogs are
 * NameDialog with a different title and button label, and no dialog here closes itself; hiding it
 * is left to the caller's callbacks.
 */
package com.renrotia.android.ui.screen.notes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.renrotia.android.data.model.ColorPalette
import com.renrotia.android.data.model.ContentSegment
import com.renrotia.android.data.model.RichNote
import com.renrotia.android.ui.theme.LocalAppPalette
import com.renrotia.android.ui.viewmodel.NotesViewModel

/**
 * A centred prompt for when there are no notes; its one button forwards straight to onCreate.
 */
@Composable
fun NotesEmptyState(onCreate: () -> Unit, modifier: Modifier = Modifier) {
    val palette = LocalAppPalette.current
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("No notes yet", color = palette.textSecondary, fontSize = 18.sp)
        TextButton(onClick = onCreate) { Text("New Note", color = palette.textSecondary) }
    }
}

@Composable
fun NewNoteDialog(onDismiss: () -> Unit, onConfirm: (String) -> Unit) =
    NameDialog(title = "New Note", confirmLabel = "Create", onDismiss = onDismiss, onConfirm = onConfirm)

@Composable
fun RenameNoteDialog(onDismiss: () -> Unit, onConfirm: (String) -> Unit) =
    NameDialog(title = "Name Note", confirmLabel = "Save", onDismiss = onDismiss, onConfirm = onConfirm)

/**
 * A dialog that asks for one name and hands it on as typed.
 */
@Composable
fun NameDialog(title: String, confirmLabel: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // The typed name starts empty on every new showing, because remember keeps it only while the
    // dialog stays in composition. Confirm passes the name untrimmed, so pressing the button with
    // nothing typed calls onConfirm with an empty string, and the caller must hide the dialog
    // itself.
    var name by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text("Title") }, singleLine = true) },
        confirmButton = { TextButton(onClick = { onConfirm(name) }) { Text(confirmLabel) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

/**
 * A text segment is edited in place and written back into the note's content with every scripture
 * marker kept; a scripture segment shows its block.
 */
@Composable
fun NotesSegmentItem(
    index: Int,
    segments: List<ContentSegment>,
    note: RichNote,
    palette: ColorPalette,
    notesViewModel: NotesViewModel,
) {
    // Worked case: with segments Text "a", Scripture X and Text "b", editing index 2 to "bc"
    // yields "a", then the marker for X, then "bc". index must lie within segments, or this lookup
    // throws.
    when (val segment = segments[index]) {
        is ContentSegment.Scripture -> NotesScriptureBlock(segment.scriptureId, note, notesViewModel)
        is ContentSegment.Text -> NoteTextField(segment.text, palette) { edited ->
            notesViewModel.updateContent(
                segments.mapIndexed { i, s ->
                    when (s) {
                        is ContentSegment.Text -> if (i == index) edited else s.text
                        is ContentSegment.Scripture -> RichNote.scriptureMarker(s.scriptureId)
                    }
                }.joinToString("")
            )
        }
    }
}

/**
 * Shown while the note has no content: typing here starts the note's text.
 */
@Composable
fun NotesEmptyItem(note: RichNote, palette: ColorPalette, notesViewModel: NotesViewModel) {
    // The field edits the whole content string, so the first keystroke becomes the note's entire
    // content.
    NoteTextField(note.content, palette) { notesViewModel.updateContent(it) }
}

@Composable
private fun NoteTextField(text: String, palette: ColorPalette, onChange: (String) -> Unit) {
    // Transparent containers let whatever lies behind the editor show through, and the focused and
    // unfocused text colours match, so the text keeps one colour either way.
    TextField(
        value = text,
        onValueChange = onChange,
        placeholder = { Text("Start typing…", color = palette.textSecondary) },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            focusedTextColor = palette.textSecondary,
            unfocusedTextColor = palette.textSecondary
        ),
        modifier = Modifier.fillMaxWidth()
    )
}

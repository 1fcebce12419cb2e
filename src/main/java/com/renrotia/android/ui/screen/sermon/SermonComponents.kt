/*
 * Building blocks of the sermon screen: a header, topic and sub-topic lists, a scripture viewer
 * and a name dialog. They hold no sermon data. Everything arrives as arguments, and every action
 * goes out through callbacks; the only local state is whether the header's sermon list is open.
 * Topics and sub-topics are both reduced to (id, title) pairs, so one private list serves both,
 * with selection compared by UUID.
 */
package com.renrotia.android.ui.screen.sermon

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotia.android.data.model.ColorPalette
import com.renrotia.android.data.model.SermonNote
import com.renrotia.android.data.model.SermonScripture
import com.renrotia.android.data.model.SermonSubTopic
import com.renrotia.android.data.model.SermonTopic
import com.renrotia.android.ui.screen.notes.NameDialog
import java.util.UUID

/**
 * Back, the current sermon's title opening the list of sermons, and add and delete actions.
 */
@Composable
fun SermonHeader(
    currentSermon: SermonNote?,
    sermons: List<SermonNote>,
    palette: ColorPalette,
    onBack: () -> Unit,
    onSelectSermon: (SermonNote) -> Unit,
    onAddSermon: () -> Unit,
    onDeleteSermon: () -> Unit
) {
    // The sermon list starts closed and is opened only by the title button.
    var showList by remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth().background(palette.background).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack, modifier = Modifier.size(36.dp)) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = palette.notesButtonBackground)
        }
        // This spacer and the one after the menu have equal weight, splitting the free space on
        // either side of the title.
        Spacer(Modifier.weight(1f))
        TextButton(onClick = { showList = true }) {
            // A missing sermon and an empty title both show "Sermons". ifEmpty catches only length
            // zero, so a title made of spaces is shown as it is.
            Text(
                currentSermon?.title?.ifEmpty { null } ?: "Sermons",
                color = palette.notesButtonBackground,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
        }
        DropdownMenu(expanded = showList, onDismissRequest = { showList = false }) {
            // Every sermon is listed, the current one included; a pick calls onSelectSermon and
            // then closes the menu.
            sermons.forEach { sermon ->
                DropdownMenuItem(
                    text = { Text(sermon.title.ifEmpty { "Untitled Sermon" }) },
                    onClick = { onSelectSermon(sermon); showList = false }
                )
            }
        }
        Spacer(Modifier.weight(1f))
        // The button is disabled when there is no current sermon; otherwise a tap goes straight to
        // onDeleteSermon, with no confirmation here.
        IconButton(onClick = onDeleteSermon, enabled = currentSermon != null, modifier = Modifier.size(36.dp)) {
            Icon(Icons.Filled.Delete, contentDescription = "Delete Sermon", tint = palette.notesButtonBackground)
        }
        IconButton(onClick = onAddSermon, modifier = Modifier.size(36.dp)) {
            Icon(Icons.Filled.Add, contentDescription = "New Sermon", tint = palette.notesButtonBackground)
        }
    }
}

/**
 * Reduces topics to (id, title) pairs; "Topic" feeds the content descriptions "Add Topic" and
 * "Delete" followed by the title.
 */
@Composable
fun TopicSelectorColumn(
    topics: List<SermonTopic>,
    selectedId: UUID?,
    palette: ColorPalette,
    modifier: Modifier = Modifier,
    onSelect: (UUID) -> Unit,
    onAdd: () -> Unit,
    onDelete: (UUID) -> Unit
) = SelectorColumn("Topics", "Topic", topics.map { it.id to it.title }, selectedId, palette, modifier, onSelect, onAdd, onDelete)

/**
 * The same list for sub-topics, headed "Sub-Topics".
 */
@Composable
fun SubTopicSelectorColumn(
    subTopics: List<SermonSubTopic>,
    selectedId: UUID?,
    palette: ColorPalette,
    modifier: Modifier = Modifier,
    onSelect: (UUID) -> Unit,
    onAdd: () -> Unit,
    onDelete: (UUID) -> Unit
) = SelectorColumn("Sub-Topics", "Sub-Topic", subTopics.map { it.id to it.title }, selectedId, palette, modifier, onSelect, onAdd, onDelete)

/**
 * A titled list of (id, title) rows: a tap selects a row, its bin deletes it, and the header's
 * plus adds one.
 */
@Composable
private fun SelectorColumn(
    header: String,
    itemName: String,
    rows: List<Pair<UUID, String>>,
    selectedId: UUID?,
    palette: ColorPalette,
    modifier: Modifier,
    onSelect: (UUID) -> Unit,
    onAdd: () -> Unit,
    onDelete: (UUID) -> Unit
) {
    Column(modifier.fillMaxHeight()) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(start = 8.dp)) {
            Text(header, color = palette.textSecondary, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            IconButton(onClick = onAdd) {
                Icon(Icons.Filled.Add, contentDescription = "Add $itemName", tint = palette.textSecondary)
            }
        }
        LazyColumn {
            // Rows are destructured pairs with no keys, so they are tracked by position. Selection
            // compares UUIDs, so two rows with the same title are still told apart.
            items(rows) { (id, title) ->
                val isSelected = id == selectedId
                // A tap anywhere on the row selects it, except on the bin, whose own clickable
                // takes the tap and calls only onDelete.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(if (isSelected) palette.accent else palette.textPrimary)
                        .clickable { onSelect(id) }
                        .padding(start = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        title,
                        color = if (isSelected) palette.background else palette.textSecondary,
                        modifier = Modifier.weight(1f)
                    )
                    // A small bin rather than an IconButton, whose 48dp touch area would cover half
                    // of a narrow column's row.
                    Icon(
                        Icons.Filled.Delete,
                        contentDescription = "Delete $title",
                        tint = if (isSelected) palette.background else palette.textSecondary,
                        modifier = Modifier.padding(4.dp).size(20.dp).clickable { onDelete(id) }
                    )
                }
            }
        }
    }
}

@Composable
fun SermonViewerPane(
    selectedScripture: SermonScripture?,
    scriptureText: String,
    palette: ColorPalette,
    modifier: Modifier = Modifier
) {
    Column(modifier.fillMaxHeight().verticalScroll(rememberScrollState()).padding(8.dp)) {
        // With no scripture selected only the prompt shows, and scriptureText goes unused.
        if (selectedScripture == null) {
            Text("Select a scripture", color = palette.textSecondary)
        } else {
            // The heading is the scripture's reference followed by its version name in brackets.
            Text(
                "${selectedScripture.referenceString} (${selectedScripture.version.displayName})",
                color = palette.textSecondary,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(6.dp))
            // The caller supplies the passage text, and it is shown as given, even when empty.
            Text(scriptureText, color = palette.textSecondary)
        }
    }
}

/**
 * onCreate is passed by position as NameDialog's onConfirm, so the button always reads "Create"
 * whatever the title.
 */
@Composable
fun SermonNameDialog(title: String, onDismiss: () -> Unit, onCreate: (String) -> Unit) =
    NameDialog(title = title, confirmLabel = "Create", onDismiss = onDismiss, onCreate)

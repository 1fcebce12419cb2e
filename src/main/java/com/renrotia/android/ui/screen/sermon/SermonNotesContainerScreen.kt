/*
 * Builds a sermon-notes editor as one Compose screen. It has a header for picking, adding and
 * deleting sermons, then a row of three panes for topics, sub-topics and the selected scripture,
 * plus three name dialogs. Sermons and selections come from SermonNotesViewModel flows collected
 * as Compose state. Every selection, creation and deletion goes back to the ViewModel as a method
 * call. Which dialog is open is kept in local remembered flags, and each dialog closes itself by
 * clearing its flag after calling the ViewModel.
 */
package com.renrotia.android.ui.screen.sermon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.renrotia.android.ui.theme.LocalAppPalette
import com.renrotia.android.ui.viewmodel.SermonNotesViewModel

/**
 * Full-screen container. onBack is only passed to the header, and the ViewModel defaults to the
 * instance hiltViewModel supplies.
 */
@Composable
fun SermonNotesContainerScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SermonNotesViewModel = hiltViewModel()
) {
    val palette = LocalAppPalette.current
    
    // Collect state from the ViewModel
    val sermons by viewModel.sermons.collectAsState()
    val currentSermon by viewModel.currentSermon.collectAsState()
    // Besides highlighting a topic, this id is needed to delete or add a sub-topic, and both
    // actions do nothing while it is null.
    val selectedTopicId by viewModel.selectedTopicId.collectAsState()
    val selectedSubTopicId by viewModel.selectedSubTopicId.collectAsState()
    val selectedScriptureId by viewModel.selectedScriptureId.collectAsState()

    // These flags survive recomposition through remember but are not saved across configuration
    // changes, so an open dialog closes when the activity is recreated.
    var showNewSermonDialog by remember { mutableStateOf(false) }
    var showAddTopicDialog by remember { mutableStateOf(false) }
    var showAddSubTopicDialog by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(palette.textPrimary)
    ) {
        // Header with title and buttons
        SermonHeader(
            currentSermon = currentSermon,
            sermons = sermons,
            palette = palette,
            onBack = onBack,
            onSelectSermon = { viewModel.selectSermon(it) },
            onAddSermon = { showNewSermonDialog = true },
            onDeleteSermon = { currentSermon?.let { viewModel.deleteSermon(it) } }
        )
        
        Divider()

        // Main split view: [Topics | Sub-Topics | Scripture Viewer]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalAlignment = Alignment.Top
        ) {
            // Left Zone: Topic Selector Column
            val topics = currentSermon?.topics ?: emptyList()
            // Weights 1, 1 and 1.5 split the row width in proportion. Out of 3.5 parts, each
            // selector column gets about 29% and the viewer about 43%. With no current sermon, the
            // topic list falls back to empty.
            TopicSelectorColumn(
                topics = topics,
                selectedId = selectedTopicId,
                palette = palette,
                modifier = Modifier.weight(1f),
                onSelect = { viewModel.selectTopic(it) },
                onAdd = { showAddTopicDialog = true },
                onDelete = { viewModel.deleteTopic(it) }
            )

            // Middle Zone: Sub-Topic Selector Column
            SubTopicSelectorColumn(
                subTopics = viewModel.getSelectedTopic()?.subTopics ?: emptyList(),
                selectedId = selectedSubTopicId,
                palette = palette,
                modifier = Modifier.weight(1f),
                onSelect = { viewModel.selectSubTopic(it) },
                onAdd = { showAddSubTopicDialog = true },
                onDelete = { subId -> 
                    selectedTopicId?.let { tid -> viewModel.deleteSubTopic(tid, subId) }
                }
            )

            // Right Zone: Scripture Viewer
            val selectedScripture = viewModel.getSelectedScripture()
            // With no selected scripture the viewer receives null and an empty string, so
            // getScriptureText is only called for an actual selection.
            val scriptureText = selectedScripture?.let { viewModel.getScriptureText(it) } ?: ""
            
            SermonViewerPane(
                selectedScripture = selectedScripture,
                scriptureText = scriptureText,
                palette = palette,
                modifier = Modifier.weight(1.5f)
            )
        }
    }

    // --- DIALOGS ---
    if (showNewSermonDialog) {
        // The entered name goes straight to createSermon. The flag is cleared after that call,
        // which removes the dialog from the composition.
        SermonNameDialog(
            title = "New Sermon",
            onDismiss = { showNewSermonDialog = false },
            onCreate = { 
                viewModel.createSermon(it)
                showNewSermonDialog = false
            }
        )
    }

    if (showAddTopicDialog) {
        SermonNameDialog(
            title = "New Topic",
            onDismiss = { showAddTopicDialog = false },
            onCreate = { 
                viewModel.addTopic(it)
                showAddTopicDialog = false
            }
        )
    }

    // A selected topic is required because a sub-topic is added under that topic's id. If the
    // selection is cleared while the dialog is open, the dialog leaves the screen but its flag
    // stays true, so it shows again once a topic is selected.
    if (showAddSubTopicDialog && selectedTopicId != null) {
        // onCreate checks the topic id again because the lambda runs later than the check above
        // and reads the value current at that time.
        SermonNameDialog(
            title = "New Sub-Topic",
            onDismiss = { showAddSubTopicDialog = false },
            onCreate = { 
                selectedTopicId?.let { tid -> viewModel.addSubTopic(tid, it) }
                showAddSubTopicDialog = false
            }
        )
    }
}

/*
 * Drives the notes page through the UI and checks the resulting state in NotesViewModel. It covers
 * naming a note in the Title dialog, typing into it, inserting scripture, sharing it and reopening
 * it in a new activity. One test stores an older copy of a note straight through the view model's
 * private repository. That shows a late emission does not undo a newer edit in the open note.
 */
package com.renrotia.android

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.renrotia.android.data.repository.NotesRepository
import com.renrotia.android.ui.viewmodel.NotesViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NotesTest : AppTest() {
    /**
     * This is a getter, so each use asks the current activity's provider, which gives a fresh
     * instance after a relaunch.
     */
    private val notes get() = viewModel(NotesViewModel::class.java)

    /** The notes list opens from the title button at the top, left of the footer's Notes. */
    private fun openNotesList() = compose.onAllNodes(hasText("Notes") or hasText("Sunday"))[0].performClick()

    private fun typeName(name: String, confirm: String) {
        compose.onNode(hasSetTextAction() and hasText("Title")).performTextInput(name)
        click(confirm)
    }

    @Test
    fun createWriteInsertShareAndKeepANote() {
        launch()
        choose("John", 3, 16)
        click("Notes")
        compose.onNodeWithText("No notes yet").assertIsDisplayed()
        clickIcon("New")
        typeName("Sunday", "Create")
        openNotesList()
        // Two Sunday nodes are expected, the title button and the entry in the list. Index 1 is
        // taken as the list entry.
        waitFor { compose.onAllNodes(hasText("Sunday")).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasText("Sunday"))[1].performClick()

        compose.onNode(hasSetTextAction()).performTextInput("Grace abounds")
        click("Insert John 3:16 (KJV)")
        waitForText("John 3:16 (KJV)")
        val content = notes.currentNote.value!!.content
        // The inserted passage is stored as a SCRIPTURE marker after the typed text. The share
        // text below shows it only as its plain reference.
        assertTrue(content, content.startsWith("Grace abounds\n[[SCRIPTURE:"))

        clickIcon("Share")
        scenario.onActivity {
            // Sharing starts a chooser, and the intent inside it carries the note's title as
            // subject and its rendered text.
            val chooser = shadowOf(it).nextStartedActivity
            @Suppress("DEPRECATION")
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("Sunday", send.getStringExtra(Intent.EXTRA_SUBJECT))
            assertEquals("Sunday\n\nGrace abounds\nJohn 3:16 (KJV)", send.getStringExtra(Intent.EXTRA_TEXT))
        }

        // The new activity opens the note that was current, whether its id or the notes load first.
        relaunch()
        click("Notes")
        waitForText("Grace abounds", substring = true)
        compose.onNodeWithText("John 3:16 (KJV)").assertIsDisplayed()
    }

    @Test
    fun aLateEmissionOfAnEarlierSaveKeepsTheLatestEdit() {
        launch()
        val vm = notes
        scenario.onActivity { vm.createNote("Draft"); vm.updateContent("first") }
        waitFor { vm.notes.value.singleOrNull()?.content == "first" }
        val earlier = vm.currentNote.value!!
        scenario.onActivity { vm.updateContent("first and second") }
        waitFor { vm.notes.value.singleOrNull()?.content == "first and second" }

        // The earlier save is stored again and emitted after the edit, as a slow write would be.
        val repository = NotesViewModel::class.java.getDeclaredField("notesRepository")
            .apply { isAccessible = true }.get(vm) as NotesRepository
        // This save goes around the view model, so the repository emits the older content after
        // the newer one.
        runBlocking { repository.save(earlier) }
        waitFor { vm.notes.value.singleOrNull()?.content == "first" }
        // The list follows the store back to first, but the open note keeps the latest edit.
        assertEquals("first and second", vm.currentNote.value!!.content)
    }

    @Test
    fun insertingWithNoNoteAsksItsNameAndNotesCanBeDeletedAfterConfirmation() {
        launch()
        click("Notes")
        click("Insert Genesis 1:1 (KJV)")
        waitForText("Name Note")
        typeName("Psalm notes", "Save")
        waitForText("Psalm notes")
        compose.onNodeWithText("Genesis 1:1 (KJV)").assertIsDisplayed()

        clickIcon("New")
        // A blank name is expected to be stored as Untitled Note.
        typeName("", "Create")
        compose.onAllNodes(hasText("Notes"))[0].performClick()
        waitForText("Untitled Note")
        compose.onNodeWithText("Untitled Note").performClick()

        clickIcon("Delete")
        waitForText("Delete \"Untitled Note\"? This cannot be undone.")
        click("Delete")
        waitFor { notes.notes.value.map { it.title } == listOf("Psalm notes") }
    }
}

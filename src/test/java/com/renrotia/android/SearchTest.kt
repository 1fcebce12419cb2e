/*
 * Checks word search and AI search through the search page, reading the results from
 * ScriptureSearchViewModel. AI search goes to StubServer through a system property set before
 * launch. It must do nothing without a key and list the verse the stub names once a key is stored.
 * Once the stub is closed, it must end with no results and no spinner.
 */
package com.renrotia.android

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.renrotia.android.ui.viewmodel.BibleSelectionViewModel
import com.renrotia.android.ui.viewmodel.DisplayViewModel
import com.renrotia.android.ui.viewmodel.ScriptureSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchTest : AppTest() {
    private val search get() = viewModel(ScriptureSearchViewModel::class.java)

    /**
     * Turns each result into its reference, such as Genesis 1:3, so lists can be compared
     * directly.
     */
    private fun results() = search.searchResults.value.map { "${it.bookName} ${it.chapter}:${it.verse}" }

    @Test
    fun wordSearchListsVersesAndOpensTheOneTappedWhileABlankQueryChangesNothing() {
        launch()
        clickIcon("Search")
        compose.onNodeWithText("Word or topic").performTextInput("light")
        click("Search")
        waitForText("Genesis 1:5")
        assertEquals(listOf("Genesis 1:3", "Genesis 1:4", "Genesis 1:5"), results())

        // A query of only spaces is expected to leave the earlier three results in place.
        compose.onNodeWithText("Word or topic").performTextReplacement("   ")
        click("Search")
        assertEquals(3, results().size)

        click("Genesis 1:4")
        // The reference now shows twice: in the results and on the reading page beneath them.
        waitFor { compose.onAllNodes(hasText("Genesis 1:4")).fetchSemanticsNodes().size == 2 }
        assertEquals("Genesis 1:4", viewModel(BibleSelectionViewModel::class.java).getReferenceString())
    }

    @Test
    fun aiSearchListsTheVersesTheStandInNamesAndFailsQuietlyWithoutIt() {
        val stub = StubServer()
        System.setProperty("claude.api.url", "${stub.url}/v1/messages")
        launch()
        clickIcon("Search")
        compose.onNodeWithText("Word or topic").performTextInput("love")
        click("AI Search")
        compose.waitForIdle()
        assertEquals(emptyList<String>(), results()) // no key yet: nothing happens

        viewModel(DisplayViewModel::class.java).setClaudeApiKey("sk-test")
        // Waits until the stored key is read back, so that the next search sees it.
        waitFor { viewModel(DisplayViewModel::class.java).claudeApiKey.value == "sk-test" }
        click("AI Search")
        waitFor { results().isNotEmpty() }
        assertEquals(listOf("John 3:16"), results())
        compose.onNodeWithText("Such was God's love", substring = true).assertExists()

        stub.close()
        click("AI Search")
        // Waits for the failed request to finish, then expects an empty result list and the button
        // shown again.
        waitFor { !search.isSearching.value }
        assertEquals(emptyList<String>(), results())
        compose.onNodeWithText("AI Search").assertExists()
        System.clearProperty("claude.api.url")
    }
}

/*
 * Reads passages through the selector and checks version switching and next and previous
 * navigation. It also checks a version whose file lacks the passage, and the counts in BibleData
 * against the sample files. Previous is expected to stay put at Genesis 1:1 and to cross chapter
 * boundaries elsewhere.
 */
package com.renrotia.android

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithText
import com.renrotia.android.data.bible.BibleData
import com.renrotia.android.data.model.BibleVersion
import com.renrotia.android.data.repository.BibleRepository
import com.renrotia.android.ui.viewmodel.BibleSelectionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ScriptureTest : AppTest() {
    @Test
    fun choosesAndReadsARangeThenKeepsItInANewActivity() {
        launch()
        choose("John", 3, 16, 17)
        waitForText("John 3:16-17")
        compose.onNodeWithText("16 Such was God's love", substring = true).assertIsDisplayed()
        compose.onNodeWithText("17 God sent his Son", substring = true).assertIsDisplayed()

        // Switching version keeps the chosen passage and changes only its text.
        click("YLT")
        waitForText("for God is loving the world", substring = true)

        relaunch()
        // After the relaunch, the Read button names the stored range, so the selection was read
        // back from settings.
        waitForText("Read John 3:16-17")
        click("Read John 3:16-17")
        waitForText("for God is loving the world", substring = true)
    }

    @Test
    fun nextAndPreviousStepThroughVersesChaptersAndStopAtGenesis() {
        launch()
        click("Read Genesis 1:1")
        clickIcon("Previous")
        compose.onNodeWithText("Genesis 1:1").assertIsDisplayed()

        clickIcon("Word On Tap")
        compose.onNode(hasTestTag("books")).assertIsDisplayed()
        choose("John", 3, 16, 17)
        // Next from the range 16-17 moves to verse 18, one past its end.
        clickIcon("Next")
        waitForText("John 3:18")

        clickIcon("Word On Tap")
        pick("chapters", "3")
        waitForText("Read John 3:1")
        click("Read John 3:1")
        // Previous from John 3:1 crosses back to the last verse of chapter 2, verse 25.
        clickIcon("Previous")
        waitForText("John 2:25")
    }

    @Test
    fun aVersionWhoseFileLacksThePassageShowsNoText() {
        launch()
        choose("Psalms", 23, 1)
        waitForText("Psalms 23:1")
        compose.onNodeWithText("herdsman", substring = true).assertIsDisplayed()
        click("AMP")
        waitFor { compose.onAllNodes(androidx.compose.ui.test.hasText("herdsman", substring = true)).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Psalms 23:1").assertIsDisplayed()
        assertEquals("", viewModel(BibleSelectionViewModel::class.java).getScriptureText())
    }

    @Test
    fun bibleDataMatchesTheLoaderNamesAndSampleFiles() {
        assertEquals(66, BibleData.books.size)
        // These are the usual totals for the 66-book Bible, 1189 chapters and 31102 verses; Psalm
        // 119 is its longest chapter.
        assertEquals(1189, BibleData.books.sumOf { it.chapterCount })
        assertEquals(31102, BibleData.books.sumOf { it.chapters.sum() })
        assertEquals(176, BibleData.bookByName("Psalms")!!.versesInChapter(119))
        val repository = BibleRepository(com.renrotia.android.data.bible.BibleLoader(app))
        BibleVersion.entries.forEach { version ->
            // Every book a sample file names is one BibleData knows.
            val verses = repository.searchVerses("", version)
            // An empty query is expected to match every verse in the version's file, so each
            // version must give some.
            assertTrue(version.name, verses.isNotEmpty())
            verses.forEach { assertTrue(it.bookName, BibleData.bookByName(it.bookName) != null) }
        }
    }
}

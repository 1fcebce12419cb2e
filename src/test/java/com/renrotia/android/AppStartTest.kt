/*
 * Checks what MainActivity shows at start, first on the default phone-size screen and then on a
 * tablet-size one, where the selector and the reading are on screen together and each pick must
 * change the reading.
 */
package com.renrotia.android

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test
import org.robolectric.annotation.Config

class AppStartTest : AppTest() {
    @Test
    fun startsOnThePhoneLayoutWithItsFooter() {
        launch()
        // The footer's two page buttons and five version labels must each be displayed, not just
        // present in the tree.
        listOf("Notes", "Sermon", "KJV", "NLT", "ESV", "YLT", "AMP").forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
        compose.onNodeWithContentDescription("Settings").assertIsDisplayed()
        compose.onNodeWithContentDescription("Search").assertIsDisplayed()
        compose.onNode(hasTestTag("books")).assertIsDisplayed()
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    fun tabletShowsSelectorAndReadingSideBySideAndAPickChangesTheReading() {
        launch()
        compose.onNode(hasTestTag("books")).assertIsDisplayed()
        compose.onNodeWithText("Genesis 1:1").assertIsDisplayed()
        pick("books", "John")
        pick("chapters", "3")
        pick("startVerses", "16")
        // No Read tap comes before this wait, because on this screen the reading follows the picks
        // directly.
        waitForText("John 3:16")
        compose.onNodeWithText("Such was God's love", substring = true).assertIsDisplayed()
    }
}

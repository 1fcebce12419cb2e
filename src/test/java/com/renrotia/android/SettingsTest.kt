/*
 * UI tests that drive the app through Compose and check that display settings take effect on
 * screen and are written to stored preferences. Each test calls launch(), then clicks by text or
 * icon and polls with waitFor until both the view model state and the stored value agree.
 * relaunch() is then used to show that the values are read back after a restart. Palette checks
 * compare view model state, and once a screen pixel, against ColorPalette values.
 */
package com.renrotia.android

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import com.renrotia.android.data.datastore.PreferenceKeys
import com.renrotia.android.data.model.ColorPalette
import com.renrotia.android.data.model.ColorPaletteName
import com.renrotia.android.ui.viewmodel.DisplayViewModel
import com.renrotia.android.ui.viewmodel.PaletteViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsTest : AppTest() {
    /**
     * A getter rather than a val, so each access calls viewModel again and reads the current
     * instance, including after relaunch().
     */
    private val display get() = viewModel(DisplayViewModel::class.java)
    private val palettes get() = viewModel(PaletteViewModel::class.java)

    /**
     * Waits until no semantics node matches text; with substring true, a node whose text only
     * contains it also counts.
     */
    private fun gone(text: String, substring: Boolean = false) =
        waitFor { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isEmpty() }

    /** Waits until the size shown and the size stored are both [size]. */
    private fun fontSize(size: Float) = waitFor {
        // A missing key counts as 48f, so the first A+ in the test gives 50 and two A- steps give
        // 48 then 46.
        val stored = stored()[PreferenceKeys.FONT_SIZE] ?: 48f
        display.displaySettings.value.fontSize == size && stored == size
    }

    @Test
    fun fontSizeStepsByTwoWithinItsBoundsFromHeaderAndSheet() {
        launch()
        click("Read Genesis 1:1")
        click("A+")
        fontSize(50f)
        click("A-")
        fontSize(48f)
        click("A-")
        fontSize(46f)

        // At the upper bound of 120, A+ leaves the size unchanged; at 12, A- does the same.
        display.setFontSize(120f)
        fontSize(120f)
        click("A+")
        assertEquals(120f, display.displaySettings.value.fontSize)
        display.setFontSize(12f)
        fontSize(12f)
        click("A-")
        assertEquals(12f, display.displaySettings.value.fontSize)

        clickIcon("Settings")
        waitForText("Font size: 12")
        // Two A+ buttons exist once the sheet is open, and index 1 picks the second in node order,
        // which steps 12 up to 14.
        compose.onAllNodes(hasText("A+"))[1].performClick()
        waitForText("Font size: 14")
    }

    @Test
    fun verseNumbersAndReferenceCanBeHidden() {
        launch()
        choose("John", 3, 16, 17)
        waitForText("16 Such was God's love", substring = true)
        clickIcon("Settings")
        // Toggles are picked by their order in the tree, so [0] is verse numbers and [1] is the
        // reference.
        compose.onAllNodes(isToggleable())[0].performClick() // Verse numbers
        gone("16 Such", substring = true)
        compose.onNodeWithText("Such was God's love", substring = true).assertExists()
        compose.onAllNodes(isToggleable())[1].performClick() // Reference
        gone("John 3:16-17")
    }

    @Test
    fun palettesRecolourAndDarkTakesTheAccentOfThePaletteLeft() {
        launch()
        clickIcon("Settings")
        click("Pink")
        val pink = ColorPalette.palette(ColorPaletteName.PINK)
        waitFor { palettes.currentPalette.value == pink }
        compose.waitForIdle()
        scenario.onActivity {
            val shot = screenshot(it, "pink")
            // The header's background, just right of the logo.
            assertEquals(pink.background.toArgb(), shot.getPixel(shot.width / 2, 15))
        }

        relaunch()
        waitFor { palettes.currentPalette.value == pink }
        clickIcon("Settings")
        click("Dark")
        waitFor { palettes.selectedPaletteName.value == ColorPaletteName.DARK }
        // Dark keeps the accent of the palette it replaces, here pink.
        assertEquals(ColorPalette.darkPalette(pink.accent), palettes.currentPalette.value)

        relaunch()
        // After a restart the dark background is back, and the accent is still pink's.
        waitFor { palettes.currentPalette.value.background == Color(0xFF1A1A1A) }
        assertEquals(pink.accent, palettes.currentPalette.value.accent)
    }

    @Test
    fun ndiFlagAndClaudeKeyAreKept() {
        launch()
        click("Read Genesis 1:1")
        click("NDI")
        waitFor { display.ndiEnabled.value }
        clickIcon("Settings")
        compose.onNodeWithText("Claude API key").performTextInput("sk-test-key")
        // Writes still running when an activity closes are cancelled with its view models.
        waitFor { stored()[PreferenceKeys.CLAUDE_API_KEY] == "sk-test-key" && stored()[PreferenceKeys.NDI_ENABLED] == true }

        relaunch()
        waitFor { display.ndiEnabled.value && display.claudeApiKey.value == "sk-test-key" }
        click("Read Genesis 1:1")
        click("NDI")
        // Switching NDI off stores false rather than removing the key.
        waitFor { stored()[PreferenceKeys.NDI_ENABLED] == false }
        relaunch()
        waitFor { display.claudeApiKey.value == "sk-test-key" }
        waitFor { !display.ndiEnabled.value }
    }
}

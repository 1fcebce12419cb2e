package com.renrotia.android

import android.app.Application
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renrotia.android.data.datastore.PreferenceKeys
import com.renrotia.android.data.datastore.getDataStore
import com.renrotia.android.ui.viewmodel.BibleSelectionViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Launches MainActivity with the app's own Hilt graph. The app's one DataStore outlives a test in
 * this JVM, so each test starts from cleared settings.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = RenroTiaApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var scenario: ActivityScenario<MainActivity>

    val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun clearSettings() {
        runBlocking { app.getDataStore().edit { it.clear() } }
    }

    @After
    fun closeActivity() {
        if (::scenario.isInitialized) scenario.close()
    }

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    /** A new activity over the same app data: its view models read everything back. */
    fun relaunch() {
        scenario.close()
        launch()
    }

    /** The activity's own instance of a view model, as its screens get it. */
    fun <T : ViewModel> viewModel(type: Class<T>): T {
        lateinit var vm: T
        scenario.onActivity { vm = ViewModelProvider(it)[type] }
        return vm
    }

    /** Polls [condition] for up to ten seconds while the main looper and background work run. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Condition still not met after 10 s" }
            Thread.sleep(10)
            compose.waitForIdle()
        }
    }


    /** The settings as stored now. */
    fun stored() = runBlocking { app.getDataStore().data.first() }

    fun waitForText(text: String, substring: Boolean = false) = waitFor {
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
    }

    fun click(text: String) = compose.onNodeWithText(text).performClick().also { compose.waitForIdle() }

    fun clickIcon(description: String) =
        compose.onNodeWithContentDescription(description).performClick().also { compose.waitForIdle() }

    /** Picks book, chapter and verses on the selector page and taps read. */
    fun choose(book: String, chapter: Int, start: Int, end: Int = start) {
        pick("books", book)
        pick("chapters", "$chapter")
        pick("startVerses", "$start")
        pick("endVerses", "$end")
        compose.onNodeWithText("Read", substring = true).performClick()
        compose.waitForIdle()
    }

    /**
     * Picks [label] in a selector column and waits until it is both shown and stored: every stored
     * value is echoed back into the view model, so until then the columns may briefly show an
     * earlier selection.
     */
    fun pick(column: String, label: String) {
        compose.onNode(hasTestTag(column)).performScrollToNode(hasText(label))
        compose.onNode(hasText(label) and hasAnyAncestor(hasTestTag(column))).performClick()
        val selection = viewModel(BibleSelectionViewModel::class.java)
        waitFor {
            val shown = listOf(
                selection.selectedBook.value.name, "${selection.selectedChapter.value}",
                "${selection.startVerse.value}", "${selection.endVerse.value}"
            )
            val stored = stored().let {
                listOf(
                    it[PreferenceKeys.SELECTED_BOOK] ?: "Genesis", it[PreferenceKeys.SELECTED_CHAPTER] ?: "1",
                    it[PreferenceKeys.START_VERSE] ?: "1", it[PreferenceKeys.END_VERSE] ?: "1"
                )
            }
            shown == stored && shown[listOf("books", "chapters", "startVerses", "endVerses").indexOf(column)] == label
        }
    }
}

/** stubs/api_stub.py on a free port of this machine, stopped by close(). */
class StubServer : AutoCloseable {
    private val process = ProcessBuilder("python3", "stubs/api_stub.py", "--port", "0")
        .redirectErrorStream(true).start()
    private val output = process.inputStream.bufferedReader()
    val url: String = output.readLine().substringAfter("listening on ")

    /** The next line the stand-in prints. */
    fun nextLine(): String? = output.readLine()

    override fun close() {
        process.destroy()
        process.waitFor()
    }
}

/*
 * Covers sermon notes through the UI, and the import of text documents and export to PDF. The UI
 * test builds a sermon with a topic, a sub-topic and a scripture. It then stores an older copy
 * through SermonNotesViewModel's private repository and checks that the open sermon keeps its
 * scripture. Import reads through a content provider registered for the test, or through a stream
 * registered on the resolver where no provider answers. Export runs under a PdfDocument shadow
 * that writes out the drawn text, so the file can be read back as lines per page.
 */
package com.renrotia.android

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.renrotia.android.data.bible.BibleLoader
import com.renrotia.android.data.model.SermonNote
import com.renrotia.android.data.model.SermonScripture
import com.renrotia.android.data.model.SermonSubTopic
import com.renrotia.android.data.model.SermonTopic
import com.renrotia.android.data.repository.BibleRepository
import com.renrotia.android.data.repository.SermonRepository
import com.renrotia.android.service.DocumentImportService
import com.renrotia.android.service.SermonPdfExporter
import com.renrotia.android.ui.viewmodel.SermonNotesViewModel
import java.io.File
import java.io.OutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

class SermonTest : AppTest() {
    private val sermons get() = viewModel(SermonNotesViewModel::class.java)

    /**
     * Opens the dialog from the icon with that description, types the title and confirms with
     * Create.
     */
    private fun name(dialogButton: String, name: String) {
        clickIcon(dialogButton)
        compose.onNode(hasSetTextAction() and hasText("Title")).performTextInput(name)
        click("Create")
    }

    @Test
    fun buildsASermonTreeKeepsItAndDeletesItAgain() {
        launch()
        click("Sermon")
        name("New Sermon", "Grace")
        waitForText("Grace")
        name("Add Topic", "Faith")
        waitForText("Faith")
        compose.onNodeWithText("Faith").performClick()
        name("Add Sub-Topic", "Works")
        compose.onNodeWithText("Works").performClick()

        val vm = sermons
        val earlier = vm.currentSermon.value!!
        // Adds John 3:16 to the selected sub-topic through the view model rather than the UI.
        vm.addScripture(vm.selectedTopicId.value!!, vm.selectedSubTopicId.value!!, "John", 3, 16, 16)
        waitForText("John 3:16 (KJV)")
        compose.onNodeWithText("Such was God's love", substring = true).assertIsDisplayed()

        // The save from before the scripture, stored again and emitted late, leaves it current.
        val repository = SermonNotesViewModel::class.java.getDeclaredField("sermonRepository")
            .apply { isAccessible = true }.get(vm) as SermonRepository
        runBlocking { repository.save(earlier) }
        // The stored copy goes back to the earlier modification time, yet the current sermon still
        // holds its one scripture.
        waitFor { vm.sermons.value.single().modifiedAt == earlier.modifiedAt }
        assertEquals(1, vm.currentSermon.value!!.topics[0].subTopics[0].scriptures.size)

        // The new activity opens the sermon that was current, whether its id or the list loads first.
        relaunch()
        click("Sermon")
        waitForText("Faith")
        compose.onNodeWithText("Faith").performClick()
        waitForText("Works")

        // Each delete icon names what it removes. They are used from the inside out: sub-topic,
        // topic, then sermon.
        clickIcon("Delete Works")
        waitFor { compose.onAllNodes(hasText("Works")).fetchSemanticsNodes().isEmpty() }
        clickIcon("Delete Faith")
        waitFor { sermons.currentSermon.value!!.topics.isEmpty() }
        clickIcon("Delete Sermon")
        waitFor { sermons.sermons.value.isEmpty() }
    }

    @Test
    fun importsATextDocumentTitledByItsDisplayNameOrAFallback() {
        // A # line is expected to become a topic and a - line a sub-topic, with the plain line
        // after it as that sub-topic's details.
        val text = "# FAITH\n- Works\nShown by deeds\n"
        File(app.cacheDir, "talk.txt").writeText(text)
        Robolectric.setupContentProvider(DocumentProvider::class.java, "test.documents")
        val importer = DocumentImportService(app)

        val named = importer.importFromUri(Uri.parse("content://test.documents/talk"))!!
        // The title comes from the display name without its .txt extension.
        assertEquals("Faith Talk", named.title)
        assertEquals(listOf("FAITH"), named.topics.map { it.title })
        // The sub-topic's id is generated, so the expected value reuses the one produced.
        assertEquals(listOf(SermonSubTopic(named.topics[0].subTopics[0].id, "Works", "Shown by deeds")), named.topics[0].subTopics)

        val unnamed = Uri.parse("content://unknown.documents/talk")
        // No provider answers this authority, so no display name is found and the fallback title
        // is expected.
        shadowOf(app.contentResolver).registerInputStream(unnamed, text.byteInputStream())
        assertEquals("Imported Sermon", importer.importFromUri(unnamed)!!.title)
    }

    @Test
    @Config(shadows = [TextRecordingPdfDocument::class])
    fun exportsASermonToAFileNamedFromItsTitleWithItsTextDrawnOnPages() {
        val scripture = SermonScripture(bookName = "John", chapter = 3, startVerse = 16, endVerse = 17)
        // Twelve copies of one passage make the text long enough to need more than one page.
        val sermon = SermonNote(
            title = "Grace & Truth",
            topics = listOf(SermonTopic(title = "Faith", subTopics = listOf(
                SermonSubTopic(title = "Works", details = "Shown by deeds\nNot by words", scriptures = List(12) { scripture })
            )))
        )
        val file = SermonPdfExporter(app, BibleRepository(BibleLoader(app))).exportToPdf(sermon)
        // The file is expected in an exports folder in the cache, with & turned into an
        // underscore.
        assertEquals(File(File(app.cacheDir, "exports"), "Grace _ Truth.pdf"), file)
        val pages = file.readText().split("\u000c").map { it.lines() }
        // The expected order is the title, the topic, the sub-topic and each detail line, then the
        // passage's reference followed by its verses.
        assertEquals(listOf("Grace & Truth", "Faith", "Works", "Shown by deeds", "Not by words", "John 3:16-17 (KJV)"), pages[0].take(6))
        assertTrue(pages[0][6].startsWith("16 Such was God's love"))
        // Twelve passages overflow the first page; drawing goes on at the top of the next.
        assertTrue(pages.size > 1)
    }
}

/** A document provider that names its one document and serves the file behind it. */
class DocumentProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every query gets the same single row with the display name, whatever the URI or projection.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("Faith Talk.txt")) }
    /**
     * Every URI opens the same talk.txt that the import test writes.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, "talk.txt"), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri): String = "text/plain"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/**
 * Robolectric has no PDF writer (PdfDocument's native calls are not implemented), so this shadow
 * keeps the text drawn on each page and writes the pages out as lines, split by form feeds. A line
 * break inside one drawn text is written as \n.
 */
@Implements(PdfDocument::class)
class TextRecordingPdfDocument {
    /**
     * Holds one list of drawn texts per started page, in the order the pages were started.
     */
    private val pages = mutableListOf<MutableList<String>>()

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val lines = mutableListOf<String>().also { pages += it }
        // A Canvas whose drawText only records the string, escaping line breaks so that one drawn
        // text stays on one line.
        val canvas = object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                lines += text.replace("\n", "\\n")
            }
        }
        // Page's constructor is not public, so it is called by reflection with the recording
        // canvas.
        return PdfDocument.Page::class.java
            .getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }
            .newInstance(canvas, info)
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) = Unit

    /**
     * Pages are joined by form feeds and their texts by line breaks, which is how the export test
     * splits them back.
     */
    @Implementation
    fun writeTo(out: OutputStream) = out.write(pages.joinToString("\u000c") { it.joinToString("\n") }.toByteArray())

    @Implementation
    fun close() = Unit
}

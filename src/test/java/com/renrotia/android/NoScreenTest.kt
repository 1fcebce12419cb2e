/*
 * Exercises parts of the app without driving the UI. The bookmark test calls its view model
 * directly, the media test plays a WAV file written to the cache, and the utility test calls
 * helper functions. Only the bookmark and caption tests launch MainActivity. The caption test sets
 * a system property before launch so that captions go to StubServer, then reads back the line the
 * server prints.
 */
package com.renrotia.android

import android.net.Uri
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.room.Room
import com.renrotia.android.data.db.RenroTiaDatabase
import com.renrotia.android.data.model.BibleVersion
import com.renrotia.android.data.model.Bookmark
import com.renrotia.android.service.MediaPlayerManager
import com.renrotia.android.ui.viewmodel.BookmarkViewModel
import com.renrotia.android.ui.viewmodel.ZoomCaptionViewModel
import com.renrotia.android.util.DateUtils
import com.renrotia.android.util.FileUtils
import com.renrotia.android.util.toColor
import com.renrotia.android.util.toHex
import java.io.File
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NoScreenTest : AppTest() {
    @Test
    fun bookmarksAreKeptInTheirTwelveSlots() {
        launch()
        val bookmarks = viewModel(BookmarkViewModel::class.java)
        bookmarks.setBookmark(0, Bookmark(bookName = "John", chapter = 3, startVerse = 16, endVerse = 17, version = BibleVersion.KJV))
        bookmarks.setBookmark(11, Bookmark(bookName = "Psalms", chapter = 23, startVerse = 1, endVerse = 4, version = BibleVersion.NLT))
        bookmarks.addVersion(11, BibleVersion.YLT)
        bookmarks.updateNotes(11, "Shepherd")
        bookmarks.deleteBookmark(0)
        // Writes still running when an activity closes are cancelled with its view models.
        val dao = Room.databaseBuilder(app, RenroTiaDatabase::class.java, "renrotia.db").build().bookmarkDao()
        // A separate Room handle on the same database file checks the stored rows. Waiting until
        // only slot 11 is left, with its notes, means the relaunch below cannot cancel a write
        // that is still pending.
        waitFor { runBlocking { dao.getAll() }.map { it.slotIndex to it.json.contains("Shepherd") } == listOf(11 to true) }

        relaunch()
        val slots = viewModel(BookmarkViewModel::class.java).bookmarks
        waitFor { slots.value[11] != null }
        // All twelve slots come back although only one is filled, because empty slots are null
        // entries.
        assertEquals(12, slots.value.size)
        assertEquals(listOf(11), slots.value.indices.filter { slots.value[it] != null })
        val kept = slots.value[11]!!
        assertEquals("Psa 23:1-4", kept.shortReference)
        assertEquals(listOf(BibleVersion.YLT), kept.additionalVersions)
        assertEquals("Shepherd", kept.notes)
    }

    @Test
    fun captionsReachTheStandInOnlyWhileEnabledAndFailuresShowInTheStatus() {
        val stub = StubServer()
        System.setProperty("zoom.caption.url", "${stub.url}/closedcaption")
        launch()
        val zoom = viewModel(ZoomCaptionViewModel::class.java)
        zoom.setApiKey("caption-token")
        // This is sent while captions are still disabled, so the first line the stub prints must
        // be the one for Amen.
        zoom.sendCaption("Not sent")
        zoom.toggleEnabled()
        zoom.sendCaption("Amen")
        waitFor { zoom.statusMessage.value == "Caption sent" }
        val received = JSONObject(stub.nextLine()!!.substringAfter("caption 1 "))
        assertEquals("Amen", received.getString("text"))
        assertEquals("caption-token", received.getString("id"))

        // Closing the stub ends its process, so the next send cannot connect and the status must
        // begin with Failed:.
        stub.close()
        zoom.sendCaption("Lost")
        waitFor { zoom.statusMessage.value.startsWith("Failed:") }
        System.clearProperty("zoom.caption.url")
    }

    @Test
    fun mediaPlaysPausesAndStops() {
        val wav = File(app.cacheDir, "tone.wav").apply { writeBytes(wavTone()) }
        val player = MediaPlayerManager(app)
        player.playAudio(Uri.fromFile(wav).toString())
        // The player starts on its own schedule, so the looper is advanced until it reports that
        // it is playing.
        advanceUntil { player.isPlaying() }
        player.pause()
        assertFalse(player.isPlaying())
        player.resume()
        advanceUntil { player.isPlaying() }
        player.stop()
        assertFalse(player.isPlaying())
        assertEquals(0, player.getPlayer().mediaItemCount)
        player.release()
    }

    @Test
    fun utilitiesKeepTheirStatedRules() {
        val minute = 60_000L
        val now = System.currentTimeMillis()
        assertEquals("Just now", DateUtils.relativeTime(Date(now + 5 * minute)))
        assertEquals("5m ago", DateUtils.relativeTime(Date(now - 5 * minute)))
        assertEquals("1h ago", DateUtils.relativeTime(Date(now - 90 * minute)))
        assertEquals("6d ago", DateUtils.relativeTime(Date(now - 6 * 24 * 60 * minute)))
        val old = Date(now - 8 * 24 * 60 * minute)
        // Eight days back is past the relative range, so the expected text is the short date
        // format instead.
        assertEquals(DateUtils.formatShort(old), DateUtils.relativeTime(old))

        // Each of the ten characters : / \ ? % * | " < > is expected to become an underscore,
        // while the extension's dot stays.
        assertEquals("a_b_c_d_e_f_g_h_i_j_k.txt", FileUtils.sanitizeFileName("a:b/c\\d?e%f*g|h\"i<j>k.txt"))

        assertEquals("FF0000", Color.Red.toHex())
        // Parsing accepts a leading # and gives an opaque colour. toHex writes six digits with no
        // # or alpha. Text that cannot be parsed gives white.
        assertEquals(Color(0xFF1A237E), "#1A237E".toColor())
        assertEquals("1A237E", "1A237E".toColor().toHex())
        assertEquals(Color.White, "not a colour".toColor())
    }

    /** Runs the main looper on in steps of 10 ms of its clock, which the player's timing follows. */
    private fun advanceUntil(condition: () -> Boolean) {
        // The loop runs up to 2000 steps of 10 ms of looper time, twenty seconds in all. The short
        // real sleep gives the player's own threads time to act.
        repeat(2000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        throw AssertionError("Condition still not met")
    }

    /** One second of a 440 Hz tone as 16-bit mono PCM WAV. */
    private fun wavTone(rate: Int = 8000): ByteArray {
        val samples = ShortArray(rate) { (Math.sin(2 * Math.PI * 440 * it / rate) * 8000).toInt().toShort() }
        // The buffer holds 44 header bytes plus two per sample, so 16044 bytes at the default rate
        // of 8000. It is little-endian, as WAV requires.
        val buffer = java.nio.ByteBuffer.allocate(44 + samples.size * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        // The RIFF size is the file length less 8. The fmt chunk gives 16 bytes, PCM format 1, one
        // channel, the rate, a byte rate of rate*2, a block align of 2 and 16 bits per sample. The
        // data chunk's byte count comes last.
        buffer.put("RIFF".toByteArray()).putInt(36 + samples.size * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples.size * 2)
        samples.forEach { buffer.putShort(it) }
        return buffer.array()
    }
}

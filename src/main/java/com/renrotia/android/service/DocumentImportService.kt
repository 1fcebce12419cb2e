/*
 * Reads plain text from a content URI and turns its outline of headers, bullets and lines into a
 * SermonNote titled after the file. The parser walks non-blank lines while holding the current
 * topic and a separate sub-topic list. That list is attached to the topic only when the next
 * header arrives or input ends, so the two must always be flushed together.
 */
package com.renrotia.android.service

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.renrotia.android.data.model.SermonNote
import com.renrotia.android.data.model.SermonSubTopic
import com.renrotia.android.data.model.SermonTopic
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedReader
import java.io.InputStreamReader
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentImportService @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Import a document from a URI and parse it into a SermonNote.
     */
    fun importFromUri(uri: Uri): SermonNote? {
        // Any exception from reading, querying or parsing is turned into null and does not
        // propagate.
        return try {
            val text = readTextFromUri(uri)
            val fileName = getFileName(uri)
            parseTextToSermon(text, fileName)
        } catch (_: Exception) {
            null
        }
    }

    private fun readTextFromUri(uri: Uri): String {
        // A null stream gives empty text, which parses to a note with no topics rather than null.
        val inputStream = context.contentResolver.openInputStream(uri) ?: return ""
        // use closes the reader and the stream under it; decoding uses the platform default
        // charset.
        return BufferedReader(InputStreamReader(inputStream)).use { reader ->
            reader.readText()
        }
    }

    private fun getFileName(uri: Uri): String {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex >= 0) {
                    val name = it.getString(nameIndex)
                    // The suffixes are removed in order and match case-sensitively, so
                    // "notes.docx" becomes "notes" but "NOTES.TXT" stays unchanged.
                    return name.removeSuffix(".txt").removeSuffix(".doc").removeSuffix(".docx")
                }
            }
        }
        // This fallback applies when there is no cursor, no first row, or no display-name column.
        return "Imported Sermon"
    }

    private fun parseTextToSermon(text: String, title: String): SermonNote {
        // Blank lines are dropped, so spacing between lines has no effect on the result.
        val lines = text.lines().filter { it.isNotBlank() }
        val topics = mutableListOf<SermonTopic>()
        var currentTopic: SermonTopic? = null
        var subTopics = mutableListOf<SermonSubTopic>()

        for (line in lines) {
            val trimmed = line.trim()
            // For example, "INTRODUCTION" and "AMEN" count as headers, while "OK" is too short and
            // "JOHN 3:16" fails because digits and ':' are not uppercase.
            when {
                // Treat lines starting with # or ALL CAPS as topic headers
                trimmed.startsWith("# ") || (trimmed.all { it.isUpperCase() || it.isWhitespace() } && trimmed.length > 3) -> {
                    // Save previous topic
                    currentTopic?.let {
                        // The finished topic takes a snapshot of the sub-topics collected under
                        // it.
                        topics.add(it.copy(subTopics = subTopics.toList()))
                    }
                    // A fresh list keeps the previous topic's sub-topics out of the new one.
                    subTopics = mutableListOf()
                    // sortOrder is the index this topic will take in topics.
                    currentTopic = SermonTopic(
                        title = trimmed.removePrefix("# ").trim(),
                        sortOrder = topics.size
                    )
                }
                // Treat lines starting with ## or - as sub-topics
                trimmed.startsWith("## ") || trimmed.startsWith("- ") -> {
                    // sortOrder follows arrival order, so the sub-topics are numbered 0, 1, 2.
                    subTopics.add(
                        SermonSubTopic(
                            title = trimmed.removePrefix("## ").removePrefix("- ").trim(),
                            sortOrder = subTopics.size
                        )
                    )
                }
                // Other lines become details of the last sub-topic, or the first topic if there is none yet
                else -> {
                    // The detail is appended to the last sub-topic: "" plus "Love" gives "Love",
                    // then adding "Hope" gives "Love\nHope".
                    if (subTopics.isNotEmpty()) {
                        val last = subTopics.removeAt(subTopics.lastIndex)
                        subTopics.add(
                            last.copy(
                                details = if (last.details.isEmpty()) trimmed
                                          else "${last.details}\n$trimmed"
                            )
                        )
                    } else if (currentTopic == null) {
                        // A plain line before any topic becomes the first topic's title; a plain
                        // line under a topic with no sub-topics is ignored.
                        currentTopic = SermonTopic(title = trimmed, sortOrder = topics.size)
                    }
                }
            }
        }

        // Add the last topic
        currentTopic?.let {
            // The loop only flushes a topic when a new header arrives, so the final topic is
            // flushed here.
            topics.add(it.copy(subTopics = subTopics.toList()))
        }

        return SermonNote(title = title, topics = topics)
    }
}

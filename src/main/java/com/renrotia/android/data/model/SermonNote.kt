/*
 * Models a sermon note grouped into topics, flattening their scriptures and sub-topics on read and
 * locating an optional cover image in the app's SermonMedia folder.
 */
package com.renrotia.android.data.model

import android.content.Context
import java.io.File
import java.util.Date
import java.util.UUID

data class SermonNote(
    val id: UUID = UUID.randomUUID(),
    val title: String,
    val date: Date = Date(),
    val speaker: String = "",
    val topics: List<SermonTopic> = emptyList(),
    val notes: String = "",
    val createdAt: Date = Date(),
    val modifiedAt: Date = Date(),
    val coverImageFileName: String? = null
) {
    companion object {
        /**
         * Creates the folder and any parents when absent, then returns it either way.
         */
        fun ensureMediaDirectory(context: Context): File {
            val mediaDir = File(context.filesDir, "SermonMedia")
            if (!mediaDir.exists()) {
                mediaDir.mkdirs()
            }
            return mediaDir
        }
    }

    val allScriptures: List<SermonScripture>
        get() = topics.flatMap { it.allScriptures }

    val allSubTopics: List<SermonSubTopic>
        get() = topics.flatMap { it.subTopics }

    /**
     * Only builds the path, without checking that the file exists; null when no file name is set.
     */
    fun getCoverImageFile(context: Context): File? {
        return coverImageFileName?.let { fileName ->
            File(File(context.filesDir, "SermonMedia"), fileName)
        }
    }
}

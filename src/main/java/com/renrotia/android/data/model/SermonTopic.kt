/*
 * Models a sermon topic that nests sub-topics, which in turn hold scriptures.
 */
package com.renrotia.android.data.model

import java.util.UUID

/** A main topic containing sub-topics */
data class SermonTopic(
    val id: UUID = UUID.randomUUID(),
    val title: String,
    val details: String = "",
    val subTopics: List<SermonSubTopic> = emptyList(),
    val sortOrder: Int = 0
) {
    /**
     * Concatenates scriptures in sub-topic list order, not by sortOrder.
     */
    val allScriptures: List<SermonScripture>
        get() = subTopics.flatMap { it.scriptures }
}

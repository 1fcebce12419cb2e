package com.renrotia.android.data.model

import java.util.UUID

/** A sub-topic containing scriptures and notes */
data class SermonSubTopic(
    val id: UUID = UUID.randomUUID(),
    val title: String,
    val details: String = "",
    val scriptures: List<SermonScripture> = emptyList(),
    val sortOrder: Int = 0
)

package com.renrotia.android.data.model

import java.util.Date

/** Export format wrapper for sermon notes */
data class SermonNoteExport(
    val version: Int = 1,
    val appIdentifier: String = "com.renrotia.android",
    val exportDate: Date = Date(),
    val sermons: List<SermonNote>
)

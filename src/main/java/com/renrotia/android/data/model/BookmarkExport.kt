/*
 * Wraps bookmarks with a format version, app identifier and export timestamp.
 */
package com.renrotia.android.data.model

import java.util.Date

data class BookmarkExport(
    val version: Int = 1,
    val appIdentifier: String = "com.renrotia.android",
    val exportDate: Date = Date(),
    val bookmarks: List<Bookmark>
)

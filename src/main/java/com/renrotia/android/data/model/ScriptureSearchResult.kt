package com.renrotia.android.data.model

/**
 * One search hit: a verse's location, text and version, plus optional matchRange.
 */
data class ScriptureSearchResult(
    val bookName: String,
    val chapter: Int,
    val verse: Int,
    val text: String,
    val version: BibleVersion,
    val matchRange: IntRange? = null
)

/*
 * Holds one verse's text with its book name, chapter and verse number.
 */
package com.renrotia.android.data.model

data class BibleVerse(
    val book: String,
    val chapter: Int,
    val verse: Int,
    val text: String
)

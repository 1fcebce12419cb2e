/*
 * Lists the supported translations, each with a display label and a text file name.
 */
package com.renrotia.android.data.model

enum class BibleVersion(val displayName: String, val fileName: String) {
    KJV("KJV", "KJV.txt"),
    NLT("NLT", "NLT.txt"),
    ESV("ESV", "ESV.txt"),
    YLT("YLT", "YLT.txt"),
    AMP("AMP", "AMP.txt");

    companion object {
        fun fromString(value: String): BibleVersion {
            // Matches the constant name exactly, so unknown or differently cased input such as
            // "nlt" falls back to KJV.
            return values().firstOrNull { it.name == value } ?: KJV
        }
    }
}

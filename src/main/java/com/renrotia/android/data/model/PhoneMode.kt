/*
 * Enumerates three phone modes: scripture, notes and sermon.
 */
package com.renrotia.android.data.model

/**
 * Phone mode
 */
enum class PhoneMode {
    SCRIPTURE,
    NOTES,
    SERMON
}

/*
 * One rich_notes row: a note kept as a JSON string under its id.
 */
package com.renrotia.android.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "rich_notes")
data class RichNoteEntity(
    @PrimaryKey val id: String,
    val json: String
)

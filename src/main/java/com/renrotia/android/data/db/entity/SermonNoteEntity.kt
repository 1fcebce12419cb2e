/*
 * One sermon_notes row storing a note as JSON text keyed by id.
 */
package com.renrotia.android.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sermon_notes")
data class SermonNoteEntity(
    @PrimaryKey val id: String,
    val json: String
)

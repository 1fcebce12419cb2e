/*
 * One bookmarks row: a JSON string stored under its slot index, which is the primary key.
 */
package com.renrotia.android.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookmarks")
data class BookmarkEntity(
    @PrimaryKey @ColumnInfo(name = "slot_index") val slotIndex: Int,
    val json: String
)

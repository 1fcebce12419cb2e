/*
 * Declares the Room database with three tables, one per entity class, and exposes one DAO per
 * table; Room generates the abstract class and its accessors.
 */
package com.renrotia.android.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.renrotia.android.data.db.dao.BookmarkDao
import com.renrotia.android.data.db.dao.RichNoteDao
import com.renrotia.android.data.db.dao.SermonNoteDao
import com.renrotia.android.data.db.entity.BookmarkEntity
import com.renrotia.android.data.db.entity.RichNoteEntity
import com.renrotia.android.data.db.entity.SermonNoteEntity

@Database(
    entities = [RichNoteEntity::class, SermonNoteEntity::class, BookmarkEntity::class],
    version  = 1,
    exportSchema = false
)
abstract class RenroTiaDatabase : RoomDatabase() {
    abstract fun richNoteDao():   RichNoteDao
    abstract fun sermonNoteDao(): SermonNoteDao
    abstract fun bookmarkDao():   BookmarkDao
}

/*
 * Room DAO for the bookmarks table: reads return rows by slot index, either once or as a Flow that
 * re-emits after table changes.
 */
package com.renrotia.android.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renrotia.android.data.db.entity.BookmarkEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarkDao {
    @Query("SELECT * FROM bookmarks ORDER BY slot_index ASC") fun getAllFlow(): Flow<List<BookmarkEntity>>
    @Query("SELECT * FROM bookmarks ORDER BY slot_index ASC") suspend fun getAll(): List<BookmarkEntity>
    /**
     * REPLACE makes a write to an occupied slot overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(entity: BookmarkEntity)
    @Query("DELETE FROM bookmarks WHERE slot_index = :slotIndex") suspend fun delete(slotIndex: Int)
    @Query("DELETE FROM bookmarks") suspend fun deleteAll()
}

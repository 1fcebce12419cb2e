/*
 * Room DAO for rich_notes keyed by a string id; reads sort the id as text, so "10" comes before
 * "9".
 */
package com.renrotia.android.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renrotia.android.data.db.entity.RichNoteEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RichNoteDao {
    @Query("SELECT * FROM rich_notes ORDER BY id ASC") fun getAllFlow(): Flow<List<RichNoteEntity>>
    @Query("SELECT * FROM rich_notes ORDER BY id ASC") suspend fun getAll(): List<RichNoteEntity>
    /**
     * Returns null when no row has the given id.
     */
    @Query("SELECT * FROM rich_notes WHERE id = :id") suspend fun getById(id: String): RichNoteEntity?
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(entity: RichNoteEntity)
    @Query("DELETE FROM rich_notes WHERE id = :id") suspend fun delete(id: String)
    @Query("DELETE FROM rich_notes") suspend fun deleteAll()
}

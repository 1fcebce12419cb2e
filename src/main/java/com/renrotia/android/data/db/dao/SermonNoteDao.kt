/*
 * Room DAO for sermon_notes: a Flow that re-emits the whole id-ordered list after each table
 * change, one-shot reads, a REPLACE upsert keyed by string id, and deletes.
 */
package com.renrotia.android.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renrotia.android.data.db.entity.SermonNoteEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SermonNoteDao {
    @Query("SELECT * FROM sermon_notes ORDER BY id ASC") fun getAllFlow(): Flow<List<SermonNoteEntity>>
    @Query("SELECT * FROM sermon_notes ORDER BY id ASC") suspend fun getAll(): List<SermonNoteEntity>
    @Query("SELECT * FROM sermon_notes WHERE id = :id") suspend fun getById(id: String): SermonNoteEntity?
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(entity: SermonNoteEntity)
    /**
     * Deleting an id that has no row changes nothing.
     */
    @Query("DELETE FROM sermon_notes WHERE id = :id") suspend fun delete(id: String)
    @Query("DELETE FROM sermon_notes") suspend fun deleteAll()
}

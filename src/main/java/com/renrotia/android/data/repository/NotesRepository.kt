/*
 * Stores RichNote objects as JSON strings in RichNoteDao rows, keyed by the string form of each
 * note's id, and turns rows back into notes on read through one shared Moshi adapter. Every read
 * path drops or nulls out rows that fail to parse instead of throwing.
 */
package com.renrotia.android.data.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.renrotia.android.data.db.dao.RichNoteDao
import com.renrotia.android.data.db.entity.RichNoteEntity
import com.renrotia.android.data.model.RichNote
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class NotesRepository @Inject constructor(
    private val richNoteDao: RichNoteDao,
    private val moshi: Moshi,
) {
    /**
     * Built once per instance and reused by every read and write here.
     */
    private val adapter: JsonAdapter<RichNote> = moshi.adapter(RichNote::class.java)

    // Entries whose JSON can't be parsed are skipped.
    fun getAllFlow(): Flow<List<RichNote>> =
        richNoteDao.getAllFlow().map { list ->
            list.mapNotNull { entity -> try { adapter.fromJson(entity.json) } catch (e: Exception) { null } }
        }

    suspend fun getAll(): List<RichNote> =
        richNoteDao.getAll().mapNotNull { entity -> try { adapter.fromJson(entity.json) } catch (e: Exception) { null } }

    suspend fun getById(id: String): RichNote? =
        richNoteDao.getById(id)?.let { try { adapter.fromJson(it.json) } catch (e: Exception) { null } }

    suspend fun save(note: RichNote) {
        // The row key is note.id.toString(), so getById and delete need that same string form.
        richNoteDao.upsert(RichNoteEntity(id = note.id.toString(), json = adapter.toJson(note)))
    }

    suspend fun delete(id: String) {
        richNoteDao.delete(id)
    }

    suspend fun deleteAll() {
        richNoteDao.deleteAll()
    }
}

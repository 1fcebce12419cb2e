/*
 * Persists SermonNote objects as JSON text in SermonNoteDao rows keyed by the string form of each
 * sermon's id, and maps them back with one Moshi adapter held for the repository's lifetime.
 * getAllFlow re-parses the whole list each time the DAO flow emits, while getAll and getById parse
 * once per call; any row that fails to parse is dropped or yields null.
 */
package com.renrotia.android.data.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.renrotia.android.data.db.dao.SermonNoteDao
import com.renrotia.android.data.db.entity.SermonNoteEntity
import com.renrotia.android.data.model.SermonNote
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class SermonRepository @Inject constructor(
    private val sermonNoteDao: SermonNoteDao,
    private val moshi: Moshi,
) {
    private val adapter: JsonAdapter<SermonNote> = moshi.adapter(SermonNote::class.java)

    // Entries whose JSON can't be parsed are skipped.
    fun getAllFlow(): Flow<List<SermonNote>> =
        sermonNoteDao.getAllFlow().map { list ->
            list.mapNotNull { entity -> try { adapter.fromJson(entity.json) } catch (e: Exception) { null } }
        }

    suspend fun getAll(): List<SermonNote> =
        sermonNoteDao.getAll().mapNotNull { entity -> try { adapter.fromJson(entity.json) } catch (e: Exception) { null } }

    suspend fun getById(id: String): SermonNote? =
        sermonNoteDao.getById(id)?.let { try { adapter.fromJson(it.json) } catch (e: Exception) { null } }

    suspend fun save(sermon: SermonNote) {
        sermonNoteDao.upsert(SermonNoteEntity(id = sermon.id.toString(), json = adapter.toJson(sermon)))
    }

    suspend fun delete(id: String) {
        sermonNoteDao.delete(id)
    }

    suspend fun deleteAll() {
        sermonNoteDao.deleteAll()
    }
}

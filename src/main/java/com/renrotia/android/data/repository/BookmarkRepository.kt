/*
 * Saves bookmarks as Moshi JSON in DAO rows keyed by slot index. It reads them back as a list of
 * exactly Constants.MAX_BOOKMARKS entries, where an empty slot is null. getAllFlow and getAll fill
 * slots the same way: one re-emits on each DAO change, the other reads once.
 */
package com.renrotia.android.data.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.renrotia.android.data.db.dao.BookmarkDao
import com.renrotia.android.data.db.entity.BookmarkEntity
import com.renrotia.android.data.model.Bookmark
import com.renrotia.android.util.Constants

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class BookmarkRepository @Inject constructor(
    private val bookmarkDao: BookmarkDao,
    private val moshi: Moshi
) {
    /**
     * Built once and reused for every encode and decode.
     */
    private val adapter: JsonAdapter<Bookmark> = moshi.adapter(Bookmark::class.java)

    fun getAllFlow(): Flow<List<Bookmark?>> =
        bookmarkDao.getAllFlow().map { entities ->
            val slots = arrayOfNulls<Bookmark>(Constants.MAX_BOOKMARKS)
            // Rows whose slot index falls outside 0 until MAX_BOOKMARKS are skipped. If two rows
            // had the same index, the later row in the list would win.
            entities.forEach { entity ->
                if (entity.slotIndex in 0 until Constants.MAX_BOOKMARKS) {
                    // JSON that fails to parse leaves its slot null instead of failing the whole
                    // flow.
                    try { slots[entity.slotIndex] = adapter.fromJson(entity.json) } catch (_: Exception) {}
                }
            }
            slots.toList()
        }

    suspend fun getAll(): List<Bookmark?> {
        val entities = bookmarkDao.getAll()
        val slots = arrayOfNulls<Bookmark>(Constants.MAX_BOOKMARKS)
        entities.forEach { entity ->
            if (entity.slotIndex in 0 until Constants.MAX_BOOKMARKS) {
                // Same rule as the flow: bad JSON leaves the slot null.
                try { slots[entity.slotIndex] = adapter.fromJson(entity.json) } catch (_: Exception) {}
            }
        }
        return slots.toList()
    }

    /**
     * Serializes the bookmark and hands it to the DAO's upsert under this slot. Readers only show
     * slots 0 until MAX_BOOKMARKS.
     */
    suspend fun setBookmark(slotIndex: Int, bookmark: Bookmark) {
        val json = adapter.toJson(bookmark)
        bookmarkDao.upsert(BookmarkEntity(slotIndex = slotIndex, json = json))
    }

    suspend fun deleteBookmark(slotIndex: Int) {
        // After the delete, that slot reads back as null.
        bookmarkDao.delete(slotIndex)
    }

    suspend fun clearAll() {
        // After this, every slot reads back as null.
        bookmarkDao.deleteAll()
    }
}

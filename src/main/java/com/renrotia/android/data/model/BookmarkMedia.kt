package com.renrotia.android.data.model

import android.content.Context
import java.io.File
import java.util.UUID

/**
 * id defaults to a new random UUID, so copy() keeps it but building a new instance gives a
 * different id.
 */
data class BookmarkMedia(
    val id: UUID = UUID.randomUUID(),
    val type: BookmarkMediaType,
    val fileName: String,
    val originalName: String,
    val loopVideo: Boolean = true,
    val audioMuted: Boolean = true,
    val audioVolume: Float = 1.0f,
    // Music/album art settings
    val showAlbumArt: Boolean = false,
    val musicTitle: String? = null,
    val musicArtist: String? = null,
    val albumArtFileName: String? = null
) {
    /**
     * Returns the file for this media item
     */
    fun getFile(context: Context): File {
        // The folder name must match getAlbumArtFile and ensureMediaDirectory; this neither
        // creates the folder nor checks that the file exists.
        val mediaDir = File(context.filesDir, "BookmarkMedia")
        return File(mediaDir, fileName)
    }
    
    /**
     * Returns the album art file, or null if no album art file name is set
     */
    fun getAlbumArtFile(context: Context): File? {
        // The early return lets albumArtFileName smart-cast to String below.
        if (albumArtFileName == null) return null
        val mediaDir = File(context.filesDir, "BookmarkMedia")
        return File(mediaDir, albumArtFileName)
    }
    
    /**
     * Checks if the media file exists on disk
     */
    fun exists(context: Context): Boolean {
        return getFile(context).exists()
    }
    
    companion object {
        fun ensureMediaDirectory(context: Context): File {
            val mediaDir = File(context.filesDir, "BookmarkMedia")
            if (!mediaDir.exists()) {
                mediaDir.mkdirs()
            }
            return mediaDir
        }
    }
}

/*
 * Helps store content from a Uri: it copies the content into a directory under a random name,
 * picks an extension from the MIME type, and replaces reserved characters in names.
 */
package com.renrotia.android.util

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

object FileUtils {
    fun copyUriToFile(context: Context, uri: Uri, directory: File, extension: String = ""): File? {
        return try {
            if (!directory.exists()) {
                directory.mkdirs()
            }

            // The extension is appended as given, so it must include its own dot.
            val fileName = UUID.randomUUID().toString() + extension
            val destFile = File(directory, fileName)

            // With no stream to read, nothing is copied and null is returned.
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(destFile).use { output ->
                    input.copyTo(output)
                }
            } ?: return null
            destFile
        } catch (e: Exception) {
            // Any failure, such as an unreadable Uri or an unwritable directory, yields null
            // instead of a thrown exception.
            null
        }
    }

    fun getFileExtension(context: Context, uri: Uri): String {
        val mimeType = context.contentResolver.getType(uri) ?: return ""
        // Matching is by substring in this order, so "image/png" still maps to ".jpg" and
        // "application/pdf" to ".pdf".
        return when {
            mimeType.contains("video") -> ".mp4"
            mimeType.contains("image") -> ".jpg"
            mimeType.contains("audio") -> ".mp3"
            mimeType.contains("pdf") -> ".pdf"
            else -> ""
        }
    }

    fun sanitizeFileName(name: String): String {
        // Each of : / \ ? % * | " < > becomes an underscore, so "a/b:c" gives "a_b_c".
        return name.replace(Regex("[:/\\\\?%*|\"<>]"), "_")
    }
}

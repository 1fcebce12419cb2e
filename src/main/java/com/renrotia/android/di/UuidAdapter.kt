/*
 * Moshi converts UUIDs to and from their standard string form; malformed input makes fromString
 * throw.
 */
package com.renrotia.android.di

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.UUID

object UuidAdapter {
    @FromJson
    fun fromJson(value: String): UUID = UUID.fromString(value)

    @ToJson
    fun toJson(uuid: UUID): String = uuid.toString()
}

/*
 * Lets Moshi write java.util.Date as epoch milliseconds and read it back.
 */
package com.renrotia.android.di

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date

object DateAdapter {
    @FromJson
    fun fromJson(value: Long): Date = Date(value)

    @ToJson
    fun toJson(date: Date): Long = date.time
}

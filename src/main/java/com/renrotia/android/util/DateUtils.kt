/*
 * Formats dates as long or short month-day-year text in the device's default locale, or as a
 * compact age measured from the current time.
 */
package com.renrotia.android.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {
    private val fullFormat = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
    private val shortFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())

    fun formatFull(date: Date): String = fullFormat.format(date)

    fun formatShort(date: Date): String = shortFormat.format(date)

    fun relativeTime(date: Date): String {
        val now = Date()
        val diff = now.time - date.time
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
        val hours = TimeUnit.MILLISECONDS.toHours(diff)
        val days = TimeUnit.MILLISECONDS.toDays(diff)

        // The checks step through coarser units in turn, so 90 minutes gives "1h ago" and 3 days
        // gives "3d ago". A future date has a negative difference and reads "Just now".
        return when {
            minutes < 1 -> "Just now"
            minutes < 60 -> "${minutes}m ago"
            hours < 24 -> "${hours}h ago"
            days < 7 -> "${days}d ago"
            else -> formatShort(date)
        }
    }
}

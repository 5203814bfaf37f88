/*
 * Converts between Calendar and epoch-millisecond Long for Room; nulls pass through both ways, and
 * restored Calendars use the default time zone.
 */
package br.com.peldera.elianabebes.database

import androidx.room.TypeConverter
import java.util.Calendar

class Converters {

    @TypeConverter
    fun fromTimestamp(value: Long?): Calendar? = value?.let {
        Calendar.getInstance().apply { timeInMillis = it }
    }

    @TypeConverter
    fun calendarToTimestamp(cal: Calendar?): Long? = cal?.timeInMillis
}

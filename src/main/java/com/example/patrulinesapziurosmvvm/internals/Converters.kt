package com.example.patrulinesapziurosmvvm.internals

import androidx.room.TypeConverter
import java.util.Date

class Converters {
    @TypeConverter
    fun fromTimeStamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromString(stringListString: String?): List<Long>? {
        // An empty list is stored as "", which cannot be read back, because "".split gives [""]
        // and toLong throws. [1, 2] maps to "1,2" and back.
        return stringListString?.split(",")?.map { it.toLong() }
    }

    @TypeConverter
    fun toString(stringList: List<Long>?): String? {
        return stringList?.joinToString(",")
    }
}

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
        // An empty list is stored as "" and read back as an empty list. [1, 2] maps to "1,2" and
        // back.
        return stringListString?.split(",")?.filter { it.isNotEmpty() }?.map { it.toLong() }
    }

    @TypeConverter
    fun toString(stringList: List<Long>?): String? {
        return stringList?.joinToString(",")
    }
}

/*
 * Describes one job cipher, with its id, measurement unit and title, read from JSON through Gson.
 */
package com.example.patrulinesapziurosmvvm.data.db.entity

import com.google.gson.annotations.SerializedName

data class JobCipherEntry(
    val cipher: String,
    val id: Long,
    @SerializedName("measurement_unit") val measurementUnit: String,
    val title: String
) {
    // Shows only the title text
    override fun toString(): String = title
}

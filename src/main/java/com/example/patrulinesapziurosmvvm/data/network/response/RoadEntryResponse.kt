/*
 * Holds one road's id, number, and section start and end values.
 */
package com.example.patrulinesapziurosmvvm.data.network.response

data class RoadEntryResponse(
    val roadEntryId: Long,
    val roadNumber: String,
    val roadSectionStart: Double,
    val roadSectionEnd: Double
)

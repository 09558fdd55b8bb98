/*
 * Gson model of a road location: the distance, the road number and the position along that road.
 */
package com.example.patrulinesapziurosmvvm.data.network.response

import com.google.gson.annotations.SerializedName

const val LOCATION_ID = 0L

data class LocationEntryResponse(
    val distance: Double,
    @SerializedName("road_number") val roadNumber: String,
    @SerializedName("road_position") val roadPosition: Double
) {
    /**
     * Declared in the body, so equality ignores it; it starts at LOCATION_ID.
     */
    var localId: Long = LOCATION_ID
}

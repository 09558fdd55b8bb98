/*
 * Declares suspend operations for road and location data. The two validation calls report through
 * Response<Boolean> on a road number with one section value (point) or two (line). getRoads
 * returns RoadEntryResponse records, and location lists are looked up by latitude and longitude,
 * either as LiveData or directly.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.example.patrulinesapziurosmvvm.data.network.response.LocationEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.RoadEntryResponse
import com.example.patrulinesapziurosmvvm.internals.Response

interface LocationRepository {

    suspend fun getValidateRoadLine(
        context: Context,
        roadNumber: String,
        roadSectionStart: Long,
        roadSectionEnd: Long
    ): Response<Boolean>

    suspend fun getValidateRoadPoint(
        context: Context,
        roadNumber: String,
        roadSectionStart: Long
    ): Response<Boolean>

    suspend fun getRoads(context: Context): Response<List<RoadEntryResponse>>

    suspend fun getLocationListNew(latitude: Double, longitude: Double): LiveData<out Response<List<LocationEntryResponse>>>
    suspend fun getLocationList2New(latitude: Double, longitude: Double): Response<List<LocationEntryResponse>>

}

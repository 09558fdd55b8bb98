/*
 * Declares one operation that delivers the user's vehicles as a LiveData holding a Response.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.example.patrulinesapziurosmvvm.data.network.response.VehiclesEntryResponse
import com.example.patrulinesapziurosmvvm.internals.Response

interface VehicleRepository{
    suspend fun getUserVehiclesNew(context: Context): LiveData<Response<List<VehiclesEntryResponse>>>
}

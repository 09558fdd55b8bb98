/*
 * Loads the vehicle list from VehicleRepository.getUserVehiclesNew using the stored context.
 */
package com.example.patrulinesapziurosmvvm.ui.mechanism

import android.content.Context

import androidx.lifecycle.ViewModel

import com.example.patrulinesapziurosmvvm.data.repository.VehicleRepository
import com.example.patrulinesapziurosmvvm.internals.lazyDeferred

class VehicleViewModel(
    private val vehicleRepository: VehicleRepository,
    private val context: Context
) : ViewModel() {

    /**
     * The repository call sits inside the lazyDeferred block rather than running at construction.
     */
    val vehicleListNew by lazyDeferred {
        vehicleRepository.getUserVehiclesNew(context)
    }
}

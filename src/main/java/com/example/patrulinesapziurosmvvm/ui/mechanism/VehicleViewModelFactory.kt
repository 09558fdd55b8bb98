/*
 * Supplies VehicleViewModel to ViewModelProvider with a fixed repository and context.
 */
package com.example.patrulinesapziurosmvvm.ui.mechanism

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.data.repository.VehicleRepository

class VehicleViewModelFactory(
    private val vehicleRepository: VehicleRepository,
    private val context: Context
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not checked: each call returns a new VehicleViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return VehicleViewModel(
            vehicleRepository,
            context
        ) as T
    }
}

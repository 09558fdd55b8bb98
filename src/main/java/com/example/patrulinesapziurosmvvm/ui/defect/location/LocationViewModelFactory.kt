/*
 * Builds a LocationViewModel over the repository it holds, whatever class is requested. The cast
 * to T is not checked, so ask only for that class.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.data.repository.LocationRepository

class LocationViewModelFactory(
    private val locationRepository: LocationRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LocationViewModel(locationRepository) as T
    }
}

/*
 * Builds an OfflineDataViewModel over the repository it holds, whatever class is requested. The
 * cast to T is not checked, so ask only for that class.
 */
package com.example.patrulinesapziurosmvvm.io

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.data.repository.OfflineDataRepository

class OfflineDataViewModelFactory(
    private val offlineDataRepository: OfflineDataRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OfflineDataViewModel(offlineDataRepository) as T
    }
}

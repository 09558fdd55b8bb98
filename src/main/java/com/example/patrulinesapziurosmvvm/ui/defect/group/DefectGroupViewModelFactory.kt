/*
 * Builds DefectGroupViewModel for ViewModelProvider from an injected repository and context.
 * create ignores modelClass and casts that instance to T, so it only suits requests for
 * DefectGroupViewModel.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.group

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.data.repository.DefectRepository

@Suppress("UNCHECKED_CAST")
class DefectGroupViewModelFactory(
    private val defectRepository: DefectRepository,
    private val context: Context
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DefectGroupViewModel(defectRepository, context) as T
    }
}

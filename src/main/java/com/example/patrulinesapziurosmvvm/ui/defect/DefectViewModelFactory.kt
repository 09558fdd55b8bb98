/*
 * Builds DefectViewModel instances for ViewModelProvider, giving each one the repository and
 * context this factory was constructed with.
 */
package com.example.patrulinesapziurosmvvm.ui.defect

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.data.repository.DefectRepository

class DefectViewModelFactory(
    private val defectRepository: DefectRepository,
    private val context: Context
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not checked: every call returns a new DefectViewModel, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DefectViewModel(
            defectRepository,
            context
        ) as T
    }
}

/*
 * Supplies CipherViewModel to ViewModelProvider with a fixed repository and context.
 */
package com.example.patrulinesapziurosmvvm.ui.job.cipher

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.data.repository.DefectRepository

class CipherViewModelFactory(
    private val defectRepository: DefectRepository,
    private val context: Context
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not checked: each call returns a new CipherViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CipherViewModel(
            defectRepository,
            context
        ) as T
    }
}

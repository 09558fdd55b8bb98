/*
 * Holds the defect-group request for the screen: defectGroupListNew is built by lazyDeferred from
 * the repository call with the stored context, and the activity awaits it to get an observable
 * result.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.group

import android.content.Context

import androidx.lifecycle.ViewModel

import com.example.patrulinesapziurosmvvm.data.repository.DefectRepository
import com.example.patrulinesapziurosmvvm.internals.lazyDeferred

class DefectGroupViewModel(
    private val defectRepository: DefectRepository,
    private val context: Context
) : ViewModel() {

    val defectGroupListNew by lazyDeferred {
        defectRepository.getDefectGroupsNew(context)
    }
}

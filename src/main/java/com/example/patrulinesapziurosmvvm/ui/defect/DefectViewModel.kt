/*
 * Exposes DefectRepository's defect list for one defect group, plus a suspend call that posts a
 * new defect; assign defectGroupCode before defectListNew is first read.
 */
package com.example.patrulinesapziurosmvvm.ui.defect

import android.content.Context

import androidx.lifecycle.ViewModel

import com.example.patrulinesapziurosmvvm.data.network.request.NewDefectPost
import com.example.patrulinesapziurosmvvm.data.repository.DefectRepository
import com.example.patrulinesapziurosmvvm.internals.Response
import com.example.patrulinesapziurosmvvm.internals.lazyDeferred

class DefectViewModel(
    private val defectRepository: DefectRepository,
    private val context: Context
) : ViewModel() {

    var defectGroupCode : String = ""

    // defectGroupCode is read once, when the deferred list is first started
    val defectListNew by lazyDeferred {
        defectRepository.getDefectsNew(context, defectGroupCode)
    }

    /**
     * The context parameter shadows the constructor field, so the repository gets the caller's
     * context here, not the one this ViewModel holds.
     */
    suspend fun createNewDefectNew(context: Context, newDefectPost: NewDefectPost) : Response<Boolean> {
        return defectRepository.createNewDefectNew(context, newDefectPost)
    }

}

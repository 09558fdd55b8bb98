/*
 * Hands the cipher list request to DefectRepository with the stored context.
 */
package com.example.patrulinesapziurosmvvm.ui.job.cipher

import android.content.Context

import androidx.lifecycle.ViewModel

import com.example.patrulinesapziurosmvvm.data.db.entity.JobCipherEntry
import com.example.patrulinesapziurosmvvm.data.repository.DefectRepository
import com.example.patrulinesapziurosmvvm.internals.Response

class CipherViewModel(
    private val defectRepository: DefectRepository,
    private val context: Context
) : ViewModel() {

    /**
     * Must be called from a coroutine, and the repository's Response is returned as is for the
     * caller to unpack.
     */
    suspend fun getCipherListNew(): Response<List<JobCipherEntry>>{
        return defectRepository.getCipherListNew(context)
    }
}

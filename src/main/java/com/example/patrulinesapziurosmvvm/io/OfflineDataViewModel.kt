/*
 * Hands the offline-data job to OfflineDataRepository and suspends until it returns a Response,
 * whose success flag and message the caller reports.
 */
package com.example.patrulinesapziurosmvvm.io

import android.content.Context

import androidx.lifecycle.ViewModel

import com.example.patrulinesapziurosmvvm.data.repository.OfflineDataRepository
import com.example.patrulinesapziurosmvvm.internals.Response

class OfflineDataViewModel(
    private val offlineDataRepository: OfflineDataRepository
) : ViewModel(){

    suspend fun doTheJob(context: Context) : Response<Boolean> {
       return offlineDataRepository.doTheJob(context)
    }

}

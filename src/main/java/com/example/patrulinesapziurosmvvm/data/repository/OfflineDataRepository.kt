/*
 * Declares reading stored OfflineDataEntry rows and doTheJob, a Context-taking suspend call
 * returning Response<Boolean>.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context

import com.example.patrulinesapziurosmvvm.data.db.entity.OfflineDataEntry
import com.example.patrulinesapziurosmvvm.internals.Response

interface OfflineDataRepository {

    suspend fun getOfflineDataList() : List<OfflineDataEntry>

    suspend fun doTheJob(context: Context): Response<Boolean>

}

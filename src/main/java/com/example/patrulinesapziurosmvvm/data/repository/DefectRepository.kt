/*
 * Declares suspend operations for defect data. The defect, defect-group and favorites lookups
 * return LiveData of Response-wrapped lists, while the cipher list and defect creation return a
 * Response directly. Every call takes a Context, and defects can be fetched all at once or
 * filtered by a group code string.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.example.patrulinesapziurosmvvm.data.db.entity.DefectEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectFavoriteEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectGroupEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.JobCipherEntry
import com.example.patrulinesapziurosmvvm.data.network.request.NewDefectPost
import com.example.patrulinesapziurosmvvm.internals.Response

interface DefectRepository {

    suspend fun getAllDefects(context: Context) : LiveData<out Response<List<DefectEntry>>>
    suspend fun getDefectsNew( context: Context, defectGroupCode : String) : LiveData<out Response<List<DefectEntry>>>
    suspend fun getDefectGroupsNew(context: Context) : LiveData<out Response<List<DefectGroupEntry>>>
    suspend fun getDefectFavoritesNew(context: Context) : LiveData<out Response<List<DefectFavoriteEntry>>>
    suspend fun getCipherListNew(context: Context) : Response<List<JobCipherEntry>>
    suspend fun createNewDefectNew(context: Context,newDefectPost: NewDefectPost) : Response<Boolean>
}

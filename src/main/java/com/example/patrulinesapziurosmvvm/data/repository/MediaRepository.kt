/*
 * Declares suspend operations for task media: uploading a multipart file for a Long id, recording
 * media rows keyed by task id and cipher, and reading or clearing them.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.example.patrulinesapziurosmvvm.data.db.entity.MediaStorageEntry
import com.example.patrulinesapziurosmvvm.internals.Response

import okhttp3.MultipartBody

interface MediaRepository {

    suspend fun uploadMedia2New(context: Context, file: MultipartBody.Part): Response<Long>
    suspend fun insertTaskMedia(
        taskId: Long,
        cipher: String,
        mediaId: Long
    ): Response<Boolean>

    /**
     * Unlike the mediaId overload, this one takes a file path and returns no Response.
     */
    suspend fun insertTaskMedia(
        taskId: Long,
        cipher: String,
        mediaPath: String
    )

    suspend fun getAllMediaFiles(): LiveData<List<MediaStorageEntry>>
    suspend fun clearTaskMedia(taskId: Long, cipher: String): Boolean
    suspend fun getMediaList(taskId: Long): List<MediaStorageEntry>
}

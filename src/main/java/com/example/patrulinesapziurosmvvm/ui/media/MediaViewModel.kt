/*
 * Thin view model that hands media work to MediaRepository: it wraps a file on disk as a multipart
 * form part for upload, records or clears media links for a task identified by id and cipher, and
 * lists a task's stored media. All but the path-based insertTaskMedia are suspend calls that
 * return the repository's result directly.
 */
package com.example.patrulinesapziurosmvvm.ui.media

import android.content.Context
import androidx.lifecycle.ViewModel
import com.example.patrulinesapziurosmvvm.data.db.entity.MediaStorageEntry
import com.example.patrulinesapziurosmvvm.data.repository.MediaRepository
import com.example.patrulinesapziurosmvvm.internals.Response
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MediaViewModel(
    private val mediaRepository: MediaRepository
) : ViewModel() {
    suspend fun uploadNewMedia3New(context: Context, filePath: String): Response<Long>{
        val file = File(filePath)
        val requestBody = RequestBody.create(MediaType.parse("image/*"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        return mediaRepository.uploadMedia2New(context, part)
    }

    fun insertTaskMedia(taskId: Long, cipher: String, mediaPath: String) {
        // Runs in GlobalScope, so the insert outlives this view model and the caller gets no
        // result or error back.
        GlobalScope.launch{
            mediaRepository.insertTaskMedia(taskId, cipher, mediaPath)
        }
    }

    suspend fun insertTaskMedia(taskId: Long, cipher: String, mediaId: Long) : Response<Boolean>{
        return mediaRepository.insertTaskMedia(taskId, cipher, mediaId)
    }

    suspend fun clearTaskMedia(taskId: Long, cipher: String): Boolean{
        return mediaRepository.clearTaskMedia(taskId, cipher)
    }

    suspend fun getMediaList(taskId: Long): List<MediaStorageEntry> =mediaRepository.getMediaList(taskId)
}

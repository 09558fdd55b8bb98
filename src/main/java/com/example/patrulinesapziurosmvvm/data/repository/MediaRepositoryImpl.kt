/*
 * Implements MediaRepository by routing uploads to AppNetworkDataSource and media rows to
 * MediaStorageDao. Upload and the mediaId insert turn problems into failed Response objects, while
 * clearTaskMedia reduces them to a Boolean. Most DAO calls are moved onto Dispatchers.IO; the
 * path-based insert runs on the caller's dispatcher instead.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.example.patrulinesapziurosmvvm.data.db.MediaStorageDao
import com.example.patrulinesapziurosmvvm.data.db.entity.MediaStorageEntry
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.internals.LogicHelper
import com.example.patrulinesapziurosmvvm.internals.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody

class MediaRepositoryImpl (
    private val mediaStorageDao: MediaStorageDao,
    private val appNetworkDataSource: AppNetworkDataSource,
) : MediaRepository {


    override suspend fun uploadMedia2New(context: Context, file: MultipartBody.Part): Response<Long> {

        try {

            val response = Response<Long>()

            // Offline is reported with data -1, distinct from the 0 used when an exception is
            // caught below, so callers can tell the two cases apart.
            if (!LogicHelper.isOnline(context)) {
                response.success = false
                response.message = "Nepavyko įkelti failo, nes nėra ryšio arba neteisingas API token."
                response.data = -1
                return response
            }

            // The network source's Response is passed through unchanged; any exception it throws
            // falls to the catch below.
            return appNetworkDataSource.postMediaUpload2New(file)

        } catch (e: Exception) {
            val response = Response<Long>()
            response.success = false
            // If the exception has no message, toString on null yields the text "null".
            response.message = e.message.toString()
            response.data = 0
            return response
        }
    }

    override suspend fun insertTaskMedia(taskId: Long, cipher: String, mediaPath: String) {

        // Without withContext or try, this runs on the caller's dispatcher and DAO exceptions
        // reach the caller; the entry gets id 0, the path, and null where the other overload puts
        // mediaId.
        mediaStorageDao.insert(MediaStorageEntry(0, taskId, cipher, mediaPath , "test", null, ))
    }

    override suspend fun insertTaskMedia(
        taskId: Long,
        cipher: String,
        mediaId: Long,
    ): Response<Boolean> {
        return withContext(Dispatchers.IO) {

            try {

                val response = Response<Boolean>()

                // Stores an empty path and the uploaded mediaId, the reverse of the path-based
                // overload.
                mediaStorageDao.insert(MediaStorageEntry(0, taskId, cipher, "", "",mediaId))

                response.success = true
                response.message = "Operacija atlikta."
                response.data = true

                return@withContext response
            } catch (e: Exception) {
                val response = Response<Boolean>()
                response.success = false
                response.message = e.message.toString()
                response.data = false
                return@withContext response
            }
        }
    }


    override suspend fun getAllMediaFiles(): LiveData<List<MediaStorageEntry>> {
        return withContext(Dispatchers.IO) {
            return@withContext mediaStorageDao.getAllMediaFiles()
        }
    }

    override suspend fun clearTaskMedia(taskId: Long, cipher: String): Boolean {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                mediaStorageDao.clearTaskMedia(taskId, cipher)
                true
            } catch (e: Exception) {
                // Any DAO failure is swallowed here, so callers see only false and no message.
                false
            }
        }
    }

    override suspend fun getMediaList(taskId: Long): List<MediaStorageEntry> {
        return withContext(Dispatchers.IO) {
            return@withContext mediaStorageDao.getMediaList(taskId)
        }
    }
}

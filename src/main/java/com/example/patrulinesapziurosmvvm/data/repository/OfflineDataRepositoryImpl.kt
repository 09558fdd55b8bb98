/*
 * Replays actions queued while offline (new defect reports, task starts and task finishes) against
 * the server, and removes each queued entry once the server accepts it. doTheJob reads the queue,
 * pings the server once if there is anything to send, and walks the entries in order. It stops at
 * the first failure, so that entry and all later ones stay queued for a later run. For a new
 * defect it first compresses and uploads the matching photos through uploadedAllFiles, which
 * collects the returned ids in the shared mediaIds field. Those ids are merged with the ids
 * already stored on the entry before the defect is posted, and every outcome, exceptions included,
 * comes back as a Response<Boolean>.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context
import android.util.Log

import com.example.patrulinesapziurosmvvm.data.db.MediaStorageDao
import com.example.patrulinesapziurosmvvm.data.db.OfflineDataDao
import com.example.patrulinesapziurosmvvm.data.db.entity.MediaStorageEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.OfflineDataEntry
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.network.request.FinishTaskPost
import com.example.patrulinesapziurosmvvm.data.network.request.NewDefectPost
import com.example.patrulinesapziurosmvvm.data.network.request.StartTaskPost
import com.example.patrulinesapziurosmvvm.internals.LogicHelper
import com.example.patrulinesapziurosmvvm.internals.Response

import java.io.File

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.size

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The queue and photo records come from the two DAOs, photo upload and cleanup go through
 * mediaRepository, and task and defect requests go through appNetworkDataSource.
 */
class OfflineDataRepositoryImpl(
    private val offlineDataDao: OfflineDataDao,
    private val mediaStorageDao: MediaStorageDao,
    private val mediaRepository: MediaRepository,
    private val appNetworkDataSource: AppNetworkDataSource
) : OfflineDataRepository {

    /**
     * Ids of media uploaded by uploadedAllFiles for the NewDefect entry being sent. They are reset
     * when each NewDefect entry starts, so ids from a failed earlier run are not sent again.
     */
    private var mediaIds: MutableList<Long>? = null

    /**
     * Runs on the IO dispatcher; on failure the message of the call that failed is copied into the
     * result and processing ends there.
     */
    override suspend fun doTheJob(context: Context): Response<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                val response = Response<Boolean>()
                val offlineDatas = getOfflineDataList()
                // The ping happens only when there is work, so an empty queue succeeds without
                // touching the network.
                if (offlineDatas.isNotEmpty()) {
                    val serverConnectionResponse = LogicHelper.pingWebServer()
                    if (!serverConnectionResponse) {
                        response.success = false
                        response.message = "Nepavyko pasiekti serverio"
                        response.data = false
                        return@withContext response
                    }
                }
                // Entries go in the order the DAO returns them; the when has no else branch, so an
                // entry with any other methodType is neither sent nor deleted.
                for (item in offlineDatas) {
                    when (item.methodType) {
                        "NewDefect" -> {
                            // Cleared before each defect so ids from another entry cannot leak
                            // into this post.
                            mediaIds = null
                            var mediaFiles: MutableList<MediaStorageEntry> = mutableListOf()
                            // The list is fetched by task and then filtered again on cipher, so
                            // only photos of this defect are uploaded; a null taskId or cipher
                            // throws here and ends in the catch block below.
                            val allMediaFilesForTask = mediaStorageDao.getMediaList(item.taskId!!)
                            for (mediaFileForTask in allMediaFilesForTask) {
                                if (mediaFileForTask.taskId == item.taskId!! && mediaFileForTask.cipher == item.cipher!!) {
                                    mediaFiles.add(mediaFileForTask)
                                }
                            }
                            // If uploading stops early, the defect is not posted and its entry and
                            // photos stay stored for the next run.
                            val uploadedAllResponse = uploadedAllFiles(context, mediaFiles)
                            if (!uploadedAllResponse.success) {
                                response.message = uploadedAllResponse.message
                                return@withContext response
                            }
                            // Merge example: stored ids [3, 4] plus uploaded [7] give [3, 4, 7];
                            // if both are empty, null is sent.
                            var allMediaIds: MutableList<Long>? = null
                            if (item.mediaIds != null && item.mediaIds!!.isNotEmpty()) {
                                allMediaIds = mutableListOf<Long>()
                                for (id in item.mediaIds!!) {
                                    allMediaIds.add(id)
                                }
                            }
                            if (mediaIds != null && mediaIds!!.isNotEmpty()) {
                                if (allMediaIds == null || allMediaIds.isEmpty()) {
                                    allMediaIds = mutableListOf()
                                }
                                for (id in mediaIds!!) {
                                    allMediaIds.add(id)
                                }
                            }
                            val newDefectPost = NewDefectPost(
                                item.taskId!!,
                                item.cipher!!,
                                item.roadNumber!!,
                                item.roadSide!!,
                                item.roadFrom!!,
                                item.roadTo,
                                item.comment,
                                item.reachesLimit,
                                item.jobCipher,
                                item.jobAmount,
                                allMediaIds
                            )
                            // A failed post keeps the entry queued unless the message matches the
                            // check below.
                            val newDefectResponse =
                                appNetworkDataSource.postCreateNewDefectNew(newDefectPost)
                            if (!newDefectResponse.success) {
                                response.message = newDefectResponse.message
                                // On this message text the entry and its photos are dropped so it
                                // is not retried, yet the method still returns and later entries
                                // wait for the next run.
                                if (response.message.contains("Nerasta nurodyta užduotis.")) {
                                    mediaRepository.clearTaskMedia(
                                        item.taskId!!,
                                        item.cipher!!
                                    )
                                    offlineDataDao.deleteOfflineDataEntry(item.offlineDataId)
                                    mediaIds = null
                                }
                                return@withContext response
                            }
                            // Photos and the entry are removed only after the server accepted the
                            // defect.
                            mediaRepository.clearTaskMedia(item.taskId!!, item.cipher!!)
                            offlineDataDao.deleteOfflineDataEntry(item.offlineDataId)
                            mediaIds = null
                        }
                        "TaskFinish" -> {
                            // dateTime and taskId must be set; a null throws and is reported by
                            // the catch block.
                            val postFinishTask = FinishTaskPost(item.dateTime!!)
                            val finishTaskResponse = appNetworkDataSource.postFinishTaskNew(
                                item.taskId!!,
                                postFinishTask
                            )
                            if (!finishTaskResponse.success) {
                                response.message = finishTaskResponse.message
                                // As with defects, only a message containing this text removes the
                                // failed entry.
                                if (response.message.contains("Nerasta užduotis.")) {
                                    offlineDataDao.deleteOfflineDataEntry(item.offlineDataId)
                                }
                                return@withContext response
                            }
                            offlineDataDao.deleteOfflineDataEntry(item.offlineDataId)
                        }
                        "TaskStart" -> {
                            val postStartTask = StartTaskPost(item.dateTime!!)
                            val startTaskResponse = appNetworkDataSource.postStartTask2New(item.taskId!!, postStartTask)
                            // A failed start is never deleted, so it is sent again on every run
                            // until it succeeds.
                            if (!startTaskResponse.success) {
                                response.message = startTaskResponse.message
                                return@withContext response
                            }
                            offlineDataDao.deleteOfflineDataEntry(item.offlineDataId)
                        }
                    }
                }
                // Also reached when the queue is empty.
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

    override suspend fun getOfflineDataList(): List<OfflineDataEntry> {
        return withContext(Dispatchers.IO) {
            return@withContext offlineDataDao.getOfflineDataList()
        }
    }

    /**
     * Compresses and uploads each file in turn; ids of accepted uploads are appended to mediaIds,
     * and the returned data is 0 on success or the failing upload's id.
     */
    private suspend fun uploadedAllFiles(context: Context, mediaFiles: List<MediaStorageEntry>): Response<Long> {
        try {
            val response = Response<Long>()
            for (mediaFile in mediaFiles) {
                val file = File(mediaFile.filePath)
                // Example: /dir/photo.jpg is compressed to /dir/photo_compressed.jpg in the same
                // folder.
                val compressedPath = "${file.parentFile}/${file.nameWithoutExtension}_compressed.${file.extension}"
                // The async block is awaited at once, so files are compressed and uploaded one
                // after another; the size constraint keeps output near 2 MB.
                val compressedImage = GlobalScope.async {
                    Compressor.compress(context, file, Dispatchers.IO) {
                        size(2_097_152) // 2 MB
                        destination(File(compressedPath))
                    }
                }.await()
                val compressedMediaFile = File(compressedImage.absolutePath)
                // Sent as multipart form field "file" under the compressed file's name.
                val imageRequestBody =
                    RequestBody.create(MediaType.parse("image/*"), compressedMediaFile)
                val imageMultipartBody = MultipartBody.Part.createFormData(
                    "file",
                    compressedMediaFile.name,
                    imageRequestBody
                )
                val mediaUploadResponse = mediaRepository.uploadMedia2New(context, imageMultipartBody)
                // On failure data must be non-null; only -1 or a message containing this
                // connection text stops the loop, otherwise the file is skipped with no id
                // recorded.
                if (!mediaUploadResponse.success) {
                    val uploadedId = mediaUploadResponse.data!!
                    if (uploadedId == -1L || mediaUploadResponse.message.contains("Nepavyko prisijungti")) {
                        response.success = false
                        response.message = mediaUploadResponse.message
                        response.data = uploadedId
                        return response
                    }
                } else {
                    // Created lazily so the field stays null when nothing was uploaded.
                    if (mediaIds == null || mediaIds!!.isEmpty()) {
                        mediaIds = mutableListOf()
                    }
                    mediaIds?.add(mediaUploadResponse.data!!)
                }
            }
            response.success = true
            response.message = "Operacija atlikta."
            // 0 only marks success here; the real ids are in mediaIds.
            response.data = 0
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response = Response<Long>()
            response.success = false
            response.message = e.message.toString()
            response.data = 0
            return response
        }
    }
}

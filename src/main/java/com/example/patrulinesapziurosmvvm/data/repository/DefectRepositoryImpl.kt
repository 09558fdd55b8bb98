/*
 * Serves defect classifier data (defect groups, defects, favorites and job ciphers) from local DAO
 * tables, and refreshes those tables from the network when the device is online. It also queues
 * newly created defects in an offline table. Each read method runs on Dispatchers.IO and checks
 * connectivity. When online, it calls getDefectClassifiersNew for the whole classifier payload,
 * replaces only its own table from that payload, and then reads the result back from the DAO.
 * Network failures and thrown exceptions come back as a Response with success false and a message.
 * The LiveData variants wrap that Response in a new MutableLiveData for each call, so the
 * repository holds no state of its own between calls.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.patrulinesapziurosmvvm.data.db.DefectDao
import com.example.patrulinesapziurosmvvm.data.db.DefectFavoriteDao
import com.example.patrulinesapziurosmvvm.data.db.DefectGroupDao
import com.example.patrulinesapziurosmvvm.data.db.JobCipherDao
import com.example.patrulinesapziurosmvvm.data.db.OfflineDataDao
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectFavoriteEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectGroupEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.JobCipherEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.OfflineDataEntry
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.network.request.NewDefectPost
import com.example.patrulinesapziurosmvvm.internals.LogicHelper
import com.example.patrulinesapziurosmvvm.internals.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * All persistence and network access goes through the six injected collaborators. The class only
 * sequences calls to them and maps the outcomes into Response objects.
 */
class DefectRepositoryImpl(
    private val defectGroupDao: DefectGroupDao,
    private val defectDao: DefectDao,
    private val defectFavoriteDao: DefectFavoriteDao,
    private val jobCipherDao: JobCipherDao,
    private val offlineDataDao: OfflineDataDao,
    private val appNetworkDataSource: AppNetworkDataSource
) : DefectRepository {

    /**
     * When offline, the refresh is skipped and the cached rows are returned with success true.
     * When online and the server reports failure, the failure is returned and the cache is not
     * read, even if rows are stored locally.
     */
    override suspend fun getDefectGroupsNew(context: Context): LiveData<out Response<List<DefectGroupEntry>>> {
        return withContext(Dispatchers.IO) {
            try {
                // postValue is used because this runs on an IO thread. The value reaches the main
                // thread later, so a caller that reads result.value immediately after the call
                // returns may still see null.
                val result = MutableLiveData<Response<List<DefectGroupEntry>>>()
                val response = Response<List<DefectGroupEntry>>()

                if (LogicHelper.isOnline(context)) {
                    val defectClassifiersResponse = appNetworkDataSource.getDefectClassifiersNew()

                    if (defectClassifiersResponse.success) {
                        // The table is cleared before inserting, so groups that no longer appear
                        // in the server payload do not stay in the cache. Any exception from
                        // either DAO call falls through to the catch block below.
                        defectGroupDao.deleteAllDefectGroups()
                        // The !! assumes a successful response always carries data. If data is
                        // null, the resulting exception is caught and reported as a failed
                        // Response.
                        defectGroupDao.insert(defectClassifiersResponse.data!!.defectGroupEntries)
                    } else {
                        response.success = false
                        response.message = defectClassifiersResponse.message
                        response.data = null
                        result.postValue(response)
                        // This exits the whole withContext block with the failure, so the success
                        // branch below never overwrites it.
                        return@withContext result
                    }
                }

                // This point is reached in two cases: the device is offline, or the refresh above
                // succeeded. Either way the DAO read decides what data the caller sees.
                response.success = true
                response.message = "Operacija atlikta."
                response.data = defectGroupDao.getDefectGroupListNew()
                result.postValue(response)
                result
            } catch (e: Exception) {
                val result = MutableLiveData<Response<List<DefectGroupEntry>>>()
                val response = Response<List<DefectGroupEntry>>()
                response.success = false
                // e.message can be null. Calling toString on a null message gives the text "null",
                // so the caller gets a non-null but uninformative message in that case.
                response.message = e.message.toString()
                response.data = null
                result.postValue(response)
                result
            }
        }
    }

    /**
     * The refresh replaces the entire defects table from the full classifier payload, not only the
     * rows for defectGroupCode. Any stored defects from other groups are therefore rewritten on
     * every online call.
     */
    override suspend fun getDefectsNew(context: Context, defectGroupCode: String): LiveData<out Response<List<DefectEntry>>> {
        return withContext(Dispatchers.IO) {
            try {
                val result = MutableLiveData<Response<List<DefectEntry>>>()
                val response = Response<List<DefectEntry>>()

                if (LogicHelper.isOnline(context)) {
                    val defectClassifiersResponse = appNetworkDataSource.getDefectClassifiersNew()

                    if (defectClassifiersResponse.success) {
                        defectDao.deleteAllDefects()
                        defectDao.insert(defectClassifiersResponse.data!!.defectEntries)
                    } else {
                        response.success = false
                        response.message = defectClassifiersResponse.message
                        response.data = null
                        result.postValue(response)
                        return@withContext result
                    }
                }

                response.success = true
                response.message = "Operacija atlikta."
                // Only this read is filtered by defectGroupCode. A code with no matching rows
                // still produces success true, with whatever the DAO returns for an empty match.
                response.data = defectDao.getDefectListNew(defectGroupCode)
                result.postValue(response)
                result
            } catch (e: Exception) {
                val result = MutableLiveData<Response<List<DefectEntry>>>()
                val response = Response<List<DefectEntry>>()
                response.success = false
                response.message = e.message.toString()
                response.data = null
                result.postValue(response)
                result
            }
        }
    }

    /**
     * This does the same refresh as getDefectsNew and differs only in the final read, which is not
     * filtered by group.
     */
    override suspend fun getAllDefects(context: Context): LiveData<out Response<List<DefectEntry>>> {
        return withContext(Dispatchers.IO) {
            try {
                val result = MutableLiveData<Response<List<DefectEntry>>>()
                val response = Response<List<DefectEntry>>()

                if (LogicHelper.isOnline(context)) {
                    val defectClassifiersResponse = appNetworkDataSource.getDefectClassifiersNew()

                    if (defectClassifiersResponse.success) {
                        defectDao.deleteAllDefects()
                        // Like getDefectsNew, this deletes every defect row before inserting the
                        // payload's defectEntries.
                        defectDao.insert(defectClassifiersResponse.data!!.defectEntries)
                    } else {
                        response.success = false
                        response.message = defectClassifiersResponse.message
                        response.data = null
                        result.postValue(response)
                        return@withContext result
                    }
                }

                response.success = true
                response.message = "Operacija atlikta."
                // Returns every stored defect row, whether it came from this refresh or from an
                // earlier online call.
                response.data = defectDao.getAllDefects()
                result.postValue(response)
                result
            } catch (e: Exception) {
                val result = MutableLiveData<Response<List<DefectEntry>>>()
                val response = Response<List<DefectEntry>>()
                response.success = false
                response.message = e.message.toString()
                response.data = null
                result.postValue(response)
                result
            }
        }
    }

    /**
     * Favorites are taken from the server payload as well, so an online call replaces every
     * locally stored favorite with the server's list.
     */
    override suspend fun getDefectFavoritesNew(context: Context): LiveData<out Response<List<DefectFavoriteEntry>>> {
        return withContext(Dispatchers.IO) {
            try {
                val result = MutableLiveData<Response<List<DefectFavoriteEntry>>>()
                val response = Response<List<DefectFavoriteEntry>>()

                if (LogicHelper.isOnline(context)) {
                    val defectClassifiersResponse = appNetworkDataSource.getDefectClassifiersNew()

                    if (defectClassifiersResponse.success) {
                        defectFavoriteDao.deleteAllFavorites()
                        // This copies only defectFavoriteEntries from the shared payload. The
                        // payload's groups, defects and ciphers are ignored here.
                        defectFavoriteDao.insert(defectClassifiersResponse.data!!.defectFavoriteEntries)
                    } else {
                        response.success = false
                        response.message = defectClassifiersResponse.message
                        response.data = null
                        result.postValue(response)
                        return@withContext result
                    }
                }

                response.success = true
                response.message = "Operacija atlikta."
                response.data = defectFavoriteDao.getFavoriteListNew()
                result.postValue(response)
                result
            } catch (e: Exception) {
                val result = MutableLiveData<Response<List<DefectFavoriteEntry>>>()
                val response = Response<List<DefectFavoriteEntry>>()
                response.success = false
                response.message = e.message.toString()
                response.data = null
                result.postValue(response)
                result
            }
        }
    }

    /**
     * Unlike the methods above, this returns the Response directly instead of wrapping it in
     * LiveData. The result is available as soon as the suspend call completes.
     */
    override suspend fun getCipherListNew(context: Context): Response<List<JobCipherEntry>> {
        return withContext(Dispatchers.IO) {
            try {
                val response = Response<List<JobCipherEntry>>()

                if (LogicHelper.isOnline(context)) {
                    val defectClassifiersResponse = appNetworkDataSource.getDefectClassifiersNew()

                    if (defectClassifiersResponse.success) {
                        jobCipherDao.deleteAllJobCiphers()
                        // The job cipher table is replaced in the same delete-then-insert order as
                        // the other tables.
                        jobCipherDao.insert(defectClassifiersResponse.data!!.jobCipherEntries)
                    } else {
                        response.success = false
                        response.message = defectClassifiersResponse.message
                        response.data = null
                        // With no LiveData involved, the failure Response itself is returned from
                        // withContext.
                        return@withContext response
                    }
                }

                response.success = true
                response.message = "Operacija atlikta."
                response.data = jobCipherDao.getJobCipherListNew()
                // The last expression of the try block is the value of withContext and therefore
                // the method's return value.
                response
            } catch (e: Exception) {
                val response = Response<List<JobCipherEntry>>()
                response.success = false
                response.message = e.message.toString()
                response.data = null
                response
            }
        }
    }

    /**
     * No network call is made. Success means only that the defect was written to the offline
     * table, not that any server has received it.
     */
    override suspend fun createNewDefectNew(context: Context, newDefectPost: NewDefectPost): Response<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                // The entry carries the type tag "NewDefect" and a timestamp taken from
                // ZonedDateTime.now() in the system default zone. The pattern yyyy-MM-dd HH:mm
                // keeps only minute precision and drops the zone. The rest of the entry copies the
                // NewDefectPost fields, with three null arguments between taskId and cipher.
                val response = Response<Boolean>()

                // Stored locally and sent later as an offline operation
                offlineDataDao.insert(
                    OfflineDataEntry(
                        0L,
                        "NewDefect",
                        ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                        newDefectPost.taskId,
                        null,
                        null,
                        null,
                        newDefectPost.cipher,
                        newDefectPost.roadNumber,
                        newDefectPost.roadSide,
                        newDefectPost.roadFrom,
                        newDefectPost.roadTo,
                        newDefectPost.comment,
                        newDefectPost.reachesLimit,
                        newDefectPost.jobCipher,
                        newDefectPost.jobAmount,
                        newDefectPost.mediaIds
                    )
                )

                // Success is reported as soon as the insert returns without throwing.
                response.success = true
                response.message = "Operacija atlikta."
                response.data = true
                response
            } catch (e: Exception) {
                val response = Response<Boolean>()
                response.success = false
                response.message = e.message.toString()
                // On failure, data is null rather than false, so callers should check success
                // instead of relying on the Boolean.
                response.data = null
                response
            }
        }
    }
}

/*
 * Keeps the app's task data in step between local database tables and the server, and starts and
 * finishes tasks both online and offline. The read methods refresh a table from the network only
 * when LogicHelper.isOnline reports a connection. They then answer from that table, so offline
 * callers get the last cached rows. Start and finish either post to the server or, offline, queue
 * an OfflineDataEntry and update the active-task table directly. Every method switches to
 * Dispatchers.IO, and most catch exceptions and turn them into failed Response objects or false.
 * The jobsTaskId field is in-memory state that online and offline job reads share.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.patrulinesapziurosmvvm.data.db.ActiveTaskDao
import com.example.patrulinesapziurosmvvm.data.db.JobListDao
import com.example.patrulinesapziurosmvvm.data.db.LinearTaskDao
import com.example.patrulinesapziurosmvvm.data.db.OfflineDataDao
import com.example.patrulinesapziurosmvvm.data.db.TaskListDao
import com.example.patrulinesapziurosmvvm.data.db.entity.ActiveTaskEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.CustomTaskEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.JobEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.LinearTask
import com.example.patrulinesapziurosmvvm.data.db.entity.OfflineDataEntry
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.network.request.FinishTaskPost
import com.example.patrulinesapziurosmvvm.data.network.request.NewTaskPost
import com.example.patrulinesapziurosmvvm.data.network.request.StartTaskPost
import com.example.patrulinesapziurosmvvm.data.network.response.NewTaskEntryResponse
import com.example.patrulinesapziurosmvvm.internals.LogicHelper
import com.example.patrulinesapziurosmvvm.internals.Messages
import com.example.patrulinesapziurosmvvm.internals.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The caller supplies all five DAOs and the network source, while jobsTaskId lives only in this
 * instance, so a new instance starts without knowing which task the job rows belong to.
 */
class TaskRepositoryImpl(
    private val taskListDao: TaskListDao,
    private val jobListDao: JobListDao,
    private val activeTaskDao: ActiveTaskDao,
    private val linearTaskDao: LinearTaskDao,
    private val offlineDataDao: OfflineDataDao,
    private val appNetworkDataSource: AppNetworkDataSource
) : TaskRepository {

    /**
     * The task whose jobs the jobs table holds: the last task fetched online.
     */
    private var jobsTaskId: Long? = null

    /**
     * Returns a freshly built MutableLiveData holding one posted Response rather than a table
     * query, so observers see a single snapshot. postValue is used because the block runs on an IO
     * thread.
     */
    override suspend fun getCustomTaskListNew(context: Context): LiveData<out Response<List<CustomTaskEntry>>> {
        return withContext(Dispatchers.IO) {
            val result = MutableLiveData<Response<List<CustomTaskEntry>>>()
            val response = Response<List<CustomTaskEntry>>()
            try {
                // Offline skips the refresh entirely and still reports success with whatever rows
                // the table already holds.
                if (LogicHelper.isOnline(context)) {
                    val resultRequest = appNetworkDataSource.getTaskListNew()
                    // A failed fetch returns before the delete, so the cached list survives a
                    // server error.
                    if (!resultRequest.success) {
                        response.success = false
                        response.message = resultRequest.message
                        response.data = null
                        result.postValue(response)
                        return@withContext result
                    }
                    // Delete then insert replaces the whole table. If the insert throws after the
                    // delete, for example because the !! meets a null payload, the catch reports
                    // failure and the table is left empty until the next successful fetch.
                    taskListDao.deleteAllTasks()
                    taskListDao.insert(resultRequest.data!!.taskEntries)
                }
                response.success = true
                response.message = "Operacija atlikta."
                response.data = taskListDao.getCustomTaskListNew()
                result.postValue(response)
                result
            } catch (e: Exception) {
                val failureResult = MutableLiveData<Response<List<CustomTaskEntry>>>()
                response.success = false
                response.message = e.message.toString()
                response.data = null
                failureResult.postValue(response)
                failureResult
            }
        }
    }

    /**
     * Follows the same refresh-then-read steps as getCustomTaskListNew but returns the Response
     * directly instead of wrapping it in LiveData.
     */
    override suspend fun reloadTaskList(context: Context): Response<List<CustomTaskEntry>> {
        return withContext(Dispatchers.IO) {
            val response = Response<List<CustomTaskEntry>>()
            try {
                if (LogicHelper.isOnline(context)) {
                    val resultRequest = appNetworkDataSource.getTaskListNew()
                    if (!resultRequest.success) {
                        response.success = false
                        response.message = resultRequest.message
                        response.data = null
                        return@withContext response
                    }
                    taskListDao.deleteAllTasks()
                    taskListDao.insert(resultRequest.data!!.taskEntries)
                }
                response.success = true
                response.message = "Operacija atlikta."
                response.data = taskListDao.getCustomTaskListNew()
                return@withContext response
            } catch (e: Exception) {
                response.success = false
                response.message = e.message.toString()
                response.data = null
                return@withContext response
            }
        }
    }

    /**
     * The job table caches jobs for one task at a time, and jobsTaskId records which task that is.
     */
    override suspend fun getJobListNew(
        context: Context,
        taskId: Long
    ): LiveData<out Response<List<JobEntry>>> {
        return withContext(Dispatchers.IO) {
            val result = MutableLiveData<Response<List<JobEntry>>>()
            val response = Response<List<JobEntry>>()
            try {
                if (LogicHelper.isOnline(context)) {
                    val resultRequest = appNetworkDataSource.getJobListNew(taskId)
                    if (!resultRequest.success) {
                        response.success = false
                        response.message = resultRequest.message
                        response.data = null
                        result.postValue(response)
                        return@withContext result
                    }
                    jobListDao.deleteAllJobs()
                    jobListDao.insert(resultRequest.data!!.jobEntries)
                    // Example: fetching task 7 online sets this to 7. A later offline call for
                    // task 7 then reads the cached rows, while one for task 9 gets the
                    // no-connection failure. Before any online fetch it is null, so every offline
                    // call fails.
                    jobsTaskId = taskId
                } else if (jobsTaskId != taskId) {
                    // Offline, the cached rows are another task's jobs, so none are shown.
                    response.success = false
                    response.message = Messages.translate("No Connection")
                    result.postValue(response)
                    return@withContext result
                }
                response.success = true
                response.message = "Operacija atlikta."
                // The cached rows hold only the jobs of the last task fetched online, which is
                // this task.
                response.data = jobListDao.getJobListNew()
                result.postValue(response)
                result
            } catch (e: Exception) {
                val failureResult = MutableLiveData<Response<List<JobEntry>>>()
                response.success = false
                response.message = e.message.toString()
                response.data = null
                failureResult.postValue(response)
                failureResult
            }
        }
    }

    /**
     * No try/catch here, so exceptions from the network source reach the caller. The Response
     * comes back exactly as the data source built it.
     */
    override suspend fun createNewTask2New(newTaskPost: NewTaskPost): Response<NewTaskEntryResponse> {
        return withContext(Dispatchers.IO) {
            appNetworkDataSource.postCreateNewTask2New(newTaskPost)
        }
    }

    /**
     * Both paths mark the task active locally. Offline, the start is also queued as an
     * OfflineDataEntry so it can be sent later.
     */
    override suspend fun startTask2New(
        context: Context,
        taskId: Long,
        startTaskPost: StartTaskPost
    ): Response<Boolean> {
        return withContext(Dispatchers.IO) {
            val response = Response<Boolean>()
            try {
                if (!LogicHelper.isOnline(context)) {
                    // Offline starts are refused while the queue holds any operation of any method
                    // type, so a queued start is never stacked on unsent work. This refusal
                    // carries data false, whereas a network failure below carries null.
                    if (offlineDataDao.getOfflineDataList().isNotEmpty()) {
                        response.success = false
                        response.message = "Negalima pradėti naujos užduoties. Liko nebaigtų siųsti operacijų."
                        response.data = false
                        return@withContext response
                    }

                    // One timestamp fills both time fields of the queued entry. It is the current
                    // local time formatted to minute precision without a zone, and the remaining
                    // fields are left null.
                    val currentDateTime = ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                    offlineDataDao.insert(
                        OfflineDataEntry(
                        0L, "TaskStart", currentDateTime, taskId, currentDateTime,
                        null, null, null, null, null, null,
                        null, null, null, null, null, null)
                    )
                    activeTaskDao.insert(ActiveTaskEntry(taskId, null, null))

                    response.success = true
                    response.message = "Operacija atlikta."
                    response.data = true
                    return@withContext response
                }

                // Online, the post happens first and the active row is written only on success, so
                // a rejected start leaves no active task.
                val resultRequest = appNetworkDataSource.postStartTask2New(taskId, startTaskPost)
                if (!resultRequest.success) {
                    response.success = false
                    response.message = resultRequest.message
                    response.data = null
                    return@withContext response
                }

                activeTaskDao.insert(ActiveTaskEntry(taskId, null, null))
                response.success = true
                response.message = "Operacija atlikta."
                // The returned data is whatever boolean the server response carried.
                response.data = resultRequest.data
                return@withContext response

            } catch (e: Exception) {
                response.success = false
                response.message = e.message.toString()
                response.data = null
                return@withContext response
            }
        }
    }

    /**
     * Mirrors startTask2New but removes the active-task row instead of inserting one.
     */
    override suspend fun finishTaskNew(
        context: Context,
        taskId: Long,
        finishTaskPost: FinishTaskPost
    ): Response<Boolean> {
        return withContext(Dispatchers.IO) {
            val response = Response<Boolean>()
            try {
                if (!LogicHelper.isOnline(context)) {

                    // Only a pending TaskFinish blocks an offline finish, and a queued TaskStart
                    // does not. Example: start task 5 offline, so the queue holds TaskStart. Then
                    // finish it offline: this is allowed, and the queue holds both entries.
                    val preFinishTaskList = offlineDataDao.getOfflineDataList().filter { it.methodType == "TaskFinish" }
                    if (preFinishTaskList.isNotEmpty()) {
                        response.success = false
                        response.message = "Negalima užbaigti užduoties. Liko nebaigtų siųsti operacijų."
                        response.data = false
                        return@withContext response
                    }

                    val currentDateTime = ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                    offlineDataDao.insert(
                        OfflineDataEntry(
                        0L, "TaskFinish", currentDateTime, taskId, currentDateTime,
                        null, null, null, null, null, null,
                        null, null, null, null, null, null)
                    )

                    // The active row is removed immediately, before the queued finish ever reaches
                    // the server.
                    activeTaskDao.clearActiveTask(taskId)

                    response.success = true
                    response.message = "Operacija atlikta."
                    response.data = true
                    return@withContext response
                }

                // When the server rejects the finish, the active row normally stays so the finish
                // can be tried again. Only the message check below also clears it.
                val resultRequest = appNetworkDataSource.postFinishTaskNew(taskId, finishTaskPost)
                if (!resultRequest.success) {
                    response.success = false
                    response.message = resultRequest.message
                    response.data = null

                    if (resultRequest.message.contains("Nerasta užduotis.")) { //jei serverio aptarnavimas jau nerastų užduoties įrašo
                        activeTaskDao.clearActiveTask(taskId)
                    }

                    return@withContext response
                }

                activeTaskDao.clearActiveTask(taskId)
                response.success = true
                response.message = "Operacija atlikta."
                response.data = resultRequest.data
                return@withContext response

            } catch (e: Exception) {
                response.success = false
                response.message = e.message.toString()
                response.data = null
                return@withContext response
            }
        }
    }

    /**
     * Returns the DAO's LiveData as is; there is no try/catch, so exceptions propagate to the
     * caller.
     */
    override suspend fun getActiveTaskList(): LiveData<out List<ActiveTaskEntry>> {
        return withContext(Dispatchers.IO) {
            activeTaskDao.getActiveTasks()
        }
    }

    /**
     * Plain-list variant for callers that need the rows once; exceptions propagate here too.
     */
    override suspend fun getActiveTaskList2(): List<ActiveTaskEntry> {
        return withContext(Dispatchers.IO) {
            activeTaskDao.getActiveTasks2()
        }
    }

    /**
     * Returns false instead of throwing so callers can branch on the outcome. True only means the
     * DAO call did not throw.
     */
    override suspend fun clearActiveTask(taskId: Long): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                activeTaskDao.clearActiveTask(taskId)
                return@withContext true
            } catch (e: Exception) {
                return@withContext false
            }
        }
    }

    /**
     * Stores the cipher on the active row for taskId and reports false on any exception.
     */
    override suspend fun updateActiveTaskCipher(taskId: Long, cipher: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                activeTaskDao.updateActiveTaskCipher(taskId, cipher)
                return@withContext true
            } catch (e: Exception) {
                return@withContext false
            }
        }
    }

    override suspend fun insertLinearTask(roadNumber: String, roadStart: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // Every insert uses id 1, so repeated calls target the same key holding the latest
                // road number and start. How a second insert is handled depends on the DAO's
                // conflict rule, and a thrown failure returns false.
                val lastLinearTask =
                    LinearTask(1L, roadNumber, roadStart)
                linearTaskDao.insert(lastLinearTask)
                return@withContext true
            } catch (e: Exception) {
                return@withContext false
            }
        }
    }

    /**
     * Each branch builds its own Response, and the DAO read is the only step here that can throw.
     */
    override suspend fun getLastLinearTask(): Response<List<LinearTask>> {
        return withContext(Dispatchers.IO) {
            try {
                val response = Response<List<LinearTask>>()
                response.success = true
                response.message = "Operacija atlikta"
                response.data = linearTaskDao.getLinearTasks()
                return@withContext response
            } catch (e: Exception) {
                val response = Response<List<LinearTask>>()
                response.success = false
                response.message = e.message.toString()
                response.data = null
                return@withContext response
            }
        }
    }

    /**
     * Removes every stored linear task and reports false on any exception.
     */
    override suspend fun clearLinearTasks(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                linearTaskDao.deleteAllLinearTasks()
                return@withContext true
            } catch (e: Exception) {
                return@withContext false
            }
        }
    }
}

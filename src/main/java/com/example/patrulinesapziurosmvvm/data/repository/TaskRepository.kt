/*
 * Declares the suspend operations that callers use to read, create, start, finish and clear tasks,
 * jobs and linear tasks. The results come in three shapes: LiveData streams, Response wrappers
 * that carry a success flag, message and data, and plain Boolean results. Several methods take a
 * Context alongside their ids, and the identifier taskId ties the active-task, job, start and
 * finish calls to one task.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.example.patrulinesapziurosmvvm.data.db.entity.ActiveTaskEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.CustomTaskEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.JobEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.LinearTask
import com.example.patrulinesapziurosmvvm.data.network.request.FinishTaskPost
import com.example.patrulinesapziurosmvvm.data.network.request.NewTaskPost
import com.example.patrulinesapziurosmvvm.data.network.request.StartTaskPost
import com.example.patrulinesapziurosmvvm.data.network.response.NewTaskEntryResponse
import com.example.patrulinesapziurosmvvm.internals.Response

interface TaskRepository {
    /**
     * The LiveData uses an out projection, so an implementation may hand back a LiveData of any
     * subtype of List<ActiveTaskEntry>.
     */
    suspend fun getActiveTaskList(): LiveData<out List<ActiveTaskEntry>>

    /**
     * Gives the same entries as a plain nullable list instead of LiveData, for callers that want a
     * single value rather than an observable one.
     */
    suspend fun getActiveTaskList2(): List<ActiveTaskEntry>?
    suspend fun getJobListNew(context: Context, taskId: Long): LiveData<out Response<List<JobEntry>>>
    suspend fun insertLinearTask(roadNumber: String, roadStart: String): Boolean
    suspend fun clearLinearTasks(): Boolean
    suspend fun clearActiveTask(taskId: Long):Boolean
    /**
     * The result is wrapped in Response and holds a list, so callers read success and data rather
     * than getting a single LinearTask.
     */
    suspend fun getLastLinearTask(): Response<List<LinearTask>>
    suspend fun updateActiveTaskCipher(taskId: Long, cipher: String):Boolean
    suspend fun reloadTaskList(context: Context): Response<List<CustomTaskEntry>>
    suspend fun getCustomTaskListNew(context: Context): LiveData<out Response<List<CustomTaskEntry>>>
    suspend fun createNewTask2New(newTaskPost: NewTaskPost): Response<NewTaskEntryResponse>
    suspend fun startTask2New(context:Context, taskId: Long, startTaskPost: StartTaskPost): Response<Boolean>
    suspend fun finishTaskNew(context:Context, taskId: Long, finishTaskPost: FinishTaskPost): Response<Boolean>
}

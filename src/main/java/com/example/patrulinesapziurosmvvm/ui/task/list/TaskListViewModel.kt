/*
 * Task-screen view model over TaskRepository. TaskListActivity awaits two deferred values built
 * from the repository, the custom task list and the active tasks. The other methods are suspend
 * pass-throughs; start and finish wrap a date-time string in their request objects. List loading
 * and reloading use the constructor's context, while start and finish take their own.
 */
package com.example.patrulinesapziurosmvvm.ui.task.list

import android.content.Context
import androidx.lifecycle.ViewModel
import com.example.patrulinesapziurosmvvm.data.db.entity.CustomTaskEntry
import com.example.patrulinesapziurosmvvm.data.network.request.FinishTaskPost
import com.example.patrulinesapziurosmvvm.data.network.request.NewTaskPost
import com.example.patrulinesapziurosmvvm.data.network.request.StartTaskPost
import com.example.patrulinesapziurosmvvm.data.network.response.NewTaskEntryResponse
import com.example.patrulinesapziurosmvvm.data.repository.TaskRepository
import com.example.patrulinesapziurosmvvm.internals.Response
import com.example.patrulinesapziurosmvvm.internals.lazyDeferred

class TaskListViewModel (
    private val taskRepository: TaskRepository,
    private val context: Context
) : ViewModel(){
    /**
     * The activity awaits this and then observes the LiveData inside; refreshes use reloadTaskList
     * instead.
     */
    val customTaskListNew by lazyDeferred {
        taskRepository.getCustomTaskListNew(context)
    }

    val activeTasks by lazyDeferred {
        taskRepository.getActiveTaskList()
    }

    /**
     * Returns a plain Response instead of LiveData, so the caller must rebind the list itself, as
     * refreshList does.
     */
    suspend fun reloadTaskList(): Response<List<CustomTaskEntry>>{
        return taskRepository.reloadTaskList(context)
    }

    suspend fun createNewTask2New(newTaskPost: NewTaskPost) : Response<NewTaskEntryResponse>{
        return taskRepository.createNewTask2New(newTaskPost)
    }

    suspend fun startTask2(context: Context, taskId: Long, dateTime: String) : Response<Boolean>{
        // StartTaskPost wraps only the date-time string; the task id goes as a separate argument.
        return taskRepository.startTask2New(context, taskId, StartTaskPost(dateTime))
    }

    suspend fun finishTaskNew(context: Context, taskId: Long, dateTime: String) : Response<Boolean>{
        return taskRepository.finishTaskNew(context, taskId, FinishTaskPost(dateTime))
    }

    suspend fun updateActiveTaskCipher(taskId: Long, cipher: String) = taskRepository.updateActiveTaskCipher(taskId, cipher)

    suspend fun insertLinearTask(roadNumber:String, roadStart: String) = taskRepository.insertLinearTask(roadNumber, roadStart)

    suspend fun getLastLinearTask() = taskRepository.getLastLinearTask()

    suspend fun clearLinearTasks() = taskRepository.clearLinearTasks()

}

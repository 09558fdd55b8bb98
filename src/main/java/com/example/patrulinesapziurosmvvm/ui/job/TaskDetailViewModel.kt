/*
 * Loads the job list of one task from TaskRepository.
 */
package com.example.patrulinesapziurosmvvm.ui.job

import android.content.Context

import androidx.lifecycle.ViewModel

import com.example.patrulinesapziurosmvvm.data.repository.TaskRepository
import com.example.patrulinesapziurosmvvm.internals.lazyDeferred

class TaskDetailViewModel(
    private val taskRepository: TaskRepository,
    private val context: Context
) : ViewModel() {

    var taskId: Long = 0

    /**
     * The block reads taskId when it runs, so the id must be set before then.
     */
    val jobListNew by lazyDeferred {
        taskRepository.getJobListNew(context, taskId)
    }
}

/*
 * Supplies TaskDetailViewModel to ViewModelProvider with a fixed repository and context.
 */
package com.example.patrulinesapziurosmvvm.ui.job

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.data.repository.TaskRepository

class TaskDetailViewModelFactory(
    private val taskRepository: TaskRepository,
    private val context: Context
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not checked: each call returns a new TaskDetailViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TaskDetailViewModel(
            taskRepository,
            context
        ) as T
    }
}

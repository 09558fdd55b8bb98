/*
 * Kodein-provided factory that builds TaskListViewModel from a repository and context; it
 * disregards modelClass and casts unchecked, so it may be asked only for TaskListViewModel.
 */
package com.example.patrulinesapziurosmvvm.ui.task.list

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.patrulinesapziurosmvvm.data.repository.TaskRepository

class TaskListViewModelFactory(
    private val taskRepository: TaskRepository,
    private val context: Context
) : ViewModelProvider.NewInstanceFactory(){
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TaskListViewModel(taskRepository, context) as T
    }
}

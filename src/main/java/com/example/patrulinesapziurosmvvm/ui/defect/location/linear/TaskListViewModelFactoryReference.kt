/*
 * A Kodein TypeReference carrying the TaskListViewModelFactory type, for type-based binding or
 * retrieval.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location.linear

import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModelFactory

import org.kodein.di.TypeReference

class TaskListViewModelFactoryReference : TypeReference<TaskListViewModelFactory>()

/*
 * Suspends until the task list view model clears linear tasks.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location.linear

suspend fun DefectLinearActivity.clearLinearTasks() {
    taskListViewModel.clearLinearTasks()
}

/*
 * Links a task to an optional parent task and an optional defect code.
 */
package com.example.patrulinesapziurosmvvm.data.db.entity

data class ActiveTaskEntry (
    val taskId: Long,
    val parentTaskId: Long?,
    val defectCode: String?
)

/*
 * Gson model of a task-creation reply holding only the assigned id.
 */
package com.example.patrulinesapziurosmvvm.data.network.response

data class NewTaskEntryResponse(
    val id: Long
)

/*
 * Gson model of one page of tasks: the TaskEntry items plus counters for this page, its size and
 * the overall totals.
 */
package com.example.patrulinesapziurosmvvm.data.network.response

import com.example.patrulinesapziurosmvvm.data.db.entity.TaskEntry
import com.google.gson.annotations.SerializedName

data class CurrentTasksResponse(
    @SerializedName("items") val taskEntries: List<TaskEntry>,
    @SerializedName("page_number") val pageNumber: Long,
    @SerializedName("page_size") val pageSize: Long,
    @SerializedName("total_items") val totalItems: Long,
    @SerializedName("total_pages") val totalPages: Long
)

/*
 * Gson model of one job assignment, carrying its JobEntry list with the deadline, vehicle plate,
 * status and owning worker and unit.
 */
package com.example.patrulinesapziurosmvvm.data.network.response

import com.example.patrulinesapziurosmvvm.data.db.entity.JobEntry
import com.google.gson.annotations.SerializedName

data class CurrentJobsResponse(
    val deadline: String,
    val id: Long,
    @SerializedName("jobs") val jobEntries: List<JobEntry>,
    @SerializedName("license_plate") val licensePlate: String,
    val note: String?,
    @SerializedName("organization_unit_id") val organizationUnitId: Long,
    val status: String,
    @SerializedName("worker_id") val workerId: Long
)

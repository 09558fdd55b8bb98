/*
 * Plain value record of one task, with its id, title, status and organization unit.
 */
package com.example.patrulinesapziurosmvvm.data.db.entity

import com.google.gson.annotations.SerializedName

data class TaskEntry(
    val deadline: String?,
    val id: Long,
    val title: String,
    @SerializedName("license_plate")
    val licensePlate: String?,
    val note: String?,
    @SerializedName("organization_unit_id")
    val organizationUnitId: Long,
    val status: String,
    @SerializedName("worker_id")
    val workerId: Long?
)

/*
 * Carries one job record read by Gson, which binds snake_case keys such as road_from and road_to
 * to Kotlin properties.
 */
package com.example.patrulinesapziurosmvvm.data.db.entity

import com.google.gson.annotations.SerializedName

data class JobEntry(
    val channel: String,
    val id: Long,
    @SerializedName("job_cipher") val jobCipher: String,
    @SerializedName("job_quantity") val jobQuantity: Double,
    val note: String?,
    @SerializedName("organization_unit_id") val organizationUnitId: Long,
    @SerializedName("road_from") val roadFrom: Long,
    @SerializedName("road_number") val roadNumber: String,
    @SerializedName("road_maintenance_level") val roadMaintenanceLevel: String,
    @SerializedName("road_side") val roadSide: String,
    @SerializedName("road_to") val roadTo: Long,
    val status: String
) {
    // Local id, left out of equals/hashCode
    var localId: Long = 0
}

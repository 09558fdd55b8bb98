/*
 * Holds one defect favorite record as a Gson-mapped data class, where snake_case JSON keys bind to
 * camelCase properties through SerializedName.
 */
package com.example.patrulinesapziurosmvvm.data.db.entity

import com.google.gson.annotations.SerializedName

data class DefectFavoriteEntry(
    val cipher: String,
    @SerializedName("group_code") val groupCode: String?,
    @SerializedName("is_lakd") val isLakd: Boolean,
    @SerializedName("is_linear") val isLinear: Boolean,
    @SerializedName("job_cipher_ids") val jobCipherIds: List<Long>?,
    @SerializedName("job_name") val jobName: String,
    @SerializedName("job_name_in_app") val jobNameInApp: String,
    @SerializedName("can_be_not_marginal") val canBeNotMarginal: Boolean
) {
    // Local id, left out of equals/hashCode
    var localId: Long = 0
}

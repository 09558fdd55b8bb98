/*
 * Holds one defect type read by Gson from snake_case JSON keys, plus a separate local id.
 */
package com.example.patrulinesapziurosmvvm.data.db.entity

import com.google.gson.annotations.SerializedName

data class DefectEntry(
    val cipher: String,
    @SerializedName("group_code") val groupCode: String?,
    @SerializedName("is_lakd") val isLakd: Boolean,
    @SerializedName("is_linear") val isLinear: Boolean,
    @SerializedName("job_cipher_ids") val jobCipherIds: List<Long>?,
    @SerializedName("job_name") val jobName: String,
    @SerializedName("can_be_not_marginal") val canBeNotMarginal: Boolean
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; it starts at 0.
     */
    var localId: Long = 0
}

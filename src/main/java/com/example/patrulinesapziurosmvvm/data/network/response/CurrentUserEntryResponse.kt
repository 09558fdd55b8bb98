/*
 * Gson model of the signed-in user nested in AuthEntryResponse, mapping snake_case JSON keys to
 * camelCase properties.
 */
package com.example.patrulinesapziurosmvvm.data.network.response

import com.google.gson.annotations.SerializedName

data class CurrentUserEntryResponse(
    @SerializedName("full_name") val fullName: String,
    val id: Long,
    @SerializedName("organization_unit_id") val organizationUnitId: Long,
    val username: String
)

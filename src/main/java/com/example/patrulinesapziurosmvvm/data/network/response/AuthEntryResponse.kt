/*
 * Gson model of a login reply: an API token plus the nested signed-in user.
 */
package com.example.patrulinesapziurosmvvm.data.network.response

import com.google.gson.annotations.SerializedName

const val API_KEY_ID = 0L

data class AuthEntryResponse(
    @SerializedName("api_token") val apiToken: String,
    val user: CurrentUserEntryResponse
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; it starts at API_KEY_ID.
     */
    var localId: Long = API_KEY_ID
}

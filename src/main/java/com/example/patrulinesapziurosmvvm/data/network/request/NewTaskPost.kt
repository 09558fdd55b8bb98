/*
 * Request body pairing a user id and a mechanism id with a timestamp string, sent as JSON.
 */
package com.example.patrulinesapziurosmvvm.data.network.request

import com.google.gson.annotations.SerializedName

data class NewTaskPost(
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("mechanism_id")
    val mechanismId: Long,
    @SerializedName("date_time")
    val dateTime: String
)

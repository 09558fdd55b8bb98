/*
 * Request body with one date_time timestamp string, the same shape as FinishTaskPost.
 */
package com.example.patrulinesapziurosmvvm.data.network.request

import com.google.gson.annotations.SerializedName

data class StartTaskPost(
    @SerializedName("date_time")
    val dateTime: String
)

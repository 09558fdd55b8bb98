/*
 * Request body carrying a single timestamp string, serialized by Gson under the key date_time.
 */
package com.example.patrulinesapziurosmvvm.data.network.request

import com.google.gson.annotations.SerializedName

data class FinishTaskPost(
    @SerializedName("date_time")
    val dateTime: String
)

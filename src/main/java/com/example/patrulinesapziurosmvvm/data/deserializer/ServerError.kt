/*
 * Holds a server error message, read by Gson from the JSON "error" field.
 */
package com.example.patrulinesapziurosmvvm.data.deserializer

import com.google.gson.annotations.SerializedName

class ServerError {
    @SerializedName("error")
    var errorMsg: String? = null
}

/*
 * Login request body, serialized by Gson with the JSON keys username and password.
 */
package com.example.patrulinesapziurosmvvm.data.network.request

import com.google.gson.annotations.SerializedName

data class LoginPost(
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String
)

/*
 * Gson model of an upload reply carrying only the new id.
 */
package com.example.patrulinesapziurosmvvm.data.network.response

data class MediaUploadEntryResponse(
    val id: Long
)

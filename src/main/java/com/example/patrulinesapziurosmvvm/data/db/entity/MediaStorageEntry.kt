/*
 * Plain value record linking a stored file path to a task id.
 */
package com.example.patrulinesapziurosmvvm.data.db.entity

data class MediaStorageEntry (
    val mediaStorageId:Long,
    val taskId:Long,
    val cipher:String,
    val filePath:String,
    val defectCode:String?,
    val mediaId:Long?
)

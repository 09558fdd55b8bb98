/*
 * Request body describing a new defect within a task, with Gson mapping each property to the
 * snake_case key named in its SerializedName annotation.
 */
package com.example.patrulinesapziurosmvvm.data.network.request

import com.example.patrulinesapziurosmvvm.internals.RoadSide
import com.google.gson.annotations.SerializedName

/**
 * Only taskId, cipher, roadNumber and roadFrom are non-null; a default-configured Gson leaves any
 * null field out of the JSON, and the var fields can be changed after construction.
 */
data class NewDefectPost(
    @SerializedName("task_id")
    var taskId: Long,
    @SerializedName("cipher")
    var cipher: String,
    @SerializedName("road_number")
    var roadNumber: String,
    @SerializedName("road_side")
    var roadSide: RoadSide?,
    @SerializedName("road_from")
    var roadFrom: Long,
    @SerializedName("road_to")
    var roadTo: Long?,
    @SerializedName("comment")
    var comment: String?,
    @SerializedName("reaches_limit")
    var reachesLimit: Boolean?,
    @SerializedName("job_cipher")
    var jobCipher: String?,
    @SerializedName("job_amount")
    var jobAmount: Double?,
    @SerializedName("media_ids")
    var mediaIds: List<Long>?
)

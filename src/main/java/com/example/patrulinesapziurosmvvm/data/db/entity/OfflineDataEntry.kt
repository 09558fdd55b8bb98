/*
 * Plain value record of one stored offline action, with required id, methodType and creation date
 * string. Every other field is nullable, so an entry may leave any of them unset.
 */
package com.example.patrulinesapziurosmvvm.data.db.entity

import com.example.patrulinesapziurosmvvm.internals.RoadSide

data class OfflineDataEntry(
    val offlineDataId: Long,
    val methodType: String,
    val dateCreated: String,
    val taskId: Long?,
    val dateTime: String?,
    val userId: Long?,
    val mechanismId: Long?,
    val cipher: String?,
    val roadNumber: String?,
    val roadSide: RoadSide?,
    val roadFrom: Long?,
    val roadTo: Long?,
    val comment: String?,
    val reachesLimit: Boolean?,
    val jobCipher: String?,
    val jobAmount: Double?,
    val mediaIds: List<Long>?
)

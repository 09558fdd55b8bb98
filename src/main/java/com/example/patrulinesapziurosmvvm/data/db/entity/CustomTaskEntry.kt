/*
 * Holds one task with a title and mastery name; unlike TaskEntryFull, its deadline may be null.
 */
package com.example.patrulinesapziurosmvvm.data.db.entity

data class CustomTaskEntry(
    val deadline: String?,
    val id: Long,
    val title: String,
    val licensePlate: String?,
    val note: String?,
    val organizationUnitId: Long,
    val status: String,
    val workerId: Long?,
    val masteryName: String
)

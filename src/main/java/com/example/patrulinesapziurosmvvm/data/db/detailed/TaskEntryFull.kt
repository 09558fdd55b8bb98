/*
 * A plain data class holding one task row together with its organization unit name, exposed
 * through TaskEntryFullInterface.
 */
package com.example.patrulinesapziurosmvvm.data.db.detailed

data class TaskEntryFull(
    override val deadline: String,
    override val id: Long,
    override val licensePlate: String?,
    override val note: String?,
    override val organizationUnitId: Long,
    override val organizationUnitName: String,
    override val status: String,
    override val workerId: Long?
) : TaskEntryFullInterface

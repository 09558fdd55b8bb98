/*
 * Declares the read-only task fields, including the organization unit name, that TaskEntryFull
 * supplies.
 */
package com.example.patrulinesapziurosmvvm.data.db.detailed

interface TaskEntryFullInterface {
    val id: Long
    val note: String?
    val status: String
    val workerId: Long?
    val licensePlate: String?
    val organizationUnitId: Long
    val organizationUnitName: String
    val deadline: String
}

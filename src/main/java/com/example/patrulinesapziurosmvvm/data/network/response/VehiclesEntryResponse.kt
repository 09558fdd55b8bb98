/*
 * Holds one vehicle record; toString returns only vehicleName, so anything rendering it as text
 * shows just that name.
 */
package com.example.patrulinesapziurosmvvm.data.network.response

data class VehiclesEntryResponse(
    val id: Long,
    val inventoryNumber: String,
    val licensePlate: String,
    val vehicleName: String
) {
    override fun toString(): String {
        return vehicleName
    }
}

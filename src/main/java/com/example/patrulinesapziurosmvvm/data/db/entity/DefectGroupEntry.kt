/*
 * Pairs a group code with a name.
 */
package com.example.patrulinesapziurosmvvm.data.db.entity

data class DefectGroupEntry(
    val code: String,
    val name: String
) {
    /**
     * A body property, so data-class equality ignores it.
     */
    var localId: Long = 0
}

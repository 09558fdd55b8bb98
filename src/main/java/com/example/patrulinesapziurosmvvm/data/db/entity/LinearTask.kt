/*
 * Holds a task id and two nullable road fields, with no Gson annotations.
 */
package com.example.patrulinesapziurosmvvm.data.db.entity

data class LinearTask(
    val linearTaskId: Long,
    val roadNumber: String?,
    val roadStart: String?
)

/*
 * Holds one organization structure node, and Gson maps the snake_case keys parent_id and
 * rivile_code onto its properties.
 */
package com.example.patrulinesapziurosmvvm.data.db.entity

import com.google.gson.annotations.SerializedName

data class CurrentOrganizationStructureEntry(
    val id: Long,
    val level: String,
    val name: String,
    @SerializedName("parent_id") val parentId: Long?,
    @SerializedName("rivile_code") val rivileCode: String?
)

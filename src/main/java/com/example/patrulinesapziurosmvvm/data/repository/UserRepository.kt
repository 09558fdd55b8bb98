/*
 * Declares the user operations: exchange a username and password for an AuthEntryResponse, and
 * resolve an organization unit id to its structure entry.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context

import com.example.patrulinesapziurosmvvm.data.db.entity.CurrentOrganizationStructureEntry
import com.example.patrulinesapziurosmvvm.data.network.response.AuthEntryResponse
import com.example.patrulinesapziurosmvvm.internals.Response

interface UserRepository{
    suspend fun getAuthKeyNew(username: String, password: String): Response<AuthEntryResponse>
    /**
     * The data is nullable, so a Response can come back with no unit in it.
     */
    suspend fun getOrganizationUnitNew(context: Context, organizationUnitId: Long): Response<CurrentOrganizationStructureEntry?>
}

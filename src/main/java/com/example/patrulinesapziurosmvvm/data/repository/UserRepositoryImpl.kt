/*
 * Authenticates users through the network source and resolves a user's organization unit from a
 * locally cached organization structure. When the device is online, the structure is first
 * downloaded and written to the DAO. Every lookup then reads from the DAO, so an offline call
 * works from whatever was cached last. Both methods switch to Dispatchers.IO, so callers may
 * invoke them from the main thread.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context

import com.example.patrulinesapziurosmvvm.data.db.CurrentOrganizationStructureDao
import com.example.patrulinesapziurosmvvm.data.db.entity.CurrentOrganizationStructureEntry
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.network.request.LoginPost
import com.example.patrulinesapziurosmvvm.data.network.response.AuthEntryResponse
import com.example.patrulinesapziurosmvvm.internals.LogicHelper
import com.example.patrulinesapziurosmvvm.internals.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepositoryImpl(
    private val currentOrganizationStructureDao: CurrentOrganizationStructureDao,
    private val appNetworkDataSource: AppNetworkDataSource
) : UserRepository {
    /**
     * Passes the network source's Response straight through with no caching or local fallback.
     */
    override suspend fun getAuthKeyNew(username: String, password: String): Response<AuthEntryResponse> = withContext(Dispatchers.IO){
        return@withContext appNetworkDataSource.postAuthorizationNew(LoginPost(username, password))
    }

    override suspend fun getOrganizationUnitNew(context: Context, organizationUnitId: Long):
            Response<CurrentOrganizationStructureEntry?> = withContext(Dispatchers.IO){

        // Each exit path fills only the fields it needs; any field left unset keeps the default
        // that Response() gives it.
        val result: Response<CurrentOrganizationStructureEntry?> = Response()

        // Refresh the cached structure when online; otherwise fall back to the local copy
        if(LogicHelper.isOnline(context)){
            // A failed download ends the call at once with the network message, and the local
            // cache is not consulted.
            val response = appNetworkDataSource.getOrganizationStructureNew()
            if (!response.success){
                result.success = false
                result.message = response.message
                result.data = null
                return@withContext result
            }

            // Writes the downloaded structure before the level lookup below, so the lookup reads
            // the fresh copy.
            currentOrganizationStructureDao.insert(response.data!!)
        }

        val level = currentOrganizationStructureDao.getOrganizationUnitLevel(organizationUnitId)

        // If the unit id is not in the cached structure, only the message is set and success is
        // not touched here.
        if (level == null){
            result.message = "Vartotojo padalinio nėra padalinių sarašе."

            return@withContext result
        }

        result.success = true
        result.message = "Operacija atlikta."

        // A "mastery" unit resolves to its parent unit
        if (level.level == "mastery"){
            // Example: unit 42 with level "mastery" and parentId 7 returns unit 7. If parentId is
            // null, unit 42 itself is returned.
            result.data = currentOrganizationStructureDao.getOrganizationUnitNew(level.parentId ?: organizationUnitId)
            return@withContext result
        }

        result.data = currentOrganizationStructureDao.getOrganizationUnitNew(organizationUnitId)
        return@withContext result
    }
}

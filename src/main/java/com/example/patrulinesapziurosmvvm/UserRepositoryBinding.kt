/*
 * Builds the user repository from two container lookups, an organization-structure DAO and a
 * network data source, joining local storage and network access in one object.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.CurrentOrganizationStructureDao
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.repository.UserRepositoryImpl
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object UserRepositoryBinding : Function1<NoArgSimpleBindingKodein<*>, UserRepositoryImpl> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): UserRepositoryImpl {
        // Arguments go in constructor order, DAO first and network source second; both are
        // requested by interface type, so bindings for those exact types must exist or resolution
        // fails.
        return UserRepositoryImpl(
            bindingKodein.instance<CurrentOrganizationStructureDao>(),
            bindingKodein.instance<AppNetworkDataSource>()
        )
    }
}

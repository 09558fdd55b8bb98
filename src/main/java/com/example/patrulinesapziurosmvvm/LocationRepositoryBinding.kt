/*
 * Builds a LocationRepositoryImpl by resolving a LocationDao, the network source and an android
 * Context from the current Kodein binding context. Each dependency is looked up by its captured
 * type with a null tag, so only untagged bindings match.
 */
package com.example.patrulinesapziurosmvvm

import android.content.Context

import com.example.patrulinesapziurosmvvm.data.db.LocationDao
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.repository.LocationRepositoryImpl

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * This function object is meant to be passed to a Kodein binding.
 */
internal object LocationRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> LocationRepositoryImpl {
    /**
     * A missing untagged binding makes the lookup fail before construction.
     */
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): LocationRepositoryImpl {
        // The positional order is DAO, network source, Context, and it must match the constructor.
        return LocationRepositoryImpl(
            bindingKodein.Instance<LocationDao>(TT(LocationDaoType()), null),
            bindingKodein.Instance<AppNetworkDataSource>(TT(LocationNetworkSourceType()), null),
            bindingKodein.Instance<Context>(TT(ContextType()), null)
        )
    }
}

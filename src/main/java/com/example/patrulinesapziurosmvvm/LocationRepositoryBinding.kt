package com.example.patrulinesapziurosmvvm

import android.content.Context

import com.example.patrulinesapziurosmvvm.data.db.LocationDao
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.repository.LocationRepositoryImpl

import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Provider that builds LocationRepositoryImpl from the location DAO, the network source and a
 * Context.
 */
internal object LocationRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> LocationRepositoryImpl {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): LocationRepositoryImpl {
        // The cast throws ClassCastException if the binding context is not DKodeinAware.
        val kodein = singleton as DKodeinAware
        // Positional arguments; Context must stay third to match the constructor.
        return LocationRepositoryImpl(
            kodein.dkodein.Instance<LocationDao>(TT(LocationDaoType()), null),
            kodein.dkodein.Instance<AppNetworkDataSource>(TT(LocationNetworkSourceType()), null),
            kodein.dkodein.Instance<Context>(TT(ContextType()), null)
        )
    }
}

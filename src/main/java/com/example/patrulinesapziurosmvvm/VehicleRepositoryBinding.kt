/*
 * Builds a VehicleRepositoryImpl from a VehicleDao and the network source, both resolved from the
 * Kodein binding context. Each is resolved as an untagged instance by its captured type.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.VehicleDao
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.repository.VehicleRepositoryImpl

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * This function object is meant to serve as a Kodein binding's creation function.
 */
internal object VehicleRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> VehicleRepositoryImpl {
    /**
     * Resolution fails if either type has no untagged binding.
     */
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): VehicleRepositoryImpl {
        // The DAO comes first and the network source second, matching the constructor's positional
        // order.
        return VehicleRepositoryImpl(
            bindingKodein.Instance<VehicleDao>(TT(VehicleDaoType()), null),
            bindingKodein.Instance<AppNetworkDataSource>(TT(VehicleNetworkSourceType()), null)
        )
    }
}

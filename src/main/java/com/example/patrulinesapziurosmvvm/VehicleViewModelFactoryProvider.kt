package com.example.patrulinesapziurosmvvm

import android.content.Context
import com.example.patrulinesapziurosmvvm.data.repository.VehicleRepository
import com.example.patrulinesapziurosmvvm.ui.mechanism.VehicleViewModelFactory
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object VehicleViewModelFactoryProvider :
    Function1<NoArgBindingKodein<*>, VehicleViewModelFactory> {
    override fun invoke(factory: NoArgBindingKodein<*>): VehicleViewModelFactory {
        // Cast once for both lookups. A context that is not DKodeinAware throws
        // ClassCastException.
        val aware = factory as DKodeinAware
        // Repository comes first, then Context, matching the constructor.
        return VehicleViewModelFactory(
            aware.dkodein.Instance(TT(VehicleRepositoryProviderType()), null),
            aware.dkodein.Instance(TT(ContextProviderType()), null)
        )
    }
}

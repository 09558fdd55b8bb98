/*
 * Kodein provider that assembles a VehicleViewModelFactory from two untagged lookups, the
 * VehicleRepository and the Android Context.
 */
package com.example.patrulinesapziurosmvvm

import android.content.Context
import com.example.patrulinesapziurosmvvm.data.repository.VehicleRepository
import com.example.patrulinesapziurosmvvm.ui.mechanism.VehicleViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object VehicleViewModelFactoryProvider :
    Function1<NoArgBindingKodein<*>, VehicleViewModelFactory> {
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): VehicleViewModelFactory {
        // Arguments resolve left to right, repository first and then Context, and if either
        // binding is missing the lookup fails before the factory is constructed.
        return VehicleViewModelFactory(
            bindingKodein.Instance(TT(VehicleRepositoryProviderType()), null),
            bindingKodein.Instance(TT(ContextProviderType()), null)
        )
    }
}

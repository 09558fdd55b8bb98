/*
 * Builds a LocationViewModelFactory for Kodein by fetching the untagged LocationRepository and
 * passing it to the factory constructor. Because the constructor runs on every invoke, each call
 * yields a new factory object.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.LocationRepository
import com.example.patrulinesapziurosmvvm.ui.defect.location.LocationViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object LocationViewModelFactoryProvider :
    Function1<NoArgBindingKodein<*>, LocationViewModelFactory> {
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): LocationViewModelFactory =
        LocationViewModelFactory(
            bindingKodein.Instance(TT(LocationRepositoryProviderType()), null)
        )
}

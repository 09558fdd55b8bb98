/*
 * Creates an OfflineDataViewModelFactory for Kodein: invoke resolves the untagged
 * OfflineDataRepository and hands it to the factory constructor.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.OfflineDataRepository
import com.example.patrulinesapziurosmvvm.io.OfflineDataViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object OfflineDataViewModelFactoryProvider :
    Function1<NoArgBindingKodein<*>, OfflineDataViewModelFactory> {
    /**
     * Nothing is cached here, so each call yields a fresh factory instance.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): OfflineDataViewModelFactory =
        OfflineDataViewModelFactory(
            bindingKodein.Instance(TT(OfflineDataRepositoryProviderType()), null)
        )
}

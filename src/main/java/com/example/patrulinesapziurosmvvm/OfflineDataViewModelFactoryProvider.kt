package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.OfflineDataRepository
import com.example.patrulinesapziurosmvvm.io.OfflineDataViewModelFactory
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Supplies the untagged OfflineDataRepository. The null tag means a binding that exists only under
 * a tag will not match.
 */
internal object OfflineDataViewModelFactoryProvider :
    Function1<NoArgBindingKodein<*>, OfflineDataViewModelFactory> {
    override fun invoke(factory: NoArgBindingKodein<*>): OfflineDataViewModelFactory =
        OfflineDataViewModelFactory(
            (factory as DKodeinAware).dkodein.Instance(TT(OfflineDataRepositoryProviderType()), null)
        )
}

/*
 * Builds OfflineDataRepositoryImpl from four container-resolved dependencies, using the simple
 * no-argument binding context instead of the one the view model factories use.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.OfflineDataRepositoryImpl
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object OfflineDataRepositoryBinding :
    (NoArgSimpleBindingKodein<Any?>) -> OfflineDataRepositoryImpl {
    /**
     * Each instance() infers its type from the matching constructor parameter, so reordering
     * parameters needs no change here.
     */
    override fun invoke(dKodein: NoArgSimpleBindingKodein<Any?>): OfflineDataRepositoryImpl =
        OfflineDataRepositoryImpl(
            dKodein.instance(),
            dKodein.instance(),
            dKodein.instance(),
            dKodein.instance(),
        )

}

/*
 * Builds the network data source from the container's API service, so this binding sits one step
 * above the API service binding in the dependency chain.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSourceImpl
import com.example.patrulinesapziurosmvvm.data.network.PatrolInspectionApiService
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object AppNetworkDataSourceBinding : Function1<NoArgSimpleBindingKodein<*>, AppNetworkDataSourceImpl> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): AppNetworkDataSourceImpl {
        // Returns the concrete implementation type, so lookups by that exact type match this
        // binding.
        return AppNetworkDataSourceImpl(bindingKodein.instance<PatrolInspectionApiService>())
    }
}

/*
 * Builds the API service by resolving a connectivity interceptor from the Kodein container and
 * passing it to the service constructor.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.network.ConnectivityInterceptor
import com.example.patrulinesapziurosmvvm.data.network.PatrolInspectionApiService
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object ApiServiceBinding : Function1<NoArgSimpleBindingKodein<*>, PatrolInspectionApiService> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): PatrolInspectionApiService {
        // The interceptor is requested by its interface type, so some binding for that exact type
        // must exist or resolution fails.
        return PatrolInspectionApiService(bindingKodein.instance<ConnectivityInterceptor>())
    }
}

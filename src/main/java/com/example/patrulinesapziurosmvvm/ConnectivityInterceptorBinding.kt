/*
 * Builds the connectivity interceptor from the Android Context that the container resolves, so a
 * Context binding is required before this runs.
 */
package com.example.patrulinesapziurosmvvm

import android.content.Context
import com.example.patrulinesapziurosmvvm.data.network.ConnectivityInterceptorImpl
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object ConnectivityInterceptorBinding : Function1<NoArgSimpleBindingKodein<*>, ConnectivityInterceptorImpl> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): ConnectivityInterceptorImpl {
        // The declared result is the concrete implementation rather than an interface type.
        return ConnectivityInterceptorImpl(bindingKodein.instance<Context>())
    }
}

/*
 * Captures ConnectivityInterceptor as a reified Kodein type reference for binding lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.network.ConnectivityInterceptor
import org.kodein.di.TypeReference

class ConnectivityInterceptorType : TypeReference<ConnectivityInterceptor>()

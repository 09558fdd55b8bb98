/*
 * Captures the AppNetworkDataSource type as a Kodein type token for binding lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import org.kodein.di.TypeReference

class AppNetworkDataSourceType : TypeReference<AppNetworkDataSource>()

/*
 * Captures AppNetworkDataSource as a type token; the key is that type.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource

import org.kodein.di.TypeReference

class MediaDataSourceType : TypeReference<AppNetworkDataSource>()

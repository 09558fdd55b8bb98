/*
 * Kodein type reference for OfflineDataRepository, used by OfflineDataViewModelFactoryProvider.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.OfflineDataRepository
import org.kodein.di.TypeReference

class OfflineDataRepositoryProviderType : TypeReference<OfflineDataRepository>()

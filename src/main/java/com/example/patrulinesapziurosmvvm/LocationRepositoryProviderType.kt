/*
 * Kodein type reference for LocationRepository, used by LocationViewModelFactoryProvider to fetch
 * the repository.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.LocationRepository
import org.kodein.di.TypeReference

class LocationRepositoryProviderType : TypeReference<LocationRepository>()

/*
 * Kodein type reference capturing LocationRepository, the same type that
 * LocationRepositoryProviderType captures.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.LocationRepository
import org.kodein.di.TypeReference

class LocationRepositoryBindType : TypeReference<LocationRepository>()

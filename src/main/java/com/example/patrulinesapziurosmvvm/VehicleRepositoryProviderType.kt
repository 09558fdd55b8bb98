/*
 * Kodein type reference for VehicleRepository, used by the VehicleViewModelFactoryProvider lookup.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.VehicleRepository
import org.kodein.di.TypeReference

class VehicleRepositoryProviderType : TypeReference<VehicleRepository>()

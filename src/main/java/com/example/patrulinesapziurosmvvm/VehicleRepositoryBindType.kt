/*
 * Kodein type reference capturing VehicleRepository, the same type that
 * VehicleRepositoryProviderType captures.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.VehicleRepository
import org.kodein.di.TypeReference

class VehicleRepositoryBindType : TypeReference<VehicleRepository>()

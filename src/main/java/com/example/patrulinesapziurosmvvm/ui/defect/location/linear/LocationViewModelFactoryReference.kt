/*
 * A Kodein TypeReference that carries the LocationViewModelFactory type, for binding or retrieving
 * it by type.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location.linear

import com.example.patrulinesapziurosmvvm.ui.defect.location.LocationViewModelFactory

import org.kodein.di.TypeReference

class LocationViewModelFactoryReference : TypeReference<LocationViewModelFactory>()

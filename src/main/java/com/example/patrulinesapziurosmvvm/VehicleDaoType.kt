/*
 * Captures VehicleDao as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.VehicleDao

import org.kodein.di.TypeReference

class VehicleDaoType : TypeReference<VehicleDao>()

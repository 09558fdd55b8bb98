/*
 * Captures LocationDao as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.LocationDao

import org.kodein.di.TypeReference

class LocationDaoType : TypeReference<LocationDao>()

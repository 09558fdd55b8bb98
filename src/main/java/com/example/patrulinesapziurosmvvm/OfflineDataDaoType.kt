/*
 * Captures OfflineDataDao as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.OfflineDataDao

import org.kodein.di.TypeReference

class OfflineDataDaoType : TypeReference<OfflineDataDao>()

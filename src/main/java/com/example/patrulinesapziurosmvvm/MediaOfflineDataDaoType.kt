/*
 * Captures OfflineDataDao as a type token; the key is that type.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.OfflineDataDao

import org.kodein.di.TypeReference

class MediaOfflineDataDaoType : TypeReference<OfflineDataDao>()

/*
 * Captures MediaStorageDao as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.MediaStorageDao

import org.kodein.di.TypeReference

class MediaStorageDaoType : TypeReference<MediaStorageDao>()

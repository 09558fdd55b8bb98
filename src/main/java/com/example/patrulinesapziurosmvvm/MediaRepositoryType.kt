/*
 * Captures MediaRepository as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.MediaRepository

import org.kodein.di.TypeReference

class MediaRepositoryType : TypeReference<MediaRepository>()

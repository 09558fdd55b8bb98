/*
 * Kodein type reference capturing MediaRepository, the same type that MediaRepositoryProviderType
 * captures.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.MediaRepository
import org.kodein.di.TypeReference

class MediaRepositoryBindType : TypeReference<MediaRepository>()

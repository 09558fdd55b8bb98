/*
 * Kodein type reference for MediaRepository, consumed by the MediaViewModelFactoryProvider lookup.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.MediaRepository
import org.kodein.di.TypeReference

class MediaRepositoryProviderType : TypeReference<MediaRepository>()

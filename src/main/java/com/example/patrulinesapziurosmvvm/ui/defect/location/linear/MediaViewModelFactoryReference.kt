/*
 * A Kodein TypeReference carrying the MediaViewModelFactory type, for type-based binding or
 * retrieval.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location.linear

import com.example.patrulinesapziurosmvvm.ui.media.MediaViewModelFactory

import org.kodein.di.TypeReference

class MediaViewModelFactoryReference : TypeReference<MediaViewModelFactory>()

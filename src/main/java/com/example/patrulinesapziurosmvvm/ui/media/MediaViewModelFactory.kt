/*
 * Builds a MediaViewModel over the repository it holds, whatever class is requested. The cast to T
 * is not checked, so ask only for that one.
 */
package com.example.patrulinesapziurosmvvm.ui.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.data.repository.MediaRepository

class MediaViewModelFactory(
    private val mediaRepository: MediaRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MediaViewModel(mediaRepository) as T
    }
}

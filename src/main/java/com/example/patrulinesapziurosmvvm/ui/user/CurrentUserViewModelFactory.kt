/*
 * Builds a CurrentUserViewModel over the UserRepository it holds, whatever class is requested. The
 * cast to T is not checked, so ask only for that one.
 */
package com.example.patrulinesapziurosmvvm.ui.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.data.repository.UserRepository

class CurrentUserViewModelFactory(
    private val userRepository: UserRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CurrentUserViewModel(userRepository) as T
    }
}

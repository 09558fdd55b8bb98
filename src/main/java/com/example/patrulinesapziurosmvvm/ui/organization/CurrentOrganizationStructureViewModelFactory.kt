/*
 * Builds a CurrentOrganizationStructureViewModel over the UserRepository it holds, whatever class
 * is requested. The cast to T is not checked, so ask only for that class.
 */
package com.example.patrulinesapziurosmvvm.ui.organization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.data.repository.UserRepository

class CurrentOrganizationStructureViewModelFactory(
    private val userRepository: UserRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CurrentOrganizationStructureViewModel(userRepository) as T
    }
}

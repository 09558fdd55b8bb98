/*
 * Hands the user repository's login call to the UI layer through a ViewModel.
 */
package com.example.patrulinesapziurosmvvm.ui.user

import androidx.lifecycle.ViewModel

import com.example.patrulinesapziurosmvvm.data.network.response.AuthEntryResponse
import com.example.patrulinesapziurosmvvm.data.repository.UserRepository
import com.example.patrulinesapziurosmvvm.internals.Response

class CurrentUserViewModel (
    private val userRepository: UserRepository

) : ViewModel() {

    /**
     * Passes the credentials to the repository and returns its Response as is; it must be called
     * from a coroutine.
     */
    suspend fun getAuthKeyNew(username: String, password: String)
            : Response<AuthEntryResponse> {
    return userRepository.getAuthKeyNew(username, password)
    }
}

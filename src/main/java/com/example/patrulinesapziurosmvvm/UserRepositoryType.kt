/*
 * Kodein type reference capturing UserRepository for binding and retrieval.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.UserRepository
import org.kodein.di.TypeReference

class UserRepositoryType : TypeReference<UserRepository>()

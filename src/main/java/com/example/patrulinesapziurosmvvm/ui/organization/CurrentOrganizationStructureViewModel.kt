/*
 * Exposes one suspend lookup that asks UserRepository for the organization unit with the given
 * subunit id; the Response may carry null data, which callers must handle before reading a name.
 */
package com.example.patrulinesapziurosmvvm.ui.organization

import android.content.Context
import androidx.lifecycle.ViewModel
import com.example.patrulinesapziurosmvvm.data.db.entity.CurrentOrganizationStructureEntry
import com.example.patrulinesapziurosmvvm.data.repository.UserRepository
import com.example.patrulinesapziurosmvvm.internals.Response

class CurrentOrganizationStructureViewModel(
    private val userRepository: UserRepository
) : ViewModel() {
    suspend fun getSubunitName(context: Context, subunitId: Long): Response<CurrentOrganizationStructureEntry?> = userRepository.getOrganizationUnitNew(context, subunitId)
}

/*
 * Supplies Kodein with a CurrentOrganizationStructureViewModelFactory whose single dependency is
 * looked up in the container by the parameter's type.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.ui.organization.CurrentOrganizationStructureViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object CurrentOrganizationStructureViewModelFactoryBinding : (NoArgBindingKodein<Any?>) -> CurrentOrganizationStructureViewModelFactory {
    /**
     * Resolution throws at call time if nothing is bound for that type.
     */
    override fun invoke(binding: NoArgBindingKodein<Any?>): CurrentOrganizationStructureViewModelFactory =
        CurrentOrganizationStructureViewModelFactory(
            binding.instance()
        )
}

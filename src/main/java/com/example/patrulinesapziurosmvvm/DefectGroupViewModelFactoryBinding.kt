/*
 * Builds a DefectGroupViewModelFactory for Kodein, pulling both constructor arguments from the
 * container by the types the constructor declares.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.ui.defect.group.DefectGroupViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object DefectGroupViewModelFactoryBinding :
    (NoArgBindingKodein<Any?>) -> DefectGroupViewModelFactory {
    /**
     * Every invocation returns a newly built factory.
     */
    override fun invoke(binding: NoArgBindingKodein<Any?>): DefectGroupViewModelFactory =
        DefectGroupViewModelFactory(binding.instance(), binding.instance()
        )
}

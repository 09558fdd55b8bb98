/*
 * Supplies Kodein with a DefectViewModelFactory, resolving its two constructor arguments from the
 * container by type.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.ui.defect.DefectViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object DefectViewModelFactoryBinding : (NoArgBindingKodein<Any?>) -> DefectViewModelFactory {
    /**
     * Missing bindings surface as an error when this runs.
     */
    override fun invoke(binding: NoArgBindingKodein<Any?>): DefectViewModelFactory =
        DefectViewModelFactory(binding.instance(), binding.instance()
        )
}

/*
 * Provides Kodein with a DefectFavoriteViewModelFactory whose two dependencies are each resolved
 * from the container by parameter type.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.ui.defect.favorite.DefectFavoriteViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object DefectFavoriteViewModelFactoryBinding : (NoArgBindingKodein<Any?>) -> DefectFavoriteViewModelFactory {
    /**
     * Each instance() call takes its type from the matching constructor parameter.
     */
    override fun invoke(binding: NoArgBindingKodein<Any?>): DefectFavoriteViewModelFactory =
        DefectFavoriteViewModelFactory(binding.instance(), binding.instance()
        )
}

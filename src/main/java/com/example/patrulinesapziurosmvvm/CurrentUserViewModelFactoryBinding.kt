/*
 * Creates a CurrentUserViewModelFactory for Kodein, with its one constructor argument resolved
 * from the container by inferred type.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.ui.user.CurrentUserViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object CurrentUserViewModelFactoryBinding : (NoArgBindingKodein<Any?>) -> CurrentUserViewModelFactory {
    /**
     * A new factory is built on each call.
     */
    override fun invoke(binding: NoArgBindingKodein<Any?>): CurrentUserViewModelFactory =
        CurrentUserViewModelFactory(
            binding.instance()
        )
}

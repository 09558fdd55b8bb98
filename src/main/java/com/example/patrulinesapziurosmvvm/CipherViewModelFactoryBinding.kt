/*
 * Builds a CipherViewModelFactory for Kodein, resolving both constructor arguments from the
 * container by the type each parameter expects.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.ui.job.cipher.CipherViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object CipherViewModelFactoryBinding : (NoArgBindingKodein<Any?>) -> CipherViewModelFactory {
    /**
     * A new factory is created on every invocation.
     */
    override fun invoke(binding: NoArgBindingKodein<Any?>): CipherViewModelFactory =
        CipherViewModelFactory(binding.instance(), binding.instance()
        )
}

/*
 * Provides Kodein with a TaskDetailViewModelFactory whose two dependencies are resolved from the
 * container by parameter type.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.ui.job.TaskDetailViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object TaskDetailViewModelFactoryBinding : (NoArgBindingKodein<Any?>) -> TaskDetailViewModelFactory {
    /**
     * A new factory is created on every call.
     */
    override fun invoke(binding: NoArgBindingKodein<Any?>): TaskDetailViewModelFactory =
        TaskDetailViewModelFactory(binding.instance(), binding.instance()
        )
}

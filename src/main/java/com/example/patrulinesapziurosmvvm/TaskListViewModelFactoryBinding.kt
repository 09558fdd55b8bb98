/*
 * Builds a TaskListViewModelFactory for Kodein, resolving both constructor arguments from the
 * container by the types they declare.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object TaskListViewModelFactoryBinding : (NoArgBindingKodein<Any?>) -> TaskListViewModelFactory {
    /**
     * Each invocation returns a newly built factory.
     */
    override fun invoke(binding: NoArgBindingKodein<Any?>): TaskListViewModelFactory =
        TaskListViewModelFactory(binding.instance(), binding.instance()
        )
}

/*
 * Builds a TaskRepositoryImpl by resolving five task-related DAOs and the network source from a
 * Kodein binding context. Each dependency is keyed by the type a TypeReference subclass captures,
 * wrapped with TT, with a null tag so only untagged bindings match.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.ActiveTaskDao
import com.example.patrulinesapziurosmvvm.data.db.JobListDao
import com.example.patrulinesapziurosmvvm.data.db.LinearTaskDao
import com.example.patrulinesapziurosmvvm.data.db.OfflineDataDao
import com.example.patrulinesapziurosmvvm.data.db.TaskListDao
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.repository.TaskRepositoryImpl

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * This function object lets a Kodein binding build the repository on demand.
 */
internal object TaskRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> TaskRepositoryImpl {
    /**
     * Any dependency without an untagged binding makes Kodein fail the lookup here.
     */
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): TaskRepositoryImpl {
        // The argument order is task list, job list, active task, linear task, offline data and
        // then network. It must match the TaskRepositoryImpl constructor positionally.
        return TaskRepositoryImpl(
            bindingKodein.Instance<TaskListDao>(TT(TaskListDaoType()), null),
            bindingKodein.Instance<JobListDao>(TT(JobListDaoType()), null),
            bindingKodein.Instance<ActiveTaskDao>(TT(ActiveTaskDaoType()), null),
            bindingKodein.Instance<LinearTaskDao>(TT(LinearTaskDaoType()), null),
            bindingKodein.Instance<OfflineDataDao>(TT(OfflineDataDaoType()), null),
            bindingKodein.Instance<AppNetworkDataSource>(TT(TaskNetworkSourceType()), null)
        )
    }
}

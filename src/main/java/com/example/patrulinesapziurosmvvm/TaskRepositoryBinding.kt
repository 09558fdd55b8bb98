package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.ActiveTaskDao
import com.example.patrulinesapziurosmvvm.data.db.JobListDao
import com.example.patrulinesapziurosmvvm.data.db.LinearTaskDao
import com.example.patrulinesapziurosmvvm.data.db.OfflineDataDao
import com.example.patrulinesapziurosmvvm.data.db.TaskListDao
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.repository.TaskRepositoryImpl

import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Provider that builds TaskRepositoryImpl from six untagged bindings whenever the binding it is
 * registered with asks for an instance.
 */
internal object TaskRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> TaskRepositoryImpl {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): TaskRepositoryImpl {
        // Direct retrieval goes through dkodein. The cast throws ClassCastException if the binding
        // context is not DKodeinAware.
        val kodein = singleton as DKodeinAware
        // Arguments are positional and must follow the constructor's parameter order. A missing
        // binding fails here, when the repository is built.
        return TaskRepositoryImpl(
            kodein.dkodein.Instance<TaskListDao>(TT(TaskListDaoType()), null),
            kodein.dkodein.Instance<JobListDao>(TT(JobListDaoType()), null),
            kodein.dkodein.Instance<ActiveTaskDao>(TT(ActiveTaskDaoType()), null),
            kodein.dkodein.Instance<LinearTaskDao>(TT(LinearTaskDaoType()), null),
            kodein.dkodein.Instance<OfflineDataDao>(TT(OfflineDataDaoType()), null),
            kodein.dkodein.Instance<AppNetworkDataSource>(TT(TaskNetworkSourceType()), null)
        )
    }
}

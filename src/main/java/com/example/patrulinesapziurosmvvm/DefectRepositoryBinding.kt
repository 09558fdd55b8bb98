package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.DefectDao
import com.example.patrulinesapziurosmvvm.data.db.DefectFavoriteDao
import com.example.patrulinesapziurosmvvm.data.db.DefectGroupDao
import com.example.patrulinesapziurosmvvm.data.db.JobCipherDao
import com.example.patrulinesapziurosmvvm.data.db.OfflineDataDao
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.repository.DefectRepositoryImpl

import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Provider that builds DefectRepositoryImpl from five DAOs and the network source, all untagged.
 */
internal object DefectRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> DefectRepositoryImpl {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): DefectRepositoryImpl {
        // The cast throws ClassCastException if the binding context is not DKodeinAware. It is
        // needed for dkodein retrieval.
        val kodein = singleton as DKodeinAware
        // Order is positional and must match DefectRepositoryImpl's constructor. Both
        // OfflineDataDao and AppNetworkDataSource resolve by type, so this repository gets the
        // same bindings as the task repository.
        return DefectRepositoryImpl(
            kodein.dkodein.Instance<DefectGroupDao>(TT(DefectGroupDaoType()), null),
            kodein.dkodein.Instance<DefectDao>(TT(DefectDaoType()), null),
            kodein.dkodein.Instance<DefectFavoriteDao>(TT(DefectFavoriteDaoType()), null),
            kodein.dkodein.Instance<JobCipherDao>(TT(JobCipherDaoType()), null),
            kodein.dkodein.Instance<OfflineDataDao>(TT(DefectOfflineDataDaoType()), null),
            kodein.dkodein.Instance<AppNetworkDataSource>(TT(DefectNetworkSourceType()), null)
        )
    }
}

/*
 * Builds a DefectRepositoryImpl inside a Kodein binding by resolving five DAOs and one network
 * source. Each dependency is found through the type captured by a TypeReference subclass. TT turns
 * that subclass into a type token, and a null tag limits the match to untagged bindings.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.DefectDao
import com.example.patrulinesapziurosmvvm.data.db.DefectFavoriteDao
import com.example.patrulinesapziurosmvvm.data.db.DefectGroupDao
import com.example.patrulinesapziurosmvvm.data.db.JobCipherDao
import com.example.patrulinesapziurosmvvm.data.db.OfflineDataDao
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.repository.DefectRepositoryImpl

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * This is a plain function value, so a Kodein provider or singleton binding can call it to create
 * the repository.
 */
internal object DefectRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> DefectRepositoryImpl {
    /**
     * If any dependency lacks an untagged binding, Kodein fails the lookup here and no repository
     * is built.
     */
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): DefectRepositoryImpl {
        // The arguments are positional, so their order must match the DefectRepositoryImpl
        // constructor. The offline DAO and network source are keyed by their plain types, not by
        // the Defect-prefixed class names.
        return DefectRepositoryImpl(
            bindingKodein.Instance<DefectGroupDao>(TT(DefectGroupDaoType()), null),
            bindingKodein.Instance<DefectDao>(TT(DefectDaoType()), null),
            bindingKodein.Instance<DefectFavoriteDao>(TT(DefectFavoriteDaoType()), null),
            bindingKodein.Instance<JobCipherDao>(TT(JobCipherDaoType()), null),
            bindingKodein.Instance<OfflineDataDao>(TT(DefectOfflineDataDaoType()), null),
            bindingKodein.Instance<AppNetworkDataSource>(TT(DefectNetworkSourceType()), null)
        )
    }
}

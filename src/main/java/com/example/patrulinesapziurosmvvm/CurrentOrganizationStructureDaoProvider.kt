package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.CurrentOrganizationStructureDao
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Each invocation looks up the untagged PatrolInspectionDatabase, then asks it for the DAO.
 */
internal object CurrentOrganizationStructureDaoProvider :
    Function1<NoArgSimpleBindingKodein<*>, CurrentOrganizationStructureDao> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): CurrentOrganizationStructureDao =
        bindingKodein.Instance(TT(CurrentOrganizationStructureDaoDatabaseType()), null)
            .currentOrganizationStructureDao()
}

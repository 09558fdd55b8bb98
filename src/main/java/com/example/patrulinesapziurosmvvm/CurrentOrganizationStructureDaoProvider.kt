package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.CurrentOrganizationStructureDao
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Each invocation looks up the untagged PatrolInspectionDatabase, then asks it for the DAO. A
 * non-DKodeinAware context throws.
 */
internal object CurrentOrganizationStructureDaoProvider :
    Function1<NoArgSimpleBindingKodein<*>, CurrentOrganizationStructureDao> {
    override fun invoke(factory: NoArgSimpleBindingKodein<*>): CurrentOrganizationStructureDao =
        (factory as DKodeinAware).dkodein
            .Instance(TT(CurrentOrganizationStructureDaoDatabaseType()), null)
            .currentOrganizationStructureDao()
}

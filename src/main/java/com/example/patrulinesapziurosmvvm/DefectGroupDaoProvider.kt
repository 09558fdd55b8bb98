/*
 * Resolves the untagged PatrolInspectionDatabase through DefectGroupDaoDatabaseType and returns
 * its defectGroupDao(), repeating the database lookup on every invoke.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.DefectGroupDao
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object DefectGroupDaoProvider : Function1<NoArgSimpleBindingKodein<*>, DefectGroupDao> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): DefectGroupDao =
        bindingKodein.Instance(TT(DefectGroupDaoDatabaseType()), null).defectGroupDao()
}

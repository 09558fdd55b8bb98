/*
 * Kodein provider that resolves the untagged PatrolInspectionDatabase through
 * DefectDaoDatabaseType, then returns the DefectDao from its defectDao accessor.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.DefectDao
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object DefectDaoProvider : Function1<NoArgSimpleBindingKodein<*>, DefectDao> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): DefectDao =
        bindingKodein.Instance(TT(DefectDaoDatabaseType()), null).defectDao()
}

/*
 * Builds the location DAO by resolving the bound database from Kodein and asking it for that DAO.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.LocationDao
import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object LocationDaoBinding : Function1<NoArgSimpleBindingKodein<*>, LocationDao> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): LocationDao {
        // All DAO bindings depend on the same database type, so they share this one precondition.
        return bindingKodein.instance<PatrolInspectionDatabase>().locationDao()
    }
}

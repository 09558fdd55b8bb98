/*
 * Builds the active-task DAO for the Kodein container by resolving the bound database and asking
 * it for its DAO, so a database binding must already exist.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.ActiveTaskDao
import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object ActiveTaskDaoBinding : Function1<NoArgSimpleBindingKodein<*>, ActiveTaskDao> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): ActiveTaskDao {
        // Each call resolves the database again, so the DAO comes from whatever instance that
        // binding yields.
        return bindingKodein.instance<PatrolInspectionDatabase>().activeTaskDao()
    }
}

/*
 * Builds the linear-task DAO by resolving the bound database from the Kodein container and asking
 * it for that DAO.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.LinearTaskDao
import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object LinearTaskDaoBinding : Function1<NoArgSimpleBindingKodein<*>, LinearTaskDao> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): LinearTaskDao {
        // Fails at resolution time if no database binding exists in this container.
        return bindingKodein.instance<PatrolInspectionDatabase>().linearTaskDao()
    }
}

/*
 * Gives Kodein the TaskListDao by first resolving the PatrolInspectionDatabase and then asking
 * that database for its DAO.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import com.example.patrulinesapziurosmvvm.data.db.TaskListDao
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object TaskListDaoBinding : (NoArgSimpleBindingKodein<Any?>) -> TaskListDao {

    override fun invoke(dKodein: NoArgSimpleBindingKodein<Any?>): TaskListDao {
        // The type is stated explicitly because the result is not passed to a typed parameter.
        return dKodein.instance<PatrolInspectionDatabase>().taskListDao()
    }

}

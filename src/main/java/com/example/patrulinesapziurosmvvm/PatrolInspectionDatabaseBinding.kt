/*
 * Creates the database from the Android Context resolved out of the container; every DAO binding
 * here depends on it.
 */
package com.example.patrulinesapziurosmvvm

import android.content.Context
import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object PatrolInspectionDatabaseBinding : Function1<NoArgSimpleBindingKodein<*>, PatrolInspectionDatabase> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): PatrolInspectionDatabase {
        // Each invocation constructs a new database object from the resolved Context.
        return PatrolInspectionDatabase(bindingKodein.instance<Context>())
    }
}

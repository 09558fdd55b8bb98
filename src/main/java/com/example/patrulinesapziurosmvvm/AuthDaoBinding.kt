/*
 * Builds the auth DAO by resolving the bound database from Kodein and asking it for its DAO.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.AuthDao
import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object AuthDaoBinding : Function1<NoArgSimpleBindingKodein<*>, AuthDao> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): AuthDao {
        // The database must be resolvable at this point, so its binding is a precondition.
        return bindingKodein.instance<PatrolInspectionDatabase>().authDao()
    }
}

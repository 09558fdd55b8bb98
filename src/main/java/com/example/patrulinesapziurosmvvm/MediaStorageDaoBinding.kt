/*
 * Builds the media-storage DAO by resolving the bound database from the Kodein container and
 * asking it for that DAO.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.MediaStorageDao
import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object MediaStorageDaoBinding : Function1<NoArgSimpleBindingKodein<*>, MediaStorageDao> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): MediaStorageDao {
        // The DAO is not built here directly; only the database's accessor creates or returns it.
        return bindingKodein.instance<PatrolInspectionDatabase>().mediaStorageDao()
    }
}

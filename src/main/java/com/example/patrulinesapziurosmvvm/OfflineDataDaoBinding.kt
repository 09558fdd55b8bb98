/*
 * Builds the offline-data DAO by resolving the bound database from the Kodein container and asking
 * it for that DAO.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.OfflineDataDao
import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object OfflineDataDaoBinding : Function1<NoArgSimpleBindingKodein<*>, OfflineDataDao> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): OfflineDataDao {
        // Resolution of the database happens on every call of this function, not once when the
        // object loads.
        return bindingKodein.instance<PatrolInspectionDatabase>().offlineDataDao()
    }
}

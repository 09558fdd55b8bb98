/*
 * Builds the vehicle DAO by resolving the bound database from the Kodein container and asking it
 * for that DAO.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import com.example.patrulinesapziurosmvvm.data.db.VehicleDao
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object VehicleDaoBinding : Function1<NoArgSimpleBindingKodein<*>, VehicleDao> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): VehicleDao {
        // Fails at resolution time if the container holds no database binding.
        return bindingKodein.instance<PatrolInspectionDatabase>().vehicleDao()
    }
}

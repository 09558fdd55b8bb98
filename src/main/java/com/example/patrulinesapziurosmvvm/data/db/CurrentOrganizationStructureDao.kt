/*
 * Room access to organization_unit: a whole list of units is written at once, and one unit is
 * looked up by id, either observed or read directly.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.db.entity.CurrentOrganizationStructureEntry

@Dao
interface CurrentOrganizationStructureDao {
    /**
     * A row that conflicts on the primary key is replaced, so inserting a fetched structure again
     * overwrites the stored values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert (currentOrganizationStructureEntry: List<CurrentOrganizationStructureEntry>)

    @Query("select * from organization_unit ou where ou.id=:organizationUnitId")
    fun getOrganizationUnit(organizationUnitId: Long) : LiveData<CurrentOrganizationStructureEntry>

    @Query("select * from organization_unit ou where ou.id=:organizationUnitId")
    fun getOrganizationUnitNew(organizationUnitId: Long) : CurrentOrganizationStructureEntry

    /**
     * Runs the same query as getOrganizationUnitNew, and both read synchronously on the caller's
     * thread.
     */
    @Query("select * from organization_unit ou where ou.id=:organizationUnitId")
    fun getOrganizationUnitLevel(organizationUnitId: Long): CurrentOrganizationStructureEntry
}

/*
 * Room access to the mechanisms table: vehicle responses are stored in bulk, read whole as
 * LiveData or as a direct list, and cleared.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.network.response.VehiclesEntryResponse

@Dao
interface VehicleDao {
    /**
     * Rows that share a primary key with stored ones replace them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(mechanismEntry: List<VehiclesEntryResponse>)

    @Query("select * from mechanisms")
    fun getUserVehicles (): LiveData<List<VehiclesEntryResponse>>

    @Query("select * from mechanisms")
    fun getUserVehiclesNew (): List<VehiclesEntryResponse>

    @Query("delete from mechanisms")
    fun deleteAllVehicles()
}

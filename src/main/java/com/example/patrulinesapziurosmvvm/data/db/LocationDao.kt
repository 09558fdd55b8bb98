/*
 * Room access to two tables: locations, which is written, read and cleared like the other lists,
 * and roads, which has its own insert, read and delete.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.network.response.LocationEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.RoadEntryResponse

@Dao
interface LocationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(locationEntry: List<LocationEntryResponse>)

    @Query("select * from locations")
    fun getLocationList (): LiveData<List<LocationEntryResponse>>

    @Query("select * from locations")
    fun getLocationListNew (): List<LocationEntryResponse>

    @Query("delete from locations")
    fun deleteAllLocations()

    /**
     * Writes to roads, not locations. Clearing locations leaves roads intact, so each table needs
     * its own delete.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRoads(roadEntry: List<RoadEntryResponse>)

    /**
     * A synchronous read with no ORDER BY, so it must run off the main thread.
     */
    @Query("SELECT * FROM roads")
    fun getRoads(): List<RoadEntryResponse>

    @Query("delete from roads")
    fun deleteAllRoads()
}

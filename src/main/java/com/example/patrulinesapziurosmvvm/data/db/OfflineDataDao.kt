/*
 * Room access to offline_data: stored entries are inserted one by one, read whole as a list or
 * LiveData, removed by offlineDataId, or cleared.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.db.entity.OfflineDataEntry

@Dao
interface OfflineDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(offlineDataEntry: OfflineDataEntry)

    @Query("select * from offline_data")
    fun getOfflineDataList() : List<OfflineDataEntry>

    @Query("select * from offline_data")
    fun getOfflineDataLiveList() : LiveData<List<OfflineDataEntry>>

    /**
     * An id that has no row deletes nothing.
     */
    @Query("delete from offline_data where offlineDataId=:offlineDataId")
    fun deleteOfflineDataEntry(offlineDataId: Long)

    @Query("delete from offline_data")
    fun clearOfflineDataTable()
}

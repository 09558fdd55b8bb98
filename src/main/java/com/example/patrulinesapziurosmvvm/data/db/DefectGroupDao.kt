/*
 * Room access to defect_groups: reads return only rows at level 1, while the delete clears every
 * level.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectGroupEntry

@Dao
interface DefectGroupDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(defectGroupEntry: List<DefectGroupEntry>)

    @Query("select * from defect_groups where level =1 ORDER BY code ASC")
    fun getDefectGroupList(): LiveData<List<DefectGroupEntry>>

    /**
     * This query has no ORDER BY, so unlike the LiveData query its rows come back in whatever
     * order SQLite returns them.
     */
    @Query("select * from defect_groups where level =1")
    fun getDefectGroupListNew(): List<DefectGroupEntry>

    @Query("delete from defect_groups")
    fun deleteAllDefectGroups()
}

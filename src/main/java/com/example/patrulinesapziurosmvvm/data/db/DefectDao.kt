/*
 * Room access to the defects table: bulk inserts that replace on conflict, reads of every defect
 * or of one group's defects sorted by name, and a full clear.
 */
package com.example.patrulinesapziurosmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectEntry

@Dao
interface DefectDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(defectEntry: List<DefectEntry>)

    @Query("select * from defects")
    fun getAllDefects(): List<DefectEntry>

    /**
     * The group code must match exactly, and an unknown code yields an empty list.
     */
    @Query("select * from defects where defectGroupCode = :defectGroupCode ORDER BY name")
    fun getDefectList(defectGroupCode: String): LiveData<List<DefectEntry>>

    @Query("select * from defects where defectGroupCode = :defectGroupCode ORDER BY name")
    fun getDefectListNew(defectGroupCode: String): List<DefectEntry>

    @Query("delete from defects")
    fun deleteAllDefects()
}
